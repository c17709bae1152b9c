// Stand-in for the native soft-token SKF library (GM/T 0016 API): an in-memory device doing SM2/SM3/SM4/RSA with BouncyCastle.
package com.renlelio.SecureCredential.CoreComponent;

import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles are the Long values the caller passes (the caller's preset handle names the opened
 * object); output lengths are written into the caller's Integer as the native layer does. Blobs use the SKF layouts:
 * ECC public key = BitLen(4, LE) X(64) Y(64); ECC signature = r(64) s(64); ECC cipher = X(64)
 * Y(64) Hash(32) CipherLen(4, LE) Cipher. A threshold (two-party SM2) container holds only the
 * device's share d1 of its key, the CA/RA service the other share d2; SM1 calls are served with SM4.
 */
public class SoftMethods {
    public static final int SAR_OK = 0;
    public static final int SAR_FAIL = 0x0A000001;
    public static final int SAR_INVALIDHANDLEERR = 0x0A000005;
    public static final int SAR_PIN_INCORRECT = 0x0A000024;
    public static final int SAR_PIN_LOCKED = 0x0A000025;
    public static final int SAR_APPLICATION_EXISTS = 0x0A00002C;
    public static final int SAR_APPLICATION_NOT_EXISTS = 0x0A00002E;

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());
    private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
    private static SoftMethods instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<Long, App> openApps = new HashMap<>();
    private final Map<Long, Container> openContainers = new HashMap<>();
    private final Map<Long, SM3Digest> digests = new HashMap<>();
    private final Map<Long, byte[]> sessionKeys = new HashMap<>();
    private long lastKeyHandle = 0x5000;
    private final Map<Long, Boolean> aesKeys = new HashMap<>();
    private final Map<Long, BufferedBlockCipher> ciphers = new HashMap<>();

    static final class App {
        String name;
        String pin;
        int maxRetry;
        int remain;
        final Map<String, Container> containers = new LinkedHashMap<>();
    }

    static final class Container {
        String name;
        AsymmetricCipherKeyPair signKey;
        AsymmetricCipherKeyPair encKey;
        byte[] signCert;
        byte[] encCert;
        boolean rsa;
        /** k1 of the threshold signature between its device half and the combining step. */
        BigInteger k1;
    }

    public static synchronized SoftMethods getInstance() {
        if (instance == null) {
            instance = new SoftMethods();
        }
        return instance;
    }

    // ---- blobs ----

    static byte[] fixed(BigInteger v, int len) {
        return BigIntegers.asUnsignedByteArray(len, v);
    }

    static byte[] eccPubBlob(ECPublicKeyParameters pub) {
        ECPoint q = pub.getQ().normalize();
        byte[] out = new byte[132];
        out[0] = 0;
        out[1] = 1;
        System.arraycopy(fixed(q.getAffineXCoord().toBigInteger(), 64), 0, out, 4, 64);
        System.arraycopy(fixed(q.getAffineYCoord().toBigInteger(), 64), 0, out, 68, 64);
        return out;
    }

    /** An SKF public key blob, or a certificate's uncompressed key point (04 X Y). */
    static ECPublicKeyParameters eccPub(byte[] blob, int len) {
        if (len == 65 && blob[0] == 4) {
            return new ECPublicKeyParameters(SM2.getCurve().decodePoint(Arrays.copyOf(blob, 65)), DOMAIN);
        }
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(blob, 4, 68));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(blob, 68, 132));
        return new ECPublicKeyParameters(SM2.getCurve().createPoint(x, y), DOMAIN);
    }

    static void put(byte[] src, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }

    /** Copies src into dst and writes its length into the caller's Integer, as the native layer does. */
    static void put(byte[] src, byte[] dst, Integer len) {
        put(src, dst);
        setLen(len, src.length);
    }

    /** Writes v into the Integer object the caller reads back (never into a shared cached box). */
    static void setLen(Integer box, int v) {
        if (box == null || box == Integer.valueOf(box.intValue())) {
            return;
        }
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
            u.putInt(box, u.objectFieldOffset(Integer.class.getDeclaredField("value")), v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a new handle into the caller's Long as the native layer does (a shared cached box keeps its value); gives the handle. */
    static Long setHandle(Long box, long v) {
        if (box == null || box == Long.valueOf(box.longValue())) {
            return box;
        }
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
            u.putLong(box, u.objectFieldOffset(Long.class.getDeclaredField("value")), v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    static void putLE(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    static int getLE(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    /** SM3(Z || M) with the default ID, the digest SKF signs. */
    static byte[] sm3WithZ(ECPublicKeyParameters pub, byte[] id, byte[] data) {
        SM3Digest d = new SM3Digest();
        int bits = id.length * 8;
        d.update((byte) (bits >> 8));
        d.update((byte) bits);
        d.update(id, 0, id.length);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger(),
                pub.getQ().normalize().getAffineXCoord().toBigInteger(), pub.getQ().normalize().getAffineYCoord().toBigInteger()}) {
            byte[] b = fixed(v, 32);
            d.update(b, 0, 32);
        }
        byte[] z = new byte[32];
        d.doFinal(z, 0);
        d.update(z, 0, 32);
        d.update(data, 0, data.length);
        byte[] e = new byte[32];
        d.doFinal(e, 0);
        return e;
    }

    /** SM2 signature over a ready digest e. */
    byte[] sm2SignDigest(ECPrivateKeyParameters key, byte[] e) {
        BigInteger n = DOMAIN.getN();
        BigInteger ev = new BigInteger(1, e);
        BigInteger d = key.getD();
        while (true) {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
            BigInteger x1 = DOMAIN.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            BigInteger r = ev.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                byte[] out = new byte[128];
                System.arraycopy(fixed(r, 64), 0, out, 0, 64);
                System.arraycopy(fixed(s, 64), 0, out, 64, 64);
                return out;
            }
        }
    }

    static boolean sm2VerifyDigest(ECPublicKeyParameters pub, byte[] e, byte[] sig) {
        BigInteger n = DOMAIN.getN();
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(sig, 0, 64));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(sig, 64, 128));
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint p = DOMAIN.getG().multiply(s).add(pub.getQ().multiply(t)).normalize();
        return new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
    }

    /** SM2 encryption as an SKF cipher blob. */
    byte[] sm2Encrypt(ECPublicKeyParameters pub, byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(pub, random));
        byte[] c = engine.processBlock(data, 0, data.length);
        byte[] blob = new byte[64 + 64 + 32 + 4 + data.length];
        System.arraycopy(c, 1, blob, 32, 32);
        System.arraycopy(c, 33, blob, 96, 32);
        System.arraycopy(c, 65, blob, 128, 32);
        putLE(blob, 160, data.length);
        System.arraycopy(c, 97, blob, 164, data.length);
        return blob;
    }

    static byte[] sm2Decrypt(ECPrivateKeyParameters key, byte[] blob) throws Exception {
        int len = getLE(blob, 160);
        byte[] c = new byte[1 + 64 + 32 + len];
        c[0] = 4;
        System.arraycopy(blob, 32, c, 1, 32);
        System.arraycopy(blob, 96, c, 33, 32);
        System.arraycopy(blob, 128, c, 65, 32);
        System.arraycopy(blob, 164, c, 97, len);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, key);
        return engine.processBlock(c, 0, c.length);
    }

    AsymmetricCipherKeyPair newSm2Key() {
        ECKeyPairGenerator g = new ECKeyPairGenerator();
        g.init(new ECKeyGenerationParameters(DOMAIN, random));
        return g.generateKeyPair();
    }

    static byte[] rsaPubBlob(RSAKeyParameters pub) {
        byte[] out = new byte[4 + 4 + 256 + 4];
        putLE(out, 0, 0x00010000);
        putLE(out, 4, pub.getModulus().bitLength());
        byte[] m = fixed(pub.getModulus(), (pub.getModulus().bitLength() + 7) / 8);
        System.arraycopy(m, 0, out, 8 + 256 - m.length, m.length);
        byte[] e = fixed(pub.getExponent(), 4);
        System.arraycopy(e, 0, out, 264, 4);
        return out;
    }

    static RSAKeyParameters rsaPub(byte[] blob) {
        int bits = getLE(blob, 4);
        int len = (bits + 7) / 8;
        return new RSAKeyParameters(false, new BigInteger(1, Arrays.copyOfRange(blob, 8 + 256 - len, 264)),
                new BigInteger(1, Arrays.copyOfRange(blob, 264, 268)));
    }

    /** The sign key pair of a container of an open application, for the PKCS#10 builder. */
    AsymmetricCipherKeyPair signKeyOf(Long hApp, String containerName) {
        Container c = openContainers.get(hApp);
        if (c == null) {
            App app = openApps.get(hApp);
            c = app == null ? null : app.containers.get(containerName);
        }
        return c == null ? null : c.signKey;
    }

    private Container container(Long h) {
        return h == null ? null : openContainers.get(h);
    }

    private AsymmetricCipherKeyPair decKey(Container c) {
        return c.encKey != null ? c.encKey : c.signKey;
    }

    // ---- device, applications, PIN ----

    public int SKFInitDevice(String url) {
        return SAR_OK;
    }

    /**
     * This stub fills in fixed values whatever the caller asks. The SKF interface reports the
     * connected device's own manufacturer, serial number, capabilities and buffer sizes.
     */
    public int SKFGetDevInfo(SecureDeviceInfo info) {
        info.setManuFacturer("soft token stand-in");
        info.setSerialNumber("0000000000000001");
        info.setVersion("1.0");
        info.setAlgSymCap(0x00000400);
        info.setAlgAsymCap(0x00020100);
        info.setAlgHashCap(0x00000001);
        info.setMaxBufferSize1(4096);
        info.setMaxBufferSize2(4096);
        return SAR_OK;
    }

    public int SKFGenRandom(int len, byte[] out) {
        byte[] r = new byte[len];
        random.nextBytes(r);
        put(r, out);
        return SAR_OK;
    }

    /**
     * This stub ignores userRetry and keeps a single PIN with adminRetry tries for every check.
     * The SKF interface keeps an administrator PIN and a user PIN, each with its own retry count.
     */
    public int SKFCreateApplication(String name, String pin, int adminRetry, int userRetry, Long handle) {
        if (apps.containsKey(name)) {
            return SAR_APPLICATION_EXISTS;
        }
        App app = new App();
        app.name = name;
        app.pin = pin;
        app.maxRetry = adminRetry;
        app.remain = adminRetry;
        apps.put(name, app);
        openApps.put(handle, app);
        return SAR_OK;
    }

    public int SKFOpenApplication(String name, Long handle) {
        App app = apps.get(name);
        if (app == null) {
            return SAR_APPLICATION_NOT_EXISTS;
        }
        openApps.put(handle, app);
        return SAR_OK;
    }

    public int SKFCloseApplication(Long handle) {
        return openApps.remove(handle) == null ? SAR_INVALIDHANDLEERR : SAR_OK;
    }

    public int SKFDeleteApplication(String name) {
        App app = apps.remove(name);
        if (app == null) {
            return SAR_APPLICATION_NOT_EXISTS;
        }
        openApps.values().removeIf(a -> a == app);
        openContainers.values().removeIf(c -> app.containers.containsValue(c));
        return SAR_OK;
    }

    /** One name a slot; the slots after the last name are left as they are. */
    public int SKFEnumApplication(String[] names) {
        int i = 0;
        for (String n : apps.keySet()) {
            if (i < names.length) {
                names[i++] = n;
            }
        }
        return SAR_OK;
    }

    /**
     * This stub never writes the retry argument; it gives only the return code. When a PIN is
     * wrong, the SKF interface reports the remaining tries through that output.
     */
    public int SKFVerifyPIN(Long hApp, String pin, Integer retry) {
        App app = openApps.get(hApp);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        if (app.remain <= 0) {
            return SAR_PIN_LOCKED;
        }
        if (!app.pin.equals(pin)) {
            app.remain--;
            return app.remain <= 0 ? SAR_PIN_LOCKED : SAR_PIN_INCORRECT;
        }
        app.remain = app.maxRetry;
        return SAR_OK;
    }

    public int SKFChangePIN(Long hApp, String oldPin, String newPin, Integer retry) {
        int r = SKFVerifyPIN(hApp, oldPin, retry);
        if (r == SAR_OK) {
            openApps.get(hApp).pin = newPin;
        }
        return r;
    }

    public int SKFUnlockPIN(Long hApp, Integer retry) {
        App app = openApps.get(hApp);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        app.remain = app.maxRetry;
        return SAR_OK;
    }

    /** The remaining tries are only reported through the return code here: SAR_OK while any remain. */
    public int SKFGetRemainRetryCount(Long hApp, Integer pinType, Integer retry) {
        App app = openApps.get(hApp);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        return app.remain > 0 ? SAR_OK : SAR_PIN_LOCKED;
    }

    /**
     * This stub only checks that the handle is open. The SKF interface's clear-secure-state call
     * drops the application's verified-PIN state, but no method here keeps or checks such a state.
     */
    public int SKFClearSecureState(Long hApp) {
        return openApps.containsKey(hApp) ? SAR_OK : SAR_INVALIDHANDLEERR;
    }

    // ---- containers, keys, certificates ----

    public int SKFCreateContainer(Long hApp, String name, Long handle) {
        App app = openApps.get(hApp);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        Container c = app.containers.get(name);
        if (c == null) {
            c = new Container();
            c.name = name;
            app.containers.put(name, c);
        }
        openContainers.put(handle, c);
        return SAR_OK;
    }

    public int SKFOpenContainer(Long hApp, String name, Long handle) {
        App app = openApps.get(hApp);
        Container c = app == null ? null : app.containers.get(name);
        if (c == null) {
            return SAR_FAIL;
        }
        openContainers.put(handle, c);
        return SAR_OK;
    }

    public int SKFCloseContainer(Long handle) {
        return openContainers.remove(handle) == null ? SAR_INVALIDHANDLEERR : SAR_OK;
    }

    public int SKFDeleteContainer(Long hApp, String name) {
        App app = openApps.get(hApp);
        Container c = app == null ? null : app.containers.remove(name);
        if (c == null) {
            return SAR_FAIL;
        }
        openContainers.values().removeIf(x -> x == c);
        return SAR_OK;
    }

    /** One name a slot; the slots after the last name are left as they are. */
    public int SKFEnumContainer(Long hApp, String[] names) {
        App app = openApps.get(hApp);
        if (app == null) {
            return SAR_INVALIDHANDLEERR;
        }
        int i = 0;
        for (String n : app.containers.keySet()) {
            if (i < names.length) {
                names[i++] = n;
            }
        }
        return SAR_OK;
    }

    /** Reported through the return code: SAR_OK when the container holds a key. */
    public int SKFGetContainerType(Long hContainer, Integer type) {
        Container c = container(hContainer);
        return c != null && c.signKey != null ? SAR_OK : SAR_FAIL;
    }

    public int SKFGenECCKeyPair(Long hContainer, String name, byte[] pubBlob, Integer len) {
        Container c = container(hContainer);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        c.signKey = newSm2Key();
        c.rsa = false;
        put(eccPubBlob((ECPublicKeyParameters) c.signKey.getPublic()), pubBlob, len);
        return SAR_OK;
    }

    /**
     * A two-party SM2 key from the server's part p1 = d2⁻¹·G: the device keeps its share d1 (where a
     * whole key keeps its private key) and answers the public key P = d1⁻¹·p1 − G = ((d1·d2)⁻¹ − 1)·G,
     * whose private key is on neither side.
     */
    public int SKFGenThresholdKeyPair(Long hContainer, String pin, byte[] p1, Integer p1Len, byte[] pubBlob, Integer pubLen) {
        Container c = container(hContainer);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        try {
            BigInteger d1 = BigIntegers.createRandomInRange(BigInteger.ONE, DOMAIN.getN().subtract(BigInteger.ONE), random);
            ECPoint p = eccPub(p1, p1Len).getQ().multiply(d1.modInverse(DOMAIN.getN())).subtract(DOMAIN.getG()).normalize();
            c.signKey = new AsymmetricCipherKeyPair(new ECPublicKeyParameters(p, DOMAIN), new ECPrivateKeyParameters(d1, DOMAIN));
            c.encKey = null;
            c.rsa = false;
            put(eccPubBlob((ECPublicKeyParameters) c.signKey.getPublic()), pubBlob, pubLen);
            return SAR_OK;
        } catch (RuntimeException e) {
            return SAR_FAIL;
        }
    }

    public int SKFExportECCPublicKey(Long hContainer, boolean sign, byte[] pubBlob, Integer len) {
        Container c = container(hContainer);
        AsymmetricCipherKeyPair k = c == null ? null : sign ? c.signKey : decKey(c);
        if (k == null) {
            return SAR_FAIL;
        }
        put(eccPubBlob((ECPublicKeyParameters) k.getPublic()), pubBlob, len);
        return SAR_OK;
    }

    /**
     * Imports an enveloped encryption key pair (SKF ENVELOPEDKEYBLOB: Version, SymmAlgID, Bits,
     * EncryptedPriKey(64), PubKey(132), session key as an ECC cipher blob under the sign key).
     */
    public int SKFImportECCKeyPair(Long hContainer, String name, byte[] env, int len) {
        Container c = container(hContainer);
        if (c == null || c.signKey == null) {
            return SAR_FAIL;
        }
        try {
            byte[] sessionKey = sm2Decrypt((ECPrivateKeyParameters) c.signKey.getPrivate(), Arrays.copyOfRange(env, 208, len));
            byte[] encPri = Arrays.copyOfRange(env, 12 + 32, 12 + 64);
            SM4Engine sm4 = new SM4Engine();
            sm4.init(false, new KeyParameter(sessionKey, 0, 16));
            byte[] d = new byte[32];
            sm4.processBlock(encPri, 0, d, 0);
            sm4.processBlock(encPri, 16, d, 16);
            ECPrivateKeyParameters pri = new ECPrivateKeyParameters(new BigInteger(1, d), DOMAIN);
            c.encKey = new AsymmetricCipherKeyPair(eccPub(Arrays.copyOfRange(env, 76, 208), 132), pri);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** Imports a plain encryption key pair: private key d (32 bytes) and its public blob. */
    public int SKFImportEncryptKeyPair(Long hContainer, String name, byte[] pri, int priLen, byte[] pub, int pubLen, int keyType) {
        Container c = container(hContainer);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        c.encKey = new AsymmetricCipherKeyPair(eccPub(pub, pubLen),
                new ECPrivateKeyParameters(new BigInteger(1, Arrays.copyOf(pri, priLen)), DOMAIN));
        return SAR_OK;
    }

    public int SKFImportCertificate(Long hContainer, boolean sign, byte[] cert, int len) {
        Container c = container(hContainer);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        if (sign) {
            c.signCert = Arrays.copyOf(cert, len);
        } else {
            c.encCert = Arrays.copyOf(cert, len);
        }
        return SAR_OK;
    }

    public int SKFExportCertificate(Long hContainer, boolean sign, byte[] cert, Integer len) {
        Container c = container(hContainer);
        byte[] v = c == null ? null : sign ? c.signCert : c.encCert;
        if (v == null) {
            return SAR_FAIL;
        }
        put(v, cert, len);
        return SAR_OK;
    }

    // ---- SM2 ----

    /** Signs a digest (SM3 with Z, as SKFDigest gives it) with the container's sign key. */
    public int SKFECCSignData(Long hContainer, String name, byte[] digest, int len, byte[] sig, Integer sigLen) {
        Container c = container(hContainer);
        if (c == null || c.signKey == null) {
            return SAR_FAIL;
        }
        put(sm2SignDigest((ECPrivateKeyParameters) c.signKey.getPrivate(), Arrays.copyOf(digest, len)), sig, sigLen);
        return SAR_OK;
    }

    static BigInteger share(Container c) {
        return ((ECPrivateKeyParameters) c.signKey.getPrivate()).getD();
    }

    /** A point's X and Y, 32 bytes each. */
    static byte[] xy(ECPoint p) {
        p = p.normalize();
        return org.bouncycastle.util.Arrays.concatenate(fixed(p.getAffineXCoord().toBigInteger(), 32), fixed(p.getAffineYCoord().toBigInteger(), 32));
    }

    /** The curve point of the 32-byte X and Y at xOff and yOff (refused when not on the curve). */
    static ECPoint point(byte[] b, int xOff, int yOff) {
        return SM2.getCurve().validatePoint(new BigInteger(1, Arrays.copyOfRange(b, xOff, xOff + 32)),
                new BigInteger(1, Arrays.copyOfRange(b, yOff, yOff + 32)));
    }

    /**
     * The device's half of a two-party signature of the message: e = SM3(Z‖M) under the container's
     * public key, a new k1 kept for the combining step and Q1 = k1·G; answers Q1 (X, Y) then e.
     */
    public int SKFThresholdSignDataPart(Long hContainer, String pin, byte[] data, int len, byte[] out, Integer outLen) {
        Container c = container(hContainer);
        if (c == null || c.signKey == null || c.rsa) {
            return SAR_FAIL;
        }
        c.k1 = BigIntegers.createRandomInRange(BigInteger.ONE, DOMAIN.getN().subtract(BigInteger.ONE), random);
        byte[] e = sm3WithZ((ECPublicKeyParameters) c.signKey.getPublic(), DEFAULT_ID, Arrays.copyOf(data, len));
        put(org.bouncycastle.util.Arrays.concatenate(xy(DOMAIN.getG().multiply(c.k1)), e), out, outLen);
        return SAR_OK;
    }

    /**
     * Combines the server's s2 = d2·k3, s3 = d2·(r + k2) and r (for k = k1·k3 + k2) into
     * s = d1·k1·s2 + d1·s3 − r = (1 + d)⁻¹·(k − r·d): the SM2 signature (r, s) of the joint key.
     */
    public int SKFThresholdSignDataFull(Long hContainer, String pin, byte[] s2, int s2Len, byte[] s3, int s3Len,
                                       byte[] r, int rLen, byte[] sig, Integer sigLen) {
        Container c = container(hContainer);
        if (c == null || c.k1 == null) {
            return SAR_FAIL;
        }
        BigInteger n = DOMAIN.getN();
        BigInteger rv = new BigInteger(1, Arrays.copyOf(r, rLen));
        BigInteger s = share(c).multiply(c.k1.multiply(new BigInteger(1, Arrays.copyOf(s2, s2Len)))
                .add(new BigInteger(1, Arrays.copyOf(s3, s3Len)))).subtract(rv).mod(n);
        c.k1 = null;
        if (s.signum() == 0 || s.add(rv).equals(n)) {
            return SAR_FAIL;
        }
        put(org.bouncycastle.util.Arrays.concatenate(fixed(rv, 64), fixed(s, 64)), sig, sigLen);
        return SAR_OK;
    }

    public int SKFECCVerify(byte[] pubBlob, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        return sm2VerifyDigest(eccPub(pubBlob, pubLen), Arrays.copyOf(digest, len), sig) ? SAR_OK : SAR_FAIL;
    }

    public int SKFExtECCEncrypt(byte[] pubBlob, int pubLen, byte[] data, int len, byte[] cipher, Integer cipherLen) {
        try {
            put(sm2Encrypt(eccPub(pubBlob, pubLen), Arrays.copyOf(data, len)), cipher, cipherLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** Decrypts an SM2 cipher blob with the container's encryption key (the sign key when none). */
    public int SKFECCPriKeyOperation(Long hContainer, String name, byte[] cipher, int len, byte[] out, Integer outLen) {
        Container c = container(hContainer);
        if (c == null || decKey(c) == null) {
            return SAR_FAIL;
        }
        try {
            put(sm2Decrypt((ECPrivateKeyParameters) decKey(c).getPrivate(), Arrays.copyOf(cipher, len)), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** The device's half of a two-party decryption: T1 = d1⁻¹·C1 (X, Y) of the cipher blob's C1. */
    public int SKFThresholdDecryptPart(Long hContainer, String pin, byte[] cipher, int len, byte[] t1, Integer t1Len) {
        Container c = container(hContainer);
        if (c == null || c.signKey == null || c.rsa) {
            return SAR_FAIL;
        }
        try {
            put(xy(point(cipher, 32, 96).multiply(share(c).modInverse(DOMAIN.getN()))), t1, t1Len);
            return SAR_OK;
        } catch (RuntimeException e) {
            return SAR_FAIL;
        }
    }

    public int SKFThresholdDecryptPartBysign(Long hContainer, String pin, byte[] cipher, int len, byte[] t1, Integer t1Len) {
        return SKFThresholdDecryptPart(hContainer, pin, cipher, len, t1, t1Len);
    }

    /**
     * Completes it with the server's T2 = d2⁻¹·T1: (x2, y2) = T2 − C1 = d·C1, M = C2 ⊕ KDF(x2‖y2),
     * accepted when C3 = SM3(x2‖M‖y2).
     */
    public int SKFThresholdDecryptFull(Long hContainer, String pin, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen) {
        try {
            byte[] x2y2 = xy(point(t2, 0, 32).subtract(point(cipher, 32, 96)));
            int mLen = getLE(cipher, 160);
            byte[] m = new byte[mLen];
            KDF2BytesGenerator kdf = new KDF2BytesGenerator(new SM3Digest());
            kdf.init(new KDFParameters(x2y2, null));
            kdf.generateBytes(m, 0, mLen);
            for (int i = 0; i < mLen; i++) {
                m[i] ^= cipher[164 + i];
            }
            SM3Digest d = new SM3Digest();
            d.update(x2y2, 0, 32);
            d.update(m, 0, mLen);
            d.update(x2y2, 32, 32);
            byte[] c3 = new byte[32];
            d.doFinal(c3, 0);
            if (!Arrays.equals(c3, Arrays.copyOfRange(cipher, 128, 160))) {
                return SAR_FAIL;
            }
            put(m, out, outLen);
            return SAR_OK;
        } catch (RuntimeException e) {
            return SAR_FAIL;
        }
    }

    public int SKFThresholdDecryptFullBysign(Long hContainer, String pin, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen) {
        return SKFThresholdDecryptFull(hContainer, pin, cipher, len, t2, t2Len, out, outLen);
    }

    /** A new SM4 session key under handle phKey, exported encrypted to the given public key. */
    public int SKFECCExportSessionKey(Long hContainer, int alg, byte[] pubBlob, int pubLen, byte[] cipher, Integer cipherLen, Long phKey) {
        byte[] key = new byte[16];
        random.nextBytes(key);
        try {
            put(sm2Encrypt(eccPub(pubBlob, pubLen), key), cipher, cipherLen);
        } catch (Exception e) {
            return SAR_FAIL;
        }
        sessionKeys.put(phKey, key);
        return SAR_OK;
    }

    /** Unwraps a session key (SM2 cipher blob, or RSA for an RSA container) under a new handle written into phKey. */
    public int SKFImportSessionKey(Long hContainer, String name, int alg, byte[] wrapped, int len, Long phKey) {
        Container c = container(hContainer);
        if (c == null || decKey(c) == null) {
            return SAR_FAIL;
        }
        try {
            byte[] key;
            if (c.rsa) {
                PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
                rsa.init(false, decKey(c).getPrivate());
                key = rsa.processBlock(wrapped, 0, len);
            } else {
                key = sm2Decrypt((ECPrivateKeyParameters) decKey(c).getPrivate(), Arrays.copyOf(wrapped, len));
            }
            Long h = setHandle(phKey, ++lastKeyHandle);
            sessionKeys.put(h, Arrays.copyOf(key, 16));
            aesKeys.put(h, (alg & 0xF000) == 0x1000);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** SM1 is not available; the key is exported as SM4 like SKFECCExportSessionKey. */
    public int SM1ExportKey(Long hContainer, String name, int alg, byte[] pubBlob, int pubLen, byte[] iv, byte[] cipher, Integer cipherLen) {
        return SKFECCExportSessionKey(hContainer, alg, pubBlob, pubLen, cipher, cipherLen, hContainer);
    }

    // ---- RSA ----

    public int SKFGenRSAKeyPair(Long hContainer, String name, int bits, byte[] pubBlob, Integer len) {
        Container c = container(hContainer);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        RSAKeyPairGenerator g = new RSAKeyPairGenerator();
        g.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), random, bits, 80));
        c.signKey = g.generateKeyPair();
        c.rsa = true;
        put(rsaPubBlob((RSAKeyParameters) c.signKey.getPublic()), pubBlob, len);
        return SAR_OK;
    }

    public int SKFExportRSAPublicKey(Long hContainer, boolean sign, byte[] pubBlob, Integer len) {
        Container c = container(hContainer);
        AsymmetricCipherKeyPair k = c == null ? null : sign ? c.signKey : decKey(c);
        if (k == null || !c.rsa) {
            return SAR_FAIL;
        }
        put(rsaPubBlob((RSAKeyParameters) k.getPublic()), pubBlob, len);
        return SAR_OK;
    }

    /** Imports an RSA encryption key: the private key as modulus-sized d after the public blob. */
    public int SKFImportRSAKeyPair(Long hContainer, String name, int alg, byte[] wrappedKey, int wrappedLen, byte[] pri, int priLen) {
        Container c = container(hContainer);
        if (c == null || c.signKey == null || !c.rsa) {
            return SAR_FAIL;
        }
        RSAKeyParameters pub = rsaPub(pri);
        c.encKey = new AsymmetricCipherKeyPair(pub, new RSAKeyParameters(true, pub.getModulus(),
                new BigInteger(1, Arrays.copyOfRange(pri, 268, priLen))));
        return SAR_OK;
    }

    /** PKCS#1 v1.5 signature over the given (DigestInfo) data. */
    public int SKFRSASignData(Long hContainer, String name, byte[] data, int len, byte[] sig, Integer sigLen) {
        Container c = container(hContainer);
        if (c == null || !c.rsa) {
            return SAR_FAIL;
        }
        try {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(true, c.signKey.getPrivate());
            put(rsa.processBlock(data, 0, len), sig, sigLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    public int SKFRSAVerify(byte[] pubBlob, int pubLen, byte[] data, int len, byte[] sig, int sigLen) {
        try {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSAEngine());
            rsa.init(false, rsaPub(pubBlob));
            return Arrays.equals(rsa.processBlock(sig, 0, sigLen), Arrays.copyOf(data, len)) ? SAR_OK : SAR_FAIL;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** Raw RSA public-key operation. */
    public int SKFExtRSAPubKeyOperation(byte[] pubBlob, int pubLen, byte[] in, int len, byte[] out, Integer outLen) {
        RSAEngine rsa = new RSAEngine();
        rsa.init(true, rsaPub(pubBlob));
        put(rsa.processBlock(in, 0, len), out, outLen);
        return SAR_OK;
    }

    /** Raw RSA private-key operation with the container's encryption key. */
    public int SKFRSAPriKeyOperation(Long hContainer, String name, byte[] in, int len, byte[] out, Integer outLen) {
        Container c = container(hContainer);
        if (c == null || !c.rsa) {
            return SAR_FAIL;
        }
        RSAEngine rsa = new RSAEngine();
        rsa.init(false, decKey(c).getPrivate());
        put(rsa.processBlock(in, 0, len), out, outLen);
        return SAR_OK;
    }

    /** A new SM4 session key under phKey, exported PKCS#1-encrypted to the given RSA public key. */
    public int SKFRSAExportSessionKey(Long hContainer, int alg, byte[] pubBlob, int pubLen, byte[] cipher, Integer cipherLen, Long phKey) {
        byte[] key = new byte[16];
        random.nextBytes(key);
        try {
            PKCS1Encoding rsa = new PKCS1Encoding(new RSABlindedEngine());
            rsa.init(true, new ParametersWithRandom(rsaPub(pubBlob), random));
            put(rsa.processBlock(key, 0, key.length), cipher, cipherLen);
        } catch (Exception e) {
            return SAR_FAIL;
        }
        sessionKeys.put(phKey, key);
        return SAR_OK;
    }

    // ---- SM3 ----

    /** SM3; with a public key the digest starts with Z over the ID (the default ID when none is given). */
    public int SKFDigestInit(int alg, byte[] pubBlob, int pubLen, byte[] id, int idLen, Long phHash) {
        SM3Digest d = new SM3Digest();
        if (pubBlob != null && pubLen > 0) {
            d = new ZDigest(eccPub(pubBlob, pubLen), idLen > 0 ? Arrays.copyOf(id, idLen) : DEFAULT_ID);
        }
        digests.put(phHash, d);
        return SAR_OK;
    }

    /** Collects the message so that the Z prefix can be put in front at the end. */
    static final class ZDigest extends SM3Digest {
        final ECPublicKeyParameters pub;
        final byte[] id;
        final ByteArrayOutputStream msg = new ByteArrayOutputStream();

        ZDigest(ECPublicKeyParameters pub, byte[] id) {
            this.pub = pub;
            this.id = id;
        }

        @Override
        public void update(byte[] in, int off, int len) {
            msg.write(in, off, len);
        }

        @Override
        public int doFinal(byte[] out, int off) {
            byte[] e = sm3WithZ(pub, id, msg.toByteArray());
            System.arraycopy(e, 0, out, off, 32);
            msg.reset();
            return 32;
        }
    }

    public int SKFDigestUpdate(Long hHash, byte[] data, int len) {
        SM3Digest d = digests.get(hHash);
        if (d == null) {
            return SAR_INVALIDHANDLEERR;
        }
        d.update(data, 0, len);
        return SAR_OK;
    }

    public int SKFDigestFinal(Long hHash, byte[] out, Integer len) {
        SM3Digest d = digests.remove(hHash);
        if (d == null) {
            return SAR_INVALIDHANDLEERR;
        }
        byte[] h = new byte[32];
        d.doFinal(h, 0);
        put(h, out, len);
        return SAR_OK;
    }

    public int SKFDigest(Long hHash, byte[] data, int len, byte[] out, Integer outLen) {
        int r = SKFDigestUpdate(hHash, data, len);
        return r == SAR_OK ? SKFDigestFinal(hHash, out, outLen) : r;
    }

    // ---- SM4 (AES for keys imported as AES) with session keys ----

    private int cipherInit(Long hKey, SecureBlockCipherParam p, boolean encrypt) {
        byte[] key = sessionKeys.get(hKey);
        if (key == null) {
            return SAR_INVALIDHANDLEERR;
        }
        boolean cbc = p != null && p.getIvLen() > 0;
        BlockCipher engine = Boolean.TRUE.equals(aesKeys.get(hKey)) ? AESEngine.newInstance() : new SM4Engine();
        BufferedBlockCipher c = p != null && p.getPaddingType() == 1
                ? new PaddedBufferedBlockCipher(cbc ? CBCBlockCipher.newInstance(engine) : engine, new PKCS7Padding())
                : new BufferedBlockCipher(cbc ? CBCBlockCipher.newInstance(engine) : engine);
        c.init(encrypt, cbc ? new ParametersWithIV(new KeyParameter(key), Arrays.copyOf(p.getIv(), 16)) : new KeyParameter(key));
        ciphers.put(hKey, c);
        return SAR_OK;
    }

    public int SKFEncryptInit(Long hKey, SecureBlockCipherParam p) {
        return cipherInit(hKey, p, true);
    }

    public int SKFDecryptInit(Long hKey, SecureBlockCipherParam p) {
        return cipherInit(hKey, p, false);
    }

    private int update(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        BufferedBlockCipher c = ciphers.get(hKey);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        byte[] buf = new byte[c.getUpdateOutputSize(len)];
        int n = c.processBytes(in, 0, len, buf, 0);
        put(Arrays.copyOf(buf, n), out, outLen);
        return SAR_OK;
    }

    private int doFinal(Long hKey, byte[] out, Integer outLen) {
        BufferedBlockCipher c = ciphers.remove(hKey);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        try {
            byte[] buf = new byte[c.getOutputSize(0)];
            int n = c.doFinal(buf, 0);
            put(Arrays.copyOf(buf, n), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    private int whole(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        BufferedBlockCipher c = ciphers.remove(hKey);
        if (c == null) {
            return SAR_INVALIDHANDLEERR;
        }
        try {
            byte[] buf = new byte[c.getOutputSize(len)];
            int n = c.processBytes(in, 0, len, buf, 0);
            n += c.doFinal(buf, n);
            put(Arrays.copyOf(buf, n), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    public int SKFEncrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return whole(hKey, in, len, out, outLen);
    }

    public int SKFDecrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return whole(hKey, in, len, out, outLen);
    }

    public int SKFEncryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return update(hKey, in, len, out, outLen);
    }

    public int SKFDecryptUpdate(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return update(hKey, in, len, out, outLen);
    }

    public int SKFEncryptFinal(Long hKey, byte[] out, Integer outLen) {
        return doFinal(hKey, out, outLen);
    }

    public int SKFDecryptFinal(Long hKey, byte[] out, Integer outLen) {
        return doFinal(hKey, out, outLen);
    }

    public int SKFCloseHandle(Long handle) {
        sessionKeys.remove(handle);
        aesKeys.remove(handle);
        ciphers.remove(handle);
        digests.remove(handle);
        return SAR_OK;
    }
}
