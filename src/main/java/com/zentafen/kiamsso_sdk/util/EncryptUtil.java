/*
 * Two string helpers over the SM library. One hashes UTF-8 text with SHA and then SM3; the other
 * SM4-encrypts UTF-8 text under a key derived from a string. Both return lowercase hex, or print
 * the stack trace and return null if any step throws, including on null input.
 */
package com.zentafen.kiamsso_sdk.util;

import com.norroro.sdk.sm.SM3Util;
import com.norroro.sdk.sm.SM4KeyUtil;
import com.norroro.sdk.sm.SM4Util;

import java.security.MessageDigest;

import org.bouncycastle.util.encoders.Hex;

public class EncryptUtil {
    public static String digestWithShaAndSM3(String input) {
        try {
            // 首先使用 SHA 摘要
            MessageDigest shaDigest = MessageDigest.getInstance("SHA");
            byte[] shaHash = shaDigest.digest(input.getBytes("UTF-8"));

            // The whole SHA digest is passed on to SM3, not a slice of it.
            byte[] first32Bytes = shaHash;

            // 将 SHA 结果再进行 SM3 摘要
            byte[] sm3Hash = SM3Util.hash(first32Bytes);
            return Hex.toHexString(sm3Hash);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String encryptWithSM4(String inputKey,String input){
        try {
            byte[] sm4Key = SM4KeyUtil.generateKey(inputKey);
            byte[] encryptBytes = SM4Util.encrypt_Ecb_Padding(sm4Key, input.getBytes("UTF-8"));
            return Hex.toHexString(encryptBytes);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
