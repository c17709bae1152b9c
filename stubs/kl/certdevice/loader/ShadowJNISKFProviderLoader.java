// Stand-in for the SKF key device behind libSKFEngine/libSKFFileStore (kl.certdevice.loader.JNISKFProviderLoader natives): a Robolectric shadow, registered for every run in robolectric.properties.
package kl.certdevice.loader;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ECCSignatureBlob;
import kl.certdevice.constant.SAR;
import kl.common.jni.utils.ReturnBoolean;
import kl.common.jni.utils.ReturnBytes;
import kl.common.jni.utils.ReturnInt;
import kl.common.jni.utils.ReturnLong;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SKF key device behind libSKFEngine/libSKFFileStore (absent): one file-store
 * device "dev1" (the name the SDK connects to) held in memory, with applications (admin/user PIN, retry counts),
 * containers, an SM2 signing key pair and the certificates; SM2/SM3/SM4 through BouncyCastle.
 * Device authentication key "1234567812345678" (the SKF default); SM2 decryption of cipher blobs. RSA, PFX and the
 * symmetric-cipher calls are not offered (the device answers SAR_NOTSUPPORTYETERR). Registered with
 * its instrumented packages ("kl.certdevice", "com.quavenia.sdk") in robolectric.properties.
 */
@Implements(JNISKFProviderLoader.class)
public class ShadowJNISKFProviderLoader {
    /**
     * All device state lives in static maps shared by every handle and test. APPS holds the
     * applications with their containers. HANDLES maps each open library, session or digest to a
     * number from the counter next, which starts at 1 and is never reused. Calls look a handle up
     * by its expected type, so a handle of another kind, or one already closed, counts as invalid.
     */
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String DEVICE = "dev1";
    private static final Map<String, App> APPS = new LinkedHashMap<>();
    private static final Map<Long, Object> HANDLES = new HashMap<>();
    private static long next = 1;

    static class App {
        String adminPin, userPin;
        int adminMax, adminLeft, userMax, userLeft;
        final Map<String, Con> cons = new LinkedHashMap<>();
    }

    static class Con {
        BigInteger signKey;
        ECPoint signPub;
        byte[] signCert, encCert;
    }

    static class DevSession {
        byte[] rand;
        boolean authed;
    }

    static class AppSession {
        App app;
        boolean userIn;
    }

    static class ConSession {
        AppSession app;
        Con con;
    }

    /** Empties the device (its store outlives a test otherwise; Robolectric resets no @Config shadow): call it in @Before. */
    public static void reset() {
        APPS.clear();
    }

    /** The sign certificates on the device in order, each with the user PIN of its application (the SSL proxy engine stand-in reads the same device). */
    public static java.util.List<String[]> signCerts() {
        java.util.List<String[]> certs = new java.util.ArrayList<>();
        for (App a : APPS.values()) {
            for (Con c : a.cons.values()) {
                if (c.signCert != null) certs.add(new String[]{java.util.Base64.getEncoder().encodeToString(c.signCert), a.userPin});
            }
        }
        return certs;
    }

    private static long open(Object o) {
        HANDLES.put(next, o);
        return next++;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, Class<T> type) {
        Object o = HANDLES.get(handle);
        return type.isInstance(o) ? (T) o : null;
    }

