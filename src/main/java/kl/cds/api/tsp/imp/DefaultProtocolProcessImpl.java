/*
 * Turns a CipherContext and an HMacContext into string operations: text is converted with the
 * configured charset, then enciphered or MACed, and the result travels as Base64. exchangeKey
 * changes the keys held inside the two context objects it was given, so every holder of those
 * objects uses the new keys afterwards. kdf returns a hex string of size random bytes taken from a
 * SecureRandom.
 */
package kl.cds.api.tsp.imp;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import kl.cds.api.tsp.IProtocolProcess;
import kl.cds.api.tsp.exception.TspException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class DefaultProtocolProcessImpl implements IProtocolProcess {
    private static final long serialVersionUID = 1L;
    private CipherContext ciperContext;
    private HMacContext hmacContext;
    private String charset;

    public DefaultProtocolProcessImpl(CipherContext ciperContext, HMacContext hmacContext) {
        // The charset defaults to UTF-8.
        this(ciperContext, hmacContext, "UTF-8");
    }

    public DefaultProtocolProcessImpl(CipherContext ciperContext, HMacContext hmacContext, String charset) {
        this.ciperContext = ciperContext;
        this.hmacContext = hmacContext;
        this.charset = charset;
    }

    @Override
    public String calcMac(String content) throws TspException {
        try {
            // Null, empty or whitespace-only content is rejected before hashing, so verifyMac also
            // throws on a blank message instead of returning false.
            if (StringUtils.isBlank(content)) {
                throw new TspException("验证码消息不能为空！");
            }
            byte[] hmac = this.hmacContext.hmac(content.getBytes(this.charset));
            // An SM3 HMAC is 32 bytes, and Base64 turns it into a 44-character string.
            return new String(Base64.encodeBase64(hmac));
        } catch (UnsupportedEncodingException e) {
            throw new TspException(e);
        }
    }

    @Override
    public String decrypt(String code) throws TspException {
        try {
            // Reverses encrypt: Base64-decode, decipher, then decode the plaintext with the
            // charset.
            return new String(this.ciperContext.decrypt(Base64.decodeBase64(code.getBytes())), this.charset);
        } catch (UnsupportedEncodingException e) {
            throw new TspException(e);
        }
    }

    @Override
    public String encrypt(String msg) throws TspException {
        try {
            return new String(Base64.encodeBase64(this.ciperContext.encrypt(msg.getBytes(this.charset))));
        } catch (UnsupportedEncodingException e) {
            throw new TspException(e);
        }
    }

    @Override
    public void exchangeKey(String challenge) throws TspException {
        // Each new key is the MAC, under the current MAC key, of the old key followed by the
        // challenge. The cipher key is computed on the next line, before the MAC key is replaced;
        // in the other order it would be MACed under the new MAC key. The cipher key keeps the
        // first 16 of the 44 Base64 characters, giving a 16-byte SM4 key, and the MAC key becomes
        // the full 44 characters. A peer that starts from the same keys and applies the same
        // challenge reaches the same keys.
        String encChallKey = this.ciperContext.getKey() + challenge;
        String macChallKey = this.hmacContext.getKey() + challenge;
        this.ciperContext.setKey(this.calcMac(encChallKey).substring(0, 16), this.ciperContext.getIv());
        this.hmacContext.setKey(this.calcMac(macChallKey));
    }

    @Override
    public String kdf(String str, int size) throws TspException {
        byte[] challenge = new byte[size];
        try {
            SecureRandom sr;
            try {
                // If SHA1PRNG is not available it falls back to IBMSecureRandom; if that is also
                // missing, the outer catch turns the failure into a TspException.
                sr = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException e) {
                sr = SecureRandom.getInstance("IBMSecureRandom");
            }
            sr.nextBytes(challenge);
            // The hex output is twice the byte count, so size 8 gives 16 characters. A size of 0
            // yields null, because bytesToHexString returns null for an empty array.
            return bytesToHexString(challenge);
        } catch (Exception e) {
            throw new TspException("密钥派生失败：", e);
        }
    }

    @Override
    public boolean verifyMac(String msg, String mac) throws TspException {
        return this.calcMac(msg).equals(mac);
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // A null or empty array returns null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values are padded with a zero: byte 0x0A becomes "a", which is written
            // as "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
