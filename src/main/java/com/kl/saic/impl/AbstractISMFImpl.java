/*
 * Implements the SMF cryptographic service on top of the CDS SDK. Construction resolves the
 * process Application, by reflection when no Context is given, then builds the SDK from it and
 * installs a fresh BouncyCastle provider. Cipher and digest come in a one-shot form and in an
 * Init/Update/Final form, where Init returns a context object holding a Cipher or MessageDigest
 * that later calls must pass back. The crypto methods report through a Result: on success they set
 * SMF_OK and output converted by StringKit.translateByteArray, and checked crypto exceptions go
 * through logErr, which fills in the message, the detail and an error code mapped by CheckKit.
 */
package com.kl.saic.impl;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kl.saic.ISMFInterface;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCipherCtx;
import com.kl.saic.bean.SMFDigestCtx;
import com.kl.saic.constant.SmfError;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.util.AndroidHacks;
import com.kl.saic.util.LogSaicSdk;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kl.cds.android.sdk.CdsSdkFactory;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.certdevice.util.Args;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * ismf智能密码服务实现
 */
public abstract class AbstractISMFImpl implements ISMFInterface
{

    /**
     * Static and shared by every instance; each constructor overwrites it, so the Application seen
     * by the most recent construction wins.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application CURRENT = null;

    public final CdsSdkExImpl sdk;

    public final Context mContext;
    public final IApiClientCfg apiClientCfg;
    public final UserInfoCfg userInfoCfg;

    /**
     * A null Context is allowed; the Application is then taken from the main thread by reflection,
     * which throws IllegalStateException if no Application exists yet.
     */
    public AbstractISMFImpl(Context c)
    {
        // CURRENT must be set here before genSDKEx below, because in the null case that call
        // receives CURRENT as its context.
        if (c == null)
            tryAattachAppWithMainThread();
        else
            CURRENT = c instanceof Application ? (Application) c : (Application) c.getApplicationContext();
        sdk = (CdsSdkExImpl) CdsSdkFactory.genSDKEx(c == null ? CURRENT :c.getApplicationContext());
        apiClientCfg = sdk.getApiClientCfg();
        userInfoCfg = sdk.getUserInfoCfg();
        mContext = c == null ? CURRENT : c.getApplicationContext();
        // Runs last, so the SDK and config objects already exist before the provider is swapped.
        setupProvider();
    }

    /**
     * First asks ActivityThread.getApplication, which stays null until the Application is
     * attached, then falls back to the mInitialApplication field to reach it earlier. Any
     * reflection failure is thrown to the caller rather than turned into null.
     */
    public static Object autoAttach() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException
    {
        Object at = AndroidHacks.getActivityThread();
        Class<?> cLActivityThread = Class.forName("android.app.ActivityThread");

        Method mGetApplication = cLActivityThread.getMethod("getApplication");
        mGetApplication.setAccessible(true);
        // we try get Application instance by ActivityThread, it return null until
        // a Application set, and Application has set at Application#attachBaseContext(Context)
        Object application = mGetApplication.invoke(at);
        if (application == null)
        {
            // for get Application instance early, before Application#attachBaseContext(Context) has called
            Field mInitialApplication = cLActivityThread.getField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            application = mInitialApplication.get(at);
        }
        return application;
    }

