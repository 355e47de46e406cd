/*
 * Symmetric AES helpers in CBC mode with PKCS5 padding, where the key and IV strings are turned
 * into raw bytes by UTF-8 encoding. Each call builds a fresh Cipher, and the two methods report
 * failure differently: encrypt gives null, while decrypt gives the input back unchanged.
 */
package com.zenvinia.pet.common.network.http.safe;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * AES加密
     *
     * @param key:  密钥
     * @param iv:   向量
     * @param body: 加密内容
     * @return 加密结果，失败时返回null
     */
    public static byte[] encrypt(String key, String iv, byte[] body) {
        try {
            // The IV must encode to exactly 16 bytes and the key to 16, 24 or 32 bytes; a
            // 16-character ASCII key yields AES-128, and any other length makes init throw, which
            // lands in the catch.
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);
            byte[] encrypted = cipher.doFinal(body);
            return encrypted;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * AES解密
     *
     * @param key:  密钥
     * @param iv:   向量
     * @param body: 解密内容
     * @return 解密结果，失败时返回原内容
     */
    public static byte[] decrypt(String key, String iv, byte[] body) {
        try {
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
            return cipher.doFinal(body);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return body;
    }
}