    private static void set(Object target, String field, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] names(Iterable<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(n).append('\0');
        return sb.append('\0').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] fixed(BigInteger v, int len) {
        byte[] b = v.toByteArray(), out = new byte[len];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, len - n, n);
        return out;
    }

    private static ECPoint point(ECCPublicKeyBlob blob) {
        return SM2.getCurve().createPoint(new BigInteger(1, blob.getXCoordinate()), new BigInteger(1, blob.getYCoordinate()));
    }

    /**
     * Loads nothing: whatever the path, it returns 0 with a fresh handle that only records the
     * path, where the real loader binds the native SKF library.
     */
    @Implementation
    protected static int loadProvider(String libPath, ReturnLong pHandle) {
        pHandle.setValue(open(libPath));
        return 0;
    }

    @Implementation
    protected static int unloadProvider(long libHandle) {
        HANDLES.remove(libHandle);
        return 0;
    }

    /**
     * Ignores hasDevice and always reports the single in-memory device, as a name list ending in a
     * double zero byte.
     */
    @Implementation
    protected static int SKF_EnumDev(long libHandle, boolean hasDevice, ReturnBytes deviceNames) {
        deviceNames.setValue(names(Arrays.asList(DEVICE)));
        return 0;
    }

    @Implementation
    protected static int SKF_GetDevState(long libHandle, String deviceName, ReturnLong pState) {
        // Only dev1 reports state 1; any other name gets 0, and the call still returns success.
        pState.setValue(DEVICE.equals(deviceName) ? 1 : 0);
        return 0;
    }

    @Implementation
    protected static int SKF_ConnectDev(long libHandle, String deviceName, ReturnLong pHandle) {
        if (!DEVICE.equals(deviceName)) return SAR.SAR_FAIL;
        pHandle.setValue(open(new DevSession()));
        return 0;
    }

    @Implementation
    protected static int SKF_DisConnectDev(long libHandle, long devHandle) {
        return HANDLES.remove(devHandle) instanceof DevSession ? 0 : SAR.SAR_INVALIDHANDLEERR;
    }

    @Implementation
    protected static int SKF_CloseHandle(long libHandle, long handle) {
        return HANDLES.remove(handle) != null ? 0 : SAR.SAR_INVALIDHANDLEERR;
    }

    @Implementation
    protected static int SKF_GetDevInfo(long libHandle, long devHandle, DeviceInfo devInfo) {
        // Writes fixed identity values into only these four fields of the DeviceInfo.
        if (get(devHandle, DevSession.class) == null) return SAR.SAR_INVALIDHANDLEERR;
        set(devInfo, "manufacturer", Arrays.copyOf("KOAL".getBytes(StandardCharsets.UTF_8), 64));
        set(devInfo, "label", Arrays.copyOf(DEVICE.getBytes(StandardCharsets.UTF_8), 32));
        set(devInfo, "serialNumber", Arrays.copyOf("KFS0000001".getBytes(StandardCharsets.UTF_8), 32));
        set(devInfo, "devAuthAlgId", 0x401); // SGD_SMS4_ECB
        return 0;
    }

    @Implementation
    protected static int SKF_GenRandom(long libHandle, long devHandle, int len, ReturnBytes random) {
        byte[] r = new byte[len];
        RANDOM.nextBytes(r);
        DevSession dev = get(devHandle, DevSession.class);
        if (dev != null) dev.rand = r;
        random.setValue(r);
        return 0;
    }

    /** authData = SM4-ECB(device key, last random padded with zeros to 16 bytes). */
    @Implementation
    protected static int SKF_DevAuth(long libHandle, long devHandle, byte[] authData) {
        DevSession dev = get(devHandle, DevSession.class);
        if (dev == null || dev.rand == null || authData == null || authData.length < 16) return SAR.SAR_INVALIDPARAMERR;
        byte[] block = Arrays.copyOf(dev.rand, 16), expected = new byte[16];
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter("1234567812345678".getBytes(StandardCharsets.US_ASCII)));
        sm4.processBlock(block, 0, expected, 0);
        dev.rand = null;
        dev.authed = Arrays.equals(expected, Arrays.copyOf(authData, 16));
        return dev.authed ? 0 : SAR.SAR_FAIL;
    }

    @Implementation
    protected static int SKF_EnumApplication(long libHandle, long devHandle, ReturnBytes appNameList) {
        appNameList.setValue(names(APPS.keySet()));
        return 0;
    }

    @Implementation
    protected static int SKF_CreateApplication(long libHandle, long devHandle, String appName, String adminPIN, int pINRetr,
                                               String userPIN, int uNgRetr, int rights, ReturnLong appHandle) {
        DevSession dev = get(devHandle, DevSession.class);
        if (dev == null || !dev.authed) return SAR.SAR_INSUFFICIENT_PRIVILEGES;
        if (APPS.containsKey(appName)) return SAR.SAR_APPLICATION_EXISTS;
        App app = new App();
        app.adminPin = adminPIN;
        app.userPin = userPIN;
        app.adminMax = app.adminLeft = pINRetr;
        app.userMax = app.userLeft = uNgRetr;
        APPS.put(appName, app);
        AppSession s = new AppSession();
        s.app = app;
        appHandle.setValue(open(s));
        return 0;
    }

    @Implementation
    protected static int SKF_DeleteApplication(long libHandle, long devHandle, String appName) {
        DevSession dev = get(devHandle, DevSession.class);
        if (dev == null || !dev.authed) return SAR.SAR_INSUFFICIENT_PRIVILEGES;
        return APPS.remove(appName) != null ? 0 : SAR.SAR_APPLICATION_NOT_EXISTS;
    }

    @Implementation
    protected static int SKF_OpenApplication(long libHandle, long devHandle, String appName, ReturnLong appHandle) {
        App app = APPS.get(appName);
        if (app == null) return SAR.SAR_APPLICATION_NOT_EXISTS;
        AppSession s = new AppSession();
        s.app = app;
        appHandle.setValue(open(s));
        return 0;
    }

    @Implementation
    protected static int SKF_CloseApplication(long libHandle, long appHandle) {
        return HANDLES.remove(appHandle) instanceof AppSession ? 0 : SAR.SAR_INVALIDHANDLEERR;
    }

    /** userType 0 = admin, 1 = user; a wrong PIN costs one try, none left locks the PIN. */
    @Implementation
    protected static int SKF_VerifyPIN(long libHandle, long appHandle, int userType, String pin, ReturnInt retryCount) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        App a = s.app;
        boolean admin = userType == 0;
        int left = admin ? a.adminLeft : a.userLeft;
        if (left == 0) return SAR.SAR_PIN_LOCKED;
        if (!(admin ? a.adminPin : a.userPin).equals(pin)) {
            left--;
            if (admin) a.adminLeft = left; else a.userLeft = left;
            retryCount.setValue(left);
            return SAR.SAR_PIN_INCORRECT;
        }
        if (admin) a.adminLeft = a.adminMax; else a.userLeft = a.userMax;
        s.userIn = !admin;
        retryCount.setValue(admin ? a.adminMax : a.userMax);
        return 0;
    }

    @Implementation
    protected static int SKF_ChangePIN(long libHandle, long appHandle, int adminOrUser, String oldPin, String newPin, ReturnInt retryCount) {
        int ret = SKF_VerifyPIN(libHandle, appHandle, adminOrUser, oldPin, retryCount);
        if (ret != 0) return ret;
        App a = get(appHandle, AppSession.class).app;
        if (adminOrUser == 0) a.adminPin = newPin; else a.userPin = newPin;
        return 0;
    }

    @Implementation
    protected static int SKF_UnblockPIN(long libHandle, long appHandle, String adminPin, String newUserPin, ReturnInt retryCount) {
        int ret = SKF_VerifyPIN(libHandle, appHandle, 0, adminPin, retryCount);
        if (ret != 0) return ret;
        App a = get(appHandle, AppSession.class).app;
        a.userPin = newUserPin;
        a.userLeft = a.userMax;
        return 0;
    }

    @Implementation
    protected static int SKF_GetPINInfo(long libHandle, long appHandle, int userType, ReturnInt maxCount, ReturnInt retryCount, ReturnBoolean adminPin) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        maxCount.setValue(userType == 0 ? s.app.adminMax : s.app.userMax);
        retryCount.setValue(userType == 0 ? s.app.adminLeft : s.app.userLeft);
        adminPin.setValue(userType == 0);
        return 0;
    }

    @Implementation
    protected static int SKF_EnumContainer(long libHandle, long appHandle, ReturnBytes nameList) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        nameList.setValue(names(s.app.cons.keySet()));
        return 0;
    }

    @Implementation
    protected static int SKF_CreateContainer(long libHandle, long appHandle, String conName, ReturnLong pConHandle) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!s.userIn) return SAR.SAR_USER_NOT_LOGGED_IN;
        if (s.app.cons.containsKey(conName)) return SAR.SAR_FILE_ALREADY_EXIST;
        s.app.cons.put(conName, new Con());
        return SKF_OpenContainer(libHandle, appHandle, conName, pConHandle);
    }

    @Implementation
    protected static int SKF_DeleteContainer(long libHandle, long appHandle, String conName) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!s.userIn) return SAR.SAR_USER_NOT_LOGGED_IN;
        return s.app.cons.remove(conName) != null ? 0 : SAR.SAR_FILE_NOT_EXIST;
    }

    @Implementation
    protected static int SKF_OpenContainer(long libHandle, long appHandle, String conName, ReturnLong pConHandle) {
        AppSession s = get(appHandle, AppSession.class);
        if (s == null) return SAR.SAR_INVALIDHANDLEERR;
        Con con = s.app.cons.get(conName);
        if (con == null) return SAR.SAR_FILE_NOT_EXIST;
        ConSession c = new ConSession();
        c.app = s;
        c.con = con;
        pConHandle.setValue(open(c));
        return 0;
    }

    @Implementation
    protected static int SKF_CloseContainer(long libHandle, long conHandle) {
        return HANDLES.remove(conHandle) instanceof ConSession ? 0 : SAR.SAR_INVALIDHANDLEERR;
    }

    /** 0 empty, 2 ECC (the device makes SM2 keys only). */
    @Implementation
    protected static int SKF_GetContainerType(long libHandle, long conHandle, ReturnInt containerType) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        containerType.setValue(c.con.signKey == null ? 0 : 2);
        return 0;
    }

    /**
     * algId is ignored, and the pair is always kept as the SM2 signing key. An SKF container also
     * holds a separate encryption key pair, which this device never creates, so exporting a
     * non-signing key reports it missing.
     */
    @Implementation
    protected static int SKF_GenECCKeyPair(long libHandle, long conHandle, int algId, ECCPublicKeyBlob blob) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!c.app.userIn) return SAR.SAR_USER_NOT_LOGGED_IN;
        BigInteger d;
        do {
            d = new BigInteger(256, RANDOM);
        } while (d.signum() == 0 || d.compareTo(SM2.getN().subtract(BigInteger.ONE)) >= 0);
        c.con.signKey = d;
        c.con.signPub = SM2.getG().multiply(d).normalize();
        set(blob, "bitLen", 256);
        set(blob, "xCoordinate", fixed(c.con.signPub.getAffineXCoord().toBigInteger(), 64));
        set(blob, "yCoordinate", fixed(c.con.signPub.getAffineYCoord().toBigInteger(), 64));
        return 0;
    }

    /** The blob as the device stores it: little-endian bit length, X and Y right-aligned in 64 bytes. */
    @Implementation
    protected static int SKF_ExportPublicKey(long libHandle, long conHandle, boolean isSign, ReturnBytes pbPublicKey) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!isSign || c.con.signPub == null) return SAR.SAR_KEYNOTFOUNDERR;
        ByteBuffer b = ByteBuffer.allocate(ECCPublicKeyBlob.SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(256).put(fixed(c.con.signPub.getAffineXCoord().toBigInteger(), 64)).put(fixed(c.con.signPub.getAffineYCoord().toBigInteger(), 64));
        pbPublicKey.setValue(b.array());
        return 0;
    }

    /** SM2 signature (GB/T 32918.2) of a hash that already holds Z. */
    @Implementation
    protected static int SKF_ECCSignData(long libHandle, long conHandle, byte[] dataBuffer, ECCSignatureBlob signBuffer) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!c.app.userIn) return SAR.SAR_USER_NOT_LOGGED_IN;
        if (c.con.signKey == null) return SAR.SAR_KEYNOTFOUNDERR;
        BigInteger n = SM2.getN(), d = c.con.signKey, e = new BigInteger(1, dataBuffer), k, r, s;
        do {
            do {
                k = new BigInteger(256, RANDOM).mod(n);
            } while (k.signum() == 0);
            r = e.add(SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(n);
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (r.signum() == 0 || r.add(k).equals(n) || s.signum() == 0);
        signBuffer.setR(fixed(r, 64));
        signBuffer.setS(fixed(s, 64));
        return 0;
    }

    @Implementation
    protected static int SKF_ECCVerify(long libHandle, long devHandle, ECCPublicKeyBlob key, byte[] data, long dataLen, ECCSignatureBlob sig) {
        BigInteger n = SM2.getN(), r = new BigInteger(1, sig.getR()), s = new BigInteger(1, sig.getS());
        BigInteger t = r.add(s).mod(n);
        if (r.signum() == 0 || r.compareTo(n) >= 0 || s.signum() == 0 || s.compareTo(n) >= 0 || t.signum() == 0) return SAR.SAR_FAIL;
        ECPoint p = SM2.getG().multiply(s).add(point(key).multiply(t)).normalize();
        BigInteger e = new BigInteger(1, Arrays.copyOf(data, (int) dataLen));
        return e.add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r) ? 0 : SAR.SAR_FAIL;
    }

    /** SM2 decryption (GB/T 32918.4, C1C3C2) of a cipher blob by the container's key. */
    @Implementation
    protected static int SKF_ExtECCDecrypt(long libHandle, long conHandle, kl.certdevice.bean.ECCCipherBlob cipherData, ReturnBytes decryptedData) {
        // Decrypts with the container's signing key, since no encryption key pair exists here. C1
        // is rebuilt as an uncompressed point from the low 32 bytes of each 64-byte coordinate.
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        if (!c.app.userIn) return SAR.SAR_USER_NOT_LOGGED_IN;
        if (c.con.signKey == null) return SAR.SAR_KEYNOTFOUNDERR;
        ByteBuffer in = ByteBuffer.allocate(1 + 32 + 32 + 32 + cipherData.getCipherLen()).put((byte) 4)
                .put(Arrays.copyOfRange(cipherData.getXCoordinate(), 32, 64)).put(Arrays.copyOfRange(cipherData.getYCoordinate(), 32, 64))
                .put(cipherData.getHash()).put(cipherData.getCipher(), 0, cipherData.getCipherLen());
        try {
            org.bouncycastle.crypto.engines.SM2Engine sm2 = new org.bouncycastle.crypto.engines.SM2Engine(org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C3C2);
            sm2.init(false, new org.bouncycastle.crypto.params.ECPrivateKeyParameters(c.con.signKey,
                    new org.bouncycastle.crypto.params.ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN())));
            decryptedData.setValue(sm2.processBlock(in.array(), 0, in.capacity()));
            return 0;
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            return SAR.SAR_FAIL;
        }
    }

    @Implementation
    protected static int SKF_ImportCertificate(long libHandle, long conHandle, boolean isSign, byte[] pbCert) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        if (isSign) c.con.signCert = pbCert.clone(); else c.con.encCert = pbCert.clone();
        return 0;
    }

    @Implementation
    protected static int SKF_ExportCertificate(long libHandle, long conHandle, boolean isSign, ReturnBytes pbCert) {
        ConSession c = get(conHandle, ConSession.class);
        if (c == null) return SAR.SAR_INVALIDHANDLEERR;
        byte[] cert = isSign ? c.con.signCert : c.con.encCert;
        if (cert == null) return SAR.SAR_CERTNOTFOUNDERR;
        pbCert.setValue(cert.clone());
        return 0;
    }

    /** SGD_SM3 with a public key starts from Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA). */
    @Implementation
    protected static int SKF_DigestInit(long libHandle, long devHandle, int algorithm, ECCPublicKeyBlob eccPublicKeyBlob, byte[] idData, ReturnLong digestHandle) {
        Digest digest;
        switch (algorithm) {
            case 1: digest = new SM3Digest(); break;
            case 2: digest = new SHA1Digest(); break;
            case 4: digest = new SHA256Digest(); break;
            default: return SAR.SAR_NOTSUPPORTYETERR;
        }
        if (algorithm == 1 && eccPublicKeyBlob != null) {
            SM3Digest z = new SM3Digest();
            int bits = idData.length * 8;
            z.update((byte) (bits >> 8));
            z.update((byte) bits);
            z.update(idData, 0, idData.length);
            ECPoint a = point(eccPublicKeyBlob);
            for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                    SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger(),
                    a.getAffineXCoord().toBigInteger(), a.getAffineYCoord().toBigInteger()}) {
                z.update(fixed(v, 32), 0, 32);
            }
            byte[] zv = new byte[32];
            z.doFinal(zv, 0);
            digest.update(zv, 0, zv.length);
        }
        digestHandle.setValue(open(digest));
        return 0;
    }

    @Implementation
    protected static int SKF_DigestUpdate(long libHandle, long digestHandle, byte[] data) {
        Digest d = get(digestHandle, Digest.class);
        if (d == null) return SAR.SAR_INVALIDHANDLEERR;
        d.update(data, 0, data.length);
        return 0;
    }

    @Implementation
    protected static int SKF_DigestFinal(long libHandle, long digestHandle, ReturnBytes digest) {
        Digest d = get(digestHandle, Digest.class);
        if (d == null) return SAR.SAR_INVALIDHANDLEERR;
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        digest.setValue(out);
        return 0;
    }

    @Implementation
    protected static int SKF_Digest(long libHandle, long digestHandle, byte[] data, ReturnBytes digest) {
        int ret = SKF_DigestUpdate(libHandle, digestHandle, data);
        return ret != 0 ? ret : SKF_DigestFinal(libHandle, digestHandle, digest);
    }

    @Implementation
    protected static int SKF_SetSymmKey(long libHandle, long contHandle, int symAlgId, byte[] encryptedKey, ReturnLong pHandle) {
        return SAR.SAR_NOTSUPPORTYETERR;
    }

    @Implementation
    protected static int SKF_GenRSAKeyPair(long libHandle, long containerHandle, int bits, kl.certdevice.bean.RSAPublicKeyBlob pbPublicKey) {
        return SAR.SAR_NOTSUPPORTYETERR;
    }

    @Implementation
    protected static int SKF_ImportPFX(long libHandle, long appHandle, byte[] pfx, boolean isSign, byte[] pin) {
        return SAR.SAR_NOTSUPPORTYETERR;
    }

    @Implementation
    protected static int SKF_ExportEncPFX(long libHandle, long containerHandle, byte[] password, ReturnBytes pbPFX) {
        return SAR.SAR_NOTSUPPORTYETERR;
    }
}