    /**
     * Depth-first delete: children go before their parent, because File.delete fails on a
     * non-empty directory. It stops and returns false at the first child that cannot be removed,
     * leaving the rest in place.
     */
    private boolean deleteDir(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private long getFileSize(File f)
    {
        int size = 0;
        if (!f.isDirectory())
        {
            size += f.length();
        } else
        {
            File flist[] = f.listFiles();
            for (File aFlist : flist)
            {
                if (!aFlist.isDirectory())
                {
                    size += aFlist.length();
                } else
                {
                    getFileSize(aFlist);
                }
            }
        }
        return size;
    }

    /**
     * Both a null Application and any reflection error end up as an IllegalStateException. The
     * inner throw is itself caught by the Throwable handler and rethrown with the first exception
     * as its cause.
     */
    public static void tryAattachAppWithMainThread()
    {
        try
        {
            Object application = autoAttach();
            if (application != null)
            {
                CURRENT = (Application) application;
            } else
            {
                throw new IllegalStateException("Can not get Application context, pls make sure that you didn't call this method before or inner Application#attachBaseContext(Context)");
            }
        } catch (Throwable throwable)
        {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", throwable);
        }
    }

    /**
     * @param alogrithm  cipher algorithm name
     * @param key        aes key it will use SecretKeyFactory
     * @param iv         the length must be 16 in aes,and must use if alogrithm need it
     * @param in         do cipher data
     * @param encryptOrDecrypt , value in Cipher#ENCRYPT_MODE or Cipher#DECRYPT_MODE
     * @return result
     */
    @Override
    public Result<Byte> SMF_Cipher(String alogrithm, byte[] key, byte[] iv, byte[] in, int encryptOrDecrypt)
    {
        // The IV is required only when CheckKit.needIV says the algorithm uses one; otherwise iv
        // may be null and is ignored.
        Args.notNull(alogrithm, "cipherName");
        Args.notNull(key, "key");
        Args.notNull(in, "in");
        /*
         * iv must use if alogrithm need it
         */
        if (CheckKit.needIV(alogrithm))
        {
            Args.notNull(iv, "iv");
        }
        Result<Byte> result = new Result<>();
        try
        {
            // The key bytes are always wrapped as an AES key through the BouncyCastle factory,
            // whatever algorithm name is passed. The length must be 16, 24 or 32 bytes, or init
            // throws InvalidKeyException, which logErr maps. The Cipher itself comes from the
            // default provider lookup.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("AES", BouncyCastleProvider.PROVIDER_NAME);
            SecretKey secretKey = factory.generateSecret(new SecretKeySpec(key, "AES"));
            Cipher cipher = Cipher.getInstance(alogrithm);
            if (CheckKit.needIV(alogrithm))
            {
                // For AES the IV must be 16 bytes, one block; another length raises
                // InvalidAlgorithmParameterException.
                cipher.init(encryptOrDecrypt, secretKey, new IvParameterSpec(iv));
            } else
            {
                cipher.init(encryptOrDecrypt, secretKey);
            }
            // Encrypting 20 bytes with AES/CBC/PKCS5Padding yields 32 bytes: one full block, plus
            // the remaining 4 bytes padded to a second block.
            byte[] tmp = cipher.doFinal(in);
            result.setErrorCode(SmfError.SMF_OK.getId());
            result.setObjectArray(StringKit.translateByteArray(tmp));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchProviderException e)
        {
            logErr(e, "SMF_Cipher failed.", result);
        }
        return result;
    }

    /**
     * do cipher final,you can use it when you use SMF_CipherInit
     *
     * @param ctx in SMF_CipherCtx
     * @return it means out
     */
    @Override
    public Result<Byte> SMF_CipherFinal(SMFCipherCtx ctx)
    {
        // Must follow SMF_CipherInit and any number of SMF_CipherUpdate calls on the same ctx. An
        // invalid ctx returns SMF_INVALIED_SMFCIPHER_CTX without touching the cipher.
        Result<Byte> result = new Result<>();
        if (!CheckKit.validSMFCipherCtx(ctx))
        {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFCIPHER_CTX);
            return result;
        }
        Cipher cipher = ctx.cipher;
        try
        {
            // Flushes input that update buffered and applies padding. Afterwards the Cipher is
            // back in its just-initialized state, so the same ctx can begin a new message with the
            // same key and IV.
            byte[] tmp = cipher.doFinal();
            result.setObjectArray(StringKit.translateByteArray(tmp));
            result.setErrorCode(SmfError.SMF_OK.getId());
        } catch (IllegalBlockSizeException | BadPaddingException e)
        {
            logErr(e, "SMF_CipherFinal failed.", result);
        }
        return result;

    }

    /**
     * @param alogrithm  Cipher Algorithm name
     * @param key        aes key
     * @param iv         it must be null when alogrithm no use it.
     * @param encryptOrDecrypt is Cipher.ENCRYPT_MODE or Cipher#DECRYPT_MODE
     * @return result and  {@link Result#getObject()} is SMFCipherCtx
     */
    @Override
    public Result<SMFCipherCtx> SMF_CipherInit(String alogrithm, byte[] key, byte[] iv, int encryptOrDecrypt)
    {
        // Key and IV are prepared exactly as in SMF_Cipher, but the initialized Cipher is returned
        // inside an SMFCipherCtx rather than run. The caller owns that ctx for the following
        // Update and Final calls.
        Args.notNull(alogrithm, "cipherName");
        Args.notNull(key, "key");
        if (CheckKit.needIV(alogrithm))
        {
            Args.notNull(iv, "iv");
        }
        Result<SMFCipherCtx> result = new Result<>();
        try
        {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("AES", BouncyCastleProvider.PROVIDER_NAME);
            SecretKey secretKey = factory.generateSecret(new SecretKeySpec(key, "AES"));
            Cipher cipher = Cipher.getInstance(alogrithm);
            if (CheckKit.needIV(alogrithm))
            {
                cipher.init(encryptOrDecrypt, secretKey, new IvParameterSpec(iv));
            } else
            {
                cipher.init(encryptOrDecrypt, secretKey);
            }
            SMFCipherCtx SMFCipherCtx = new SMFCipherCtx();
            SMFCipherCtx.cipher = cipher;
            result.setObject(SMFCipherCtx);
            result.setErrorCode(SmfError.SMF_OK.getId());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | InvalidKeySpecException | NoSuchProviderException e)
        {
            logErr(e, "SMF_CipherInit failed.", result);

        }
        return result;
    }

