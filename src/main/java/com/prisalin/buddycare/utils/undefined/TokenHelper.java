/*
 * Keeps the session token in a preference file named TokenStorage, opened through
 * EncryptedSharedPreferences with a keystore master key. If that setup fails, the same file name
 * is used as ordinary private preferences. In both cases the token value itself is encrypted with
 * a Scytale symmetric key under the alias TOKEN_ALIAS. One process-wide instance picks its storage
 * once in init. Reading an empty slot triggers a one-time migration from the older CurrentToken
 * entry in SPHelper, and prefixToken and trimToken add and strip the JWT scheme word.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

/**
 * The type Token helper
 *
 * A class that contains method to store and retrieve token
 *
 */
public class TokenHelper {

    private static volatile TokenHelper instance;
    private final Context context;
    /**
     * Set by init to the encrypted or the fallback preferences; every read and write goes through
     * it.
     */
    private SharedPreferences sharedPreferences;

    private TokenHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument, so the first context passed is held for the life of the process.
     */
    public static TokenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TokenHelper.class) {
                if (instance == null) {
                    instance = new TokenHelper(context);
                    instance.init();
                }
            }
        }

        return instance;
    }

    /**
     * Any key or file error in the encrypted setup falls back to plain preferences under the same
     * name, and the token then depends only on the value encryption in encryptToken.
     */
    private void init() {
        try {
            initEncryptedSharedPreference();
        } catch (GeneralSecurityException | IOException e) {
            // Fallback to default sp
            initDefaultSharedPreference();
            e.printStackTrace();
        }
    }

    private void initEncryptedSharedPreference() throws GeneralSecurityException, IOException {
        MasterKey.Builder builder = new MasterKey.Builder(context);
        // AES256_GCM master key, with AES256_SIV for preference keys and AES256_GCM for preference
        // values.
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        MasterKey masterKey = builder.build();

        sharedPreferences = EncryptedSharedPreferences.create(
                context,
                "TokenStorage",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    private void initDefaultSharedPreference() {
        sharedPreferences = context.getSharedPreferences("TokenStorage", Context.MODE_PRIVATE);
    }

    public void storeToken(@NonNull String key) {
        String encryptedToken = encryptToken(key);
        // Stored under TOKEN_ARG as Scytale ciphertext, on top of any file-level encryption.
        sharedPreferences.edit().putString("TOKEN_ARG", encryptedToken).apply();
    }

    public String getToken() {
        String encryptedToken = sharedPreferences.getString("TOKEN_ARG", "");

        // An empty slot means nothing is stored in the new format yet, so the legacy entry is
        // tried; if that is empty too, the result is "".
        if (encryptedToken.isEmpty())
            return checkOldTokenStorage();

        return decryptKey(encryptedToken);
    }

    /**
     * Removes every entry in TokenStorage; the TOKEN_ALIAS key stays in the Scytale store for the
     * next storeToken.
     */
    public void clearStorage() {
        sharedPreferences.edit().clear().apply();
    }

    private String encryptToken(@NonNull String key) {
        Store mStore = new Store(context);

        // Reuses the key under TOKEN_ALIAS or creates it on first use, so encryption and
        // decryption share one key.
        SecretKey mSymmetricKey = mStore.hasKey("TOKEN_ALIAS") ? mStore.getSymmetricKey("TOKEN_ALIAS", null) :
                mStore.generateSymmetricKey("TOKEN_ALIAS", null);

        Crypto mCrypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);
        return mCrypto.encrypt(key, mSymmetricKey);
    }

    private String decryptKey(@NonNull String encryptedKey) {
        Store mStore = new Store(context);

        SecretKey mSymmetricKey = mStore.hasKey("TOKEN_ALIAS") ? mStore.getSymmetricKey("TOKEN_ALIAS", null) :
                mStore.generateSymmetricKey("TOKEN_ALIAS", null);

        Crypto mCrypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);
        return mCrypto.decrypt(encryptedKey, mSymmetricKey);
    }

    /**
     * Copies a non-empty legacy token into the new storage and deletes the old entry, so later
     * reads take the TOKEN_ARG path.
     */
    private String checkOldTokenStorage() {
        String legacyToken = SPHelper.getInstance(context).getString("CurrentToken");

        if (legacyToken.isEmpty())
            return "";

        // Migrate old storage to new token storage
        migrateTokenToNewStorage(legacyToken);

        return legacyToken;
    }

    private String migrateTokenToNewStorage(@NonNull String legacyToken) {
        storeToken(legacyToken);
        SPHelper.getInstance(context).removeString("CurrentToken");
        return legacyToken;
    }

    /**
     * Puts the scheme word and a space before the token, e.g. abc becomes JWT abc.
     */
    public String prefixToken(@NonNull String dirtyToken) {
        String token = "%s %s";
        return String.format(token, "JWT", dirtyToken);
    }

    /**
     * Drops the first four characters whatever they are, e.g. JWT abc becomes abc; input shorter
     * than four characters gives an empty string.
     */
    public String trimToken(@NonNull String token) {
        String trimStr = "JWT ";
        try {
            return token.substring(trimStr.length());
        } catch (StringIndexOutOfBoundsException e) {
            return "";
        }
    }
}
