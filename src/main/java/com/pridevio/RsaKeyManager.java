/*
 * One shared instance whose publicKey is replaced by each successful loadPublicKey call.
 */
package com.pridevio;

import java.security.PublicKey;

/**
 * Keeps the RSA public key, read from its PEM text.
 */
public class RsaKeyManager {
    public static RsaKeyManager instance = new RsaKeyManager();

    public PublicKey publicKey;

    public static RsaKeyManager getInstance() {
        return instance;
    }

    /**
     * Drops the "-----BEGIN/END ...-----" lines; Base64Util.decode skips the line breaks.
     */
    public PublicKey loadPublicKey(String pemText) throws Exception {
        // A failure while decoding or parsing throws before the assignment, so the earlier key
        // stays in place.
        publicKey = RsaUtils.parsePublicKey(Base64Util.decode(pemText.replaceAll("-----[^-]*-----", "")));
        return publicKey;
    }
}