    /**
     * @param ctx in SMF_CipherCtx
     * @param in  do cipher data
     * @return it means out
     */
    @Override
    public Result<Byte> SMF_CipherUpdate(SMFCipherCtx ctx, byte[] in)
    {
        // Unlike the other cipher steps, no exception is caught here, so an IllegalStateException
        // from an uninitialized cipher reaches the caller.
        Args.notNull(in, "in");
        Result<Byte> result = new Result<>();
        if (!CheckKit.validSMFCipherCtx(ctx))
        {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFCIPHER_CTX);
            return result;
        }
        // update returns null when the input does not complete a block. For example, 10 bytes into
        // AES/CBC gives null and 6 more give 16 bytes; null is turned into an empty array so the
        // result always carries an array.
        byte[] tmp = ctx.cipher.update(in);
        result.setObjectArray(StringKit.translateByteArray(tmp == null ? "".getBytes() : tmp));
        result.setErrorCode(SmfError.SMF_OK.getId());
        return result;
    }

    /**
     * @param dgstName digest algorithm name
     * @param in       digest data
     * @return it means out
     */
    @Override
    public Result<Byte> SMF_Digest(String dgstName, byte[] in)
    {
        Args.notNull(dgstName, "dgstName");
        Args.notNull(in, "in");
        Result<Byte> result = new Result<>();
        try
        {
            // Example: "SHA-256" yields a 32-byte output whatever the input length, including
            // empty input.
            MessageDigest messageDigest = MessageDigest.getInstance(dgstName);
            messageDigest.update(in);
            byte[] out = messageDigest.digest();
            result.setErrorCode(SmfError.SMF_OK.getId());
            result.setObjectArray(StringKit.translateByteArray(out));
        } catch (NoSuchAlgorithmException e)
        {
            logErr(e, "SMF_Digest failed.", result);
        }
        return result;
    }

    /**
     * @param ctx you can use it when you use SMF_DigestInit
     * @return it means out
     */
    @Override
    public Result<Byte> SMF_DigestFinal(SMFDigestCtx ctx)
    {
        Result<Byte> result = new Result<>();
        if (!CheckKit.validSMFDigestCtx(ctx))
        {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFDIGEST_CTX);
            return result;
        }
        // digest() also resets the MessageDigest, so the ctx can start a new hash without another
        // SMF_DigestInit.
        byte[] out = ctx.messageDigest.digest();
        result.setErrorCode(SmfError.SMF_OK.getId());
        result.setObjectArray(StringKit.translateByteArray(out));
        return result;
    }

    /**
     * @param dgstName digest algorithm name
     * @return result ,result.getObject() means is SMFDigestCtx;
     * SMFDigestCtx was used for SMF_DigestUpdate and SMF_DigestFinal
     */
    @Override
    public Result<SMFDigestCtx> SMF_DigestInit(String dgstName)
    {
        // The returned ctx wraps a fresh MessageDigest that SMF_DigestUpdate feeds and
        // SMF_DigestFinal completes; the order is Init, then Update any number of times, then
        // Final.
        Args.notNull(dgstName, "dgstName");
        Result<SMFDigestCtx> result = new Result<>();
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance(dgstName);
            SMFDigestCtx SMFDigestCtx = new SMFDigestCtx();
            SMFDigestCtx.messageDigest = messageDigest;
            result.setErrorCode(SmfError.SMF_OK.getId());
            result.setObject(SMFDigestCtx);
        } catch (NoSuchAlgorithmException e)
        {
            logErr(e, "SMF_DigestInit failed.", result);
        }
        return result;
    }

    /**
     * @param ctx in SMFDigestCtx digest result
     * @param in  digest data
     * @return result {@link Result#getErrorCode()} indicate success or fail
     */
    @Override
    public Result SMF_DigestUpdate(SMFDigestCtx ctx, byte[] in)
    {
        // A raw Result carries only the error code; no output is produced until SMF_DigestFinal.
        Args.notNull(in, "in");
        Result result = new Result();
        if (!CheckKit.validSMFDigestCtx(ctx))
        {
            Result.setResult(result, SmfError.SMF_INVALIED_SMFDIGEST_CTX);
            return result;
        }
        ctx.messageDigest.update(in);
        result.setErrorCode(SmfError.SMF_OK.getId());
        return result;
    }

    /**
     * Produces three labelled lines: error code, message and detail.
     */
    public String formatResult(Result result)
    {
        return "错误码：" + result.getErrorCode() + "\n错误描述：" + result.getMessage()
                + "\n错误详情：" + result.getDetail() + "\n";
    }

    public String genEndCallLogInfo(String otherInfo)
    {
        // Index 3 skips the frames of the stack walk and of this helper to name the calling
        // method. Calling through an extra wrapper would shift it to the wrong frame. A null or
        // empty otherInfo prints as "noOtherInfo".
        return "方法调用末尾=>"
                + Thread.currentThread().getStackTrace()[3].getMethodName()
                + " OtherInfo=>"
                + (TextUtils.isEmpty(otherInfo) ? "noOtherInfo" : otherInfo);
    }

    public String genMiddleCallLogInfo(String otherInfo)
    {
        return "方法调用中间过程=>"
                + Thread.currentThread().getStackTrace()[3].getMethodName()
                + " OtherInfo=>"
                + (TextUtils.isEmpty(otherInfo) ? "noOtherInfo" : otherInfo);
    }

    public String genStartCallLogInfo(String otherInfo)
    {
        return "方法调用起始=>"
                + Thread.currentThread().getStackTrace()[3].getMethodName()
                + " OtherInfo=>"
                + (TextUtils.isEmpty(otherInfo) ? "noOtherInfo" : otherInfo);
    }

    public Application getApplication()
    {
        // Prefers the static CURRENT, which may have been set by another instance, over this
        // instance's own context.
        if (CURRENT != null)
        {
            return CURRENT;
        }
        return (Application) mContext.getApplicationContext();
    }

    public String getStringFromThrow(Throwable throwable)
    {
        // The trace is padded with CRLF on both ends so it stands apart when placed in Result
        // detail.
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return "\r\n" + sw.toString() + "\r\n";
    }

    /**
     * The full trace goes into detail. When CheckKit recognises the exception, its description and
     * code replace msg; otherwise msg is kept and the code is SMF_FAILED.
     */
    public void logErr(Throwable throwable, String msg, Result result)
    {
        throwable.printStackTrace();
        LogSaicSdk.d(msg, throwable);
        result.setDetail(getStringFromThrow(throwable));
        CheckKit.ErrorKit e = CheckKit.checkException(throwable);
        logErrStr(e != null ? e.description : msg, result, e == null ? SmfError.SMF_FAILED.getId() : e.code);
    }

    public void logErrStr(String msg, Result result, long err)
    {
        result.setMessage(msg);
        result.setErrorCode(err);
    }

    /**
     * Marks the result SMF_PENDING, meaning the remote certificate was not in the expected state;
     * only the expected status caption is reported.
     */
    public void logPending(StatusRemoteCert expect, Result result)
    {
        result.setErrorCode(SmfError.SMF_PENDING.getId());
        String desc = String.format("Wrong Remote Status:%s", expect.getCaption());
        result.setMessage(desc);
        LogSaicSdk.d(desc);
    }

    /**
     * Same as the other logPending, but the message names both the expected and the actual remote
     * status.
     */
    public void logPending(StatusRemoteCert expect, StatusRemoteCert actual, Result result)
    {
        result.setErrorCode(SmfError.SMF_PENDING.getId());
        String desc = String.format("Wrong Remote Status.Expected:%s Actual:%s",
                expect.getCaption(), actual.getCaption());
        result.setMessage(desc);
        LogSaicSdk.d(desc);
    }

    /**
     * Removing before adding matters: addProvider does nothing when a provider with that name is
     * already installed. The new instance is appended at the end of the provider list, so
     * name-only lookups such as Cipher.getInstance still try earlier providers first.
     */
    public void setupProvider()
    {
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.addProvider(new BouncyCastleProvider());
    }

}
