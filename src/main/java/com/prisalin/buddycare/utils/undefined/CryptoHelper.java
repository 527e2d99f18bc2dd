package com.prisalin.buddycare.utils.undefined;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import timber.log.Timber;

/**
 * Enum with no constants, used only as a holder for static helpers so it cannot be instantiated.
 */
public enum CryptoHelper {
    ;


    /**
     * Returns a 4096-bit RSA key pair, or null when the provider cannot create one; callers must
     * check for null.
     */
    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(4096);
            return keyGen.generateKeyPair();
        } catch (GeneralSecurityException ex) {
            Timber.e(ex);
            return null;
        }
    }

    /**
     * This method decrypt data using private key.
     *
     * @param data       the encrypted data as byte array (without Base64 encoding)
     * @param privateKey the user's private key
     * @return the decrypted data or an empty string if something failed on decryption
     */
    public static String decrypt(byte[] data, PrivateKey privateKey) {
        byte[] dectyptedText = null;

        try {
            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");

            // decrypt the text using the private key
            cipher.init(Cipher.PRIVATE_KEY, privateKey);
            dectyptedText = cipher.doFinal(data);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A failed decrypt leaves this null, so every failure collapses to an empty string and
        // cannot be told apart from empty plaintext.
        if (dectyptedText == null) {
            return "";
        }

        // Decodes with the platform default charset, so the sender must encode the plaintext the
        // same way.
        return new String(dectyptedText);
    }

    /**
     * This method decrypt URL-safe Base64 encoded data using private key.
     *
     * @param encodedData the data as Base64 encoded encrypted byte array
     * @param privateKey  the user's private key
     * @return the decrypted data or an empty string if something failed on decryption
     */
    public static String decrypt(String encodedData, PrivateKey privateKey) {
        // Input must be URL-safe Base64, using '-' and '_'; standard '+' and '/' input is not
        // expected here.
        return decrypt(Base64.decode(encodedData, Base64.URL_SAFE), privateKey);
    }


    /**
     * This method encode given public {@code key} as Base 64 string (NO_WRAPED) with PEM format
     *
     * @param key the public key
     * @return the Base 64 PEM public key string
     */
    public static String encodeKey(PublicKey key) {
        // NO_WRAP keeps the whole key on one line between the PEM markers rather than in
        // 64-character lines.
        String output = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder(output);
        sb.insert(0, "-----BEGIN PUBLIC KEY-----\n");
        sb.append("\n-----END PUBLIC KEY-----");
        return sb.toString();
    }


}
