/*
 * Wraps a stream in a CipherInputStream with a new cipher on each call, so each returned stream
 * transforms the bytes as they are read rather than all at once. Decrypting with the same key
 * reverses encrypting, and closing the returned stream also closes the source.
 */
package com.calvotro.clover_app.helpers;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts or decrypts a stream as it is read, with the cipher the key names (an "AES" key gives
 * AES/ECB/PKCS5Padding).
 */
public class CSEncryptHelper {

    public static CipherInputStream encryptInputStreamByKeySpec(SecretKeySpec key, InputStream inputStream) throws GeneralSecurityException {
        return new CipherInputStream(inputStream, getCipher(key, Cipher.ENCRYPT_MODE));
    }

    public static CipherInputStream decryptInputStreamByKeySpec(SecretKeySpec key, InputStream inputStream) throws GeneralSecurityException {
        return new CipherInputStream(inputStream, getCipher(key, Cipher.DECRYPT_MODE));
    }

    private static Cipher getCipher(SecretKeySpec key, int mode) throws GeneralSecurityException {
        // An algorithm name the platform lacks throws here, before any stream is made.
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(mode, key);
        return cipher;
    }
}
