/*
 * Encrypts and decrypts strings with a key held in the Android key store under one alias, and
 * picks the scheme by API level: AES/ECB/PKCS7 from M on, RSA/ECB/PKCS1 from JELLY_BEAN_MR2 up to
 * M, and the input unchanged below JELLY_BEAN_MR2. getInstance updates the shared alias, keeps the
 * first application context and loads the key store, generating a key when none exists under the
 * alias. encryptString and decryptString read that loaded store, so getInstance must run first.
 * Ciphertext is Base64 text, and every failure is printed and returned as null.
 */
package com.calvotro.clover_cloud.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public class CSKeyStoreHelper {
    private static class CSKeyStoreHolder {
        private static final CSKeyStoreHelper instance = new CSKeyStoreHelper();
    }

    /**
     * Holds the first application context passed to getInstance. Key generation uses the context
     * passed on each call instead.
     */
    Context context;
    private KeyStore keyStore;
    /**
     * Shared by every caller of the singleton: a getInstance call with a non-null alias changes it
     * for all later encrypt and decrypt calls.
     */
    private String alias = "default";

    // Generates the key inside the key store; the returned value is always null
    @TargetApi(Build.VERSION_CODES.M)
    private SecretKey generateAesKey(String alias) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Randomized encryption is switched off because ECB takes no IV, and the key is limited to
        // the ECB mode and PKCS7 padding that the ciphers below request.
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .build();
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
        return null;
    }

    /**
     * Below KitKat no key is generated, so nothing is stored under the alias.
     */
    private void ensureKey(Context context) throws Exception {
        int sdkInt = Build.VERSION.SDK_INT;

        if (sdkInt >= Build.VERSION_CODES.M) {
            generateAesKey(alias);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            generateRsaKey(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void generateRsaKey(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate for the RSA pair is valid from now until one year later.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec mSpec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .setKeySize(2048)
                .build();

        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpGenerator.initialize(mSpec);
        kpGenerator.generateKeyPair();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private String decryptAesString(String stringEncryption) {
        String result;
        try {
            result = decryptAesValue(alias, stringEncryption);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private String decryptAesValue(String alias, String stringEncryption) throws Exception {
        // Base64.DEFAULT matches what encryptAesValue writes, including the line breaks that
        // encoding inserts.
        byte[] encryption = Base64.decode(stringEncryption, Base64.DEFAULT);

        //ECB PKCS7Padding, no need for iv
        final Cipher cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_ECB + "/" +
                        KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // getSecretKey2 can return null, and init then throws, which decryptAesString turns into a
        // null result.
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey2(alias));
        byte[] text = cipher.doFinal(encryption);
        return new String(text, StandardCharsets.UTF_8);
    }

    private String decryptRsa(String stringEncryption) throws Exception {
        String result;
        // Below JELLY_BEAN_MR2 the text passes through unchanged, matching encryptRsa.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stringEncryption;
        } else {

            // The private half of the pair made by generateRsaKey. encryptRsa uses the public half
            // taken from the pair's certificate.
            PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(Base64.decode(stringEncryption, Base64.DEFAULT));
            result = new String(decrypted, StandardCharsets.UTF_8);
        }
        return result;
    }

    private String encryptAesString(String stringEncryption) {
        String result;
        try {
            result = encryptAesValue(alias, stringEncryption);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * loadKeyStore runs on every call, so a changed alias gets its key created here if none exists
     * yet.
     */
    public static CSKeyStoreHelper getInstance(Context context, String alias) {
        if (alias != null) {
            CSKeyStoreHolder.instance.setAlias(alias);
        }
        if (CSKeyStoreHolder.instance.getContext() == null) {
            CSKeyStoreHolder.instance.setContext(context.getApplicationContext());
        }
        CSKeyStoreHolder.instance.loadKeyStore(context);
        return CSKeyStoreHolder.instance;
    }

    private String encryptAesValue(String alias, String stringEncryption) throws Exception {

        final Cipher cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_ECB + "/" +
                        KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey2(alias));
        byte[] encryption = cipher.doFinal(stringEncryption.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encryption, Base64.DEFAULT);
    }

    private String encryptRsa(String value) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return value;
        }

        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // A 2048-bit key with PKCS#1 padding takes at most 245 input bytes, so longer values make
        // doFinal throw, and encryptString returns null.
        byte[] encryption = cipher.doFinal(value.getBytes());
        return Base64.encodeToString(encryption, Base64.DEFAULT);
    }

    /**
     * When no entry exists, getEntry returns null, and the resulting NullPointerException reaches
     * encryptAesString or decryptAesString, which return null. Any non-secret entry, such as an
     * RSA pair, is replaced instead.
     */
    private SecretKey getSecretKey2(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        KeyStore.SecretKeyEntry secretKeyEntry;
        SecretKey secretKey = null;
        try {
            secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            secretKey = secretKeyEntry.getSecretKey();
        } catch (ClassCastException e) {
            // The entry under this alias is not a secret key: replace it with a new AES key
            keyStore.deleteEntry(alias);
            try {
                generateAesKey(alias);
                // generateAesKey stores the key rather than returning it, so the new entry is read
                // back from the store.
                secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
                secretKey = secretKeyEntry.getSecretKey();
            } catch (NoSuchProviderException ex) {
                ex.printStackTrace();
            } catch (InvalidAlgorithmParameterException ex) {
                ex.printStackTrace();
            }
        }
        return secretKey;
    }

    private void loadKeyStore(Context context) {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android key store is loaded with no input stream, and this must happen before
            // containsAlias or any other lookup.
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                ensureKey(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decryptString(String stringEncryption) {
        String result;
        int sdkInt = Build.VERSION.SDK_INT;
        // Chooses the same branch encryptString used on this device, so data is read only with the
        // scheme that wrote it.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stringEncryption;
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            result = decryptAesString(stringEncryption);
        } else {
            try {
                result = decryptRsa(stringEncryption);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * A null result means encryption failed, not that the input was empty. Below JELLY_BEAN_MR2
     * the plain input is returned.
     */
    public String encryptString(String stringEncryption) {
        String result;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = stringEncryption;
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            result = encryptAesString(stringEncryption);
        } else {
            try {
                result = encryptRsa(stringEncryption);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public String getAlias() {
        return alias;
    }

    public Context getContext() {
        return context;
    }

    public CSKeyStoreHelper setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CSKeyStoreHelper setContext(Context context) {
        this.context = context;
        return this;
    }
}
