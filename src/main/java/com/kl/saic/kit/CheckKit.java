/*
 * Static helpers for error handling and context validation. checkException turns exceptions from
 * the CDS client, device and CDS SDK layers into an ErrorKit holding a message and a code.
 * checkNotOkStop and printError log a Result's code, message and detail in one shared format, and
 * checkNotOkStop also throws. The valid* methods check that context objects hold their handles and
 * required fields, and the rest query JCA providers, stack traces and cipher modes.
 */
package com.kl.saic.kit;

import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCipherCtx;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.bean.SMFDigestCtx;
import com.kl.saic.bean.SMFSslCtx;
import com.kl.saic.constant.SmfError;
import com.kl.saic.util.LogSaicSdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Set;

import kl.cds.android.sdk.exception.CdsSdkErrorCode;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.ClientErrorCode;
import kl.cds.api.client.logic.exception.NetworkErrorCode;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.util.Args;

import org.apache.commons.lang3.StringUtils;

public class CheckKit {
    private CheckKit() {
    }

    /**
     * Returns null both for exception types not handled here and for a CdsApiException with no
     * client error code, so a caller must cope with null.
     */
    public static ErrorKit checkException(Throwable throwable) {
        if (throwable instanceof CdsApiException) {
            ClientErrorCode clientErrorCode = ((CdsApiException) throwable).getClientErrorCode();
            if (clientErrorCode != null) {
                // A failed token check and an expired session both collapse to
                // SMF_INVALIED_SMF_CDS_AUTH with a fixed message; any other client error passes
                // through its own message and code.
                if (clientErrorCode.getErrorCode() == NetworkErrorCode.API_TOKEN_VERIFY_FAILED.getErrorCode()) {
                    return new ErrorKit("验证token信息失效，请联系m端管理员", SmfError.SMF_INVALIED_SMF_CDS_AUTH.getId());
                }
                if (clientErrorCode.getErrorCode() == NetworkErrorCode.API_SESSION_EXPIRED.getErrorCode()) {
                    return new ErrorKit("会话id过期，请重试请求", SmfError.SMF_INVALIED_SMF_CDS_AUTH.getId());
                }
                return new ErrorKit(clientErrorCode.getErrorMsg(), clientErrorCode.getErrorCode());
            }
        } else if (throwable instanceof DeviceException) {
            DeviceError error = ((DeviceException) throwable).getError();
            return new ErrorKit(error.getMessage(), error.getCode());
        } else if (throwable instanceof CdsSdkException) {
            CdsSdkErrorCode cdsSdkErrorCode = ((CdsSdkException) throwable).getCdsSdkErrorCode();
            return new ErrorKit(cdsSdkErrorCode.getErrorMsg(), cdsSdkErrorCode.getErrorCode());
        }
        return null;
    }

    /**
     * Only SMF_OK passes. Any other code is logged at error level and thrown as SmfSdkException
     * carrying the same formatted text.
     */
    public static void checkNotOkStop(Result result) throws SmfSdkException {
        if (result.getErrorCode() != SmfError.SMF_OK.getId()) {
            String format = String.format("errorCode:%d errorMessage:%s errorDetail:%s", new Object[]{Long.valueOf(result.getErrorCode()), result.getMessage(), result.getDetail()});
            LogSaicSdk.e(format);
            throw new SmfSdkException(format);
        }
    }

    /**
     * Renders the full stack trace, causes included, wrapped in a leading and a trailing "\r\n".
     */
    public static String getStringFromThrow(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return "\r\n" + stringWriter.toString() + "\r\n";
    }

    /**
     * Gathers algorithm names from every installed JCA provider. A null type returns all of them;
     * otherwise only services of that exact type, such as "Cipher", are kept. Names offered by
     * several providers appear once.
     */
    public static Set<String> getSupportServices(String str) {
        Set<String> hashSet = new HashSet<>();
        Provider[] providers = Security.getProviders();
        int length = providers.length;
        for (int i = 0; i < length; i++) {
            for (Provider.Service service : providers[i].getServices()) {
                if (str != null && !service.getType().equals(str)) {
                    continue;
                }
                hashSet.add(service.getAlgorithm().toString());
            }
        }
        return hashSet;
    }

    /**
     * Uses a case-sensitive substring test on the transformation: "SM4/CBC/PKCS5Padding" and
     * "AES/GCM/NoPadding" need an IV, while "AES/ECB/PKCS5Padding" does not.
     */
    public static boolean needIV(String str) {
        if (str.contains("CBC")) {
            return true;
        }
        if (str.contains("CTR")) {
            return true;
        }
        return str.contains("GCM");
    }

    public static void printError(Result result) {
        LogSaicSdk.e(String.format("errorCode:%d errorMessage:%s errorDetail:%s", new Object[]{Long.valueOf(result.getErrorCode()), result.getMessage(), result.getDetail()}));
    }

    public static boolean validSMFCipherCtx(SMFCipherCtx smfCipherCtx) {
        Args.notNull(smfCipherCtx, "smfCipherCtx");
        if (smfCipherCtx.cipher == null) {
            return false;
        }
        return true;
    }

    public static boolean validSMFDigestCtx(SMFDigestCtx smfDigestCtx) {
        Args.notNull(smfDigestCtx, "smfDigestCtx");
        if (smfDigestCtx.messageDigest == null) {
            return false;
        }
        return true;
    }

    /**
     * A zero pSSL_CTX always fails. A zero pSSL fails only when requireSsl is true, so a context
     * holding just the SSL_CTX handle passes when requireSsl is false.
     */
    public static boolean validSMFSslCtx(SMFSslCtx smfSslCtx, boolean requireSsl) {
        Args.notNull(smfSslCtx, "smfSslCtx");
        if (smfSslCtx.pSSL_CTX == 0) {
            return false;
        }
        if (smfSslCtx.pSSL == 0 && requireSsl) {
            return false;
        }
        return true;
    }

    public static boolean validSmfCtx(SMFCtx smfCtx) {
        Args.notNull(smfCtx, "smfCtx");
        // Passes only when certDevice, certType and jDevice are all set and every listed caption,
        // algorithm, id, application, container, CSP name and device PIN string is non-empty.
        if (smfCtx.certDevice != null && smfCtx.certType != null && smfCtx.jDevice != null && !StringUtils.isEmpty(String.valueOf(smfCtx.certType.cert_type_key_bit_length)) && !StringUtils.isEmpty(smfCtx.certType.cert_type_caption) && !StringUtils.isEmpty(smfCtx.certType.cert_type_key_asymm_algo) && !StringUtils.isEmpty(smfCtx.certType.cert_type_id) && !StringUtils.isEmpty(smfCtx.certDevice.application_name) && !StringUtils.isEmpty(smfCtx.certDevice.container_name) && !StringUtils.isEmpty(smfCtx.certDevice.certdevice_csp_name) && !StringUtils.isEmpty(smfCtx.certDevice.device_pin)) {
            return true;
        }
        return false;
    }

    /**
     * Pairs a readable description with a numeric code, which is either an SMF error id or a code
     * passed through from the underlying library.
     */
    public static class ErrorKit {
        public String description;
        public long code;

        public ErrorKit(String description, long code) {
            this.description = description;
            this.code = code;
        }
    }
}
