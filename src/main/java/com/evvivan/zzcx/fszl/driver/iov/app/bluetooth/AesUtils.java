/*
 * Wraps AES in CBC mode with PKCS7 padding for packet encryption and decryption. The String
 * overloads turn key and IV into bytes with the platform default charset and then call the
 * byte-array overloads. Those overloads build a fresh Cipher on every call, so no cipher state is
 * shared between calls. Decryption passes the IV through generateIV as AlgorithmParameters, while
 * encryption passes an IvParameterSpec directly.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import java.security.AlgorithmParameters;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * 加密
     * <param name="key">加密的密钥</param>
     * <param name="iv">加密的偏移量</param>
     * <param name="message">消息体</param>
     */
    public static byte[] encrypt(String key, String iv, byte[] message) {
        // getBytes() uses the platform default charset, so the key string must encode to 16, 24 or
        // 32 bytes and the IV string to 16 bytes.
        return encrypt(message, key.getBytes(), iv.getBytes());
    }

    /**
     * AES加密
     * <param name="message">待加密的内容</param>
     * <param name="keyBytes">加密密钥，长度为128 192 256 bits.</param>
     * <param name="iv">偏移量</param>
     */
    public static byte[] encrypt(byte[] message, byte[] keyBytes, byte[] iv) {
        final String methodStr = "AES/CBC/PKCS7Padding";
        Cipher cipher;
        byte[] encrypted;
        try {
            cipher = Cipher.getInstance(methodStr);
            Key key = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            encrypted = cipher.doFinal(message);
        } catch (Exception e) {
            // Checked failures, such as an invalid key or IV length, are wrapped unchecked so
            // callers like Fzk.build need no try block.
            throw new RuntimeException(e);
        }
        return encrypted;
    }

    /**
     * 解密
     * <param name="key">解密的密钥</param>
     * <param name="iv">解密的偏移量</param>
     * <param name="message">密文</param>
     */
    public static byte[] decrypt(String key, String iv, byte[] message) {
        return decrypt(message, key.getBytes(), iv.getBytes());
    }

    /**
     * 解密AES加密过的内容
     *
     * @param message  AES加密过过的内容
     * @param keyBytes AES的密钥
     * @param iv       偏移量
     * @return 明文
     */
    public static byte[] decrypt(byte[] message, byte[] keyBytes, byte[] iv) {
        final String methodStr = "AES/CBC/PKCS7Padding";
        Cipher cipher;
        byte[] encrypted;
        try {
            cipher = Cipher.getInstance(methodStr);
            Key key = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, key, generateIV(iv));
            encrypted = cipher.doFinal(message);
        } catch (Exception e) {
            // A wrong key, a wrong IV or corrupted ciphertext usually fails the padding check and
            // surfaces here as a RuntimeException.
            throw new RuntimeException(e);
        }
        return encrypted;
    }

    /**
     * 生成iv
     *
     * @throws Exception
     */
    public static AlgorithmParameters generateIV(byte[] iv) throws Exception {
        AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
        params.init(new IvParameterSpec(iv));
        return params;
    }

}
