/*
 * Encrypts bytes with an RSA public key in PKCS#1 v1.5 chunks, because one RSA operation takes
 * only a bounded input; chunk sizes come from the static size fields.
 */
package com.pridevio;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥分段加密工具
 */
public class RsaUtils {
    public static final String ALGORITHM_RSA = "RSA";
    // 密钥长度与填充长度
    public static int KEY_SIZE = 1024;
    /**
     * PKCS#1 v1.5 padding needs at least 11 bytes, so a 1024-bit key allows 128 - 11 = 117
     * plaintext bytes per chunk. The derived sizes are fixed at class load, so reassigning
     * KEY_SIZE later does not change them.
     */
    public static int PADDING_SIZE = 11;
    /**
     * 加密后每段的长度
     */
    public static int ENCRYPTED_BLOCK_SIZE = KEY_SIZE / 8;
    /**
     * 每段可加密的最大明文长度
     */
    public static int ENCRYPT_BLOCK_SIZE = ENCRYPTED_BLOCK_SIZE - PADDING_SIZE;
    /**
     * 解析公钥
     *
     * @param publicKey 公钥
     * @return 公钥 key
     */
    public static PublicKey parsePublicKey(byte[] publicKey) throws Exception {
        // Expects DER-encoded X.509 SubjectPublicKeyInfo bytes; other input makes generatePublic
        // throw.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
        KeyFactory factory = KeyFactory.getInstance(ALGORITHM_RSA);
        return factory.generatePublic(spec);
    }

    /**
     * 公钥分段加密
     *
     * @param plaintext 待加密
     * @param key       公钥
     */
    public static byte[] encrypt(byte[] plaintext, String key) throws Exception {
        // 一、平分需要多少次加密
        int batchCount = (plaintext.length / ENCRYPT_BLOCK_SIZE);
        // 二、是否需要加密余数部分
        if (plaintext.length % ENCRYPT_BLOCK_SIZE != 0) {
            // Example: 300 bytes gives 2 full chunks plus 66 left over, so batchCount is 3; empty
            // input gives 0, and the loop returns an empty array.
            batchCount += 1;
        }
        int offset = 0;
        ByteArrayOutputStream os = new ByteArrayOutputStream(batchCount * ENCRYPT_BLOCK_SIZE);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION_RSA);
        cipher.init(Cipher.ENCRYPT_MODE, RsaKeyManager.getInstance().loadPublicKey(key));
        while (offset < plaintext.length) {
            // 三、每一轮走多远
            int length = plaintext.length - offset;
            if (length > ENCRYPT_BLOCK_SIZE) {
                length = ENCRYPT_BLOCK_SIZE;
            }
            // 四、分段加密
            byte[] block = cipher.doFinal(plaintext, offset, length);
            // With a 1024-bit key each chunk becomes 128 bytes, so the 300-byte example yields 384
            // bytes.
            os.write(block);
            offset += ENCRYPT_BLOCK_SIZE;
        }
        os.close();
        return os.toByteArray();
    }

    public static final String TRANSFORMATION_RSA = "RSA/ECB/PKCS1Padding";
}
