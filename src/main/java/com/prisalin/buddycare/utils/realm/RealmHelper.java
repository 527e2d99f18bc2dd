/*
 * Builds and installs the app's default Realm configuration and produces the key that encrypts it.
 * setGlobalRealmConfig picks the main or note configuration and makes it the default, which
 * RealmAgent and write here then open. generateOrGetKey supplies the key those configurations
 * take, using randomString for the key text. That text is kept in shared preferences only in
 * encrypted form, under a symmetric key held by Store.
 */
package com.prisalin.buddycare.utils.realm;

import android.content.Context;
import android.content.SharedPreferences;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.SecretKey;

public enum RealmHelper {

    ;

    /**
     * One shared SecureRandom serves every randomString call.
     */
    private static final SecureRandom rnd = new SecureRandom();

    /**
     * Each of the len characters is drawn uniformly from 62 digits and letters; len 0 returns an
     * empty string.
     */
    public static String randomString(int len){
        String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
        return sb.toString();
    }

    public static void setGlobalRealmConfig(byte[] key, RealmTarget... target) {

        // Only target[0] matters; an empty array selects MAIN, so a call with just a key
        // configures buddy.realm.
        RealmTarget targetM = target.length==0? RealmTarget.MAIN : target[0];

        //Fake encrypted realm for removing realm file
        RealmConfiguration.Builder fakebuilder = new RealmConfiguration.Builder();
        fakebuilder.name("default.realm");
        fakebuilder.deleteRealmIfMigrationNeeded();
        fakebuilder.encryptionKey(new byte[64]);


        // Removes the file named default.realm before the chosen configuration becomes the
        // default. Both chosen configurations use other file names, so their data is untouched.
        Realm.deleteRealm(fakebuilder.build());
        Realm.setDefaultConfiguration(targetM==RealmTarget.NOTE? noteRealmConfig(key) : mainRealmConfig(key));
    }

  /**
   * The note configuration uses the file buddy-note.realm, a schema limited to NoteRealmModule's
   * Note class, and version 1. It has no delete-on-migration option, so a schema mismatch is not
   * resolved by wiping the file.
   */
  private static RealmConfiguration noteRealmConfig(byte[] key){
      RealmConfiguration configuration;

      // an empty key means an unencrypted realm
      if (key.length != 0) {
          RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
          builder.name("buddy-note.realm");
          builder.modules(new NoteRealmModule());
          builder.schemaVersion(1);
          // A non-empty key goes straight to Realm, which expects 64 bytes, such as the key
          // generateOrGetKey returns.
          builder.encryptionKey(key);
          configuration = builder.build();

      } else {
          RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
          builder.name("buddy-note.realm");
          builder.modules(new NoteRealmModule());
          builder.schemaVersion(1);
          configuration = builder.build();
      }

      return configuration;
  }

    /**
     * The main configuration uses the file buddy.realm with the default module at schema version
     * 38. deleteRealmIfMigrationNeeded means a schema change discards the stored data instead of
     * migrating it.
     */
    private static RealmConfiguration mainRealmConfig(byte[] key){
        RealmConfiguration configuration;

        // an empty key means an unencrypted realm
        if (key.length != 0) {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.name("buddy.realm");
            builder.schemaVersion(38);
            builder.deleteRealmIfMigrationNeeded();
            builder.encryptionKey(key);
            configuration = builder.build();

        } else {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.name("buddy.realm");
            builder.schemaVersion(38);
            builder.deleteRealmIfMigrationNeeded();
            configuration = builder.build();
        }

        return configuration;
    }

    /**
     * Returns the same key bytes on every call after the first, as long as both the stored
     * symmetric key and the preference entry remain.
     */
    public static byte[] generateOrGetKey(Context context) {
        Store store = new Store(context.getApplicationContext());
        Crypto crypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);

        SecretKey key ;

        // The Store alias holds the symmetric key that guards the Realm key, so it is generated
        // only when absent.
        if (store.hasKey("EncrptedRealmKey")) {
            key = store.getSymmetricKey("EncrptedRealmKey", null);
        } else {
            key = store.generateSymmetricKey("EncrptedRealmKey", null);
        }

        SharedPreferences pref;
        pref = context.getSharedPreferences("RealmEncrption", Context.MODE_PRIVATE);
        String encryptedMsg = pref.getString("EncrptedRealmKey", "");
        byte[] realmKey = null;
        // On the first run, the random text becomes the Realm key and is saved only after being
        // encrypted with the symmetric key.
        if (encryptedMsg.isEmpty()){

            String realmKeyText = randomString(64);
            // randomString(64) yields 64 ASCII characters, so UTF-8 encoding gives exactly 64
            // bytes.
            realmKey = realmKeyText.getBytes(StandardCharsets.UTF_8);
            encryptedMsg = crypto.encrypt(realmKeyText, key);

            pref.edit().putString("EncrptedRealmKey", encryptedMsg).apply();
        }
        else{
            // Later runs decrypt the saved text and encode it the same way, reproducing the same
            // key bytes.
            String decryptedMsg = crypto.decrypt(encryptedMsg, key);
            realmKey = decryptedMsg.getBytes(StandardCharsets.UTF_8);
        }
        return  realmKey;
    }

    /**
     * Uses the same per-object transaction and emit sequence as RealmAgent.write, without needing
     * its instance.
     */
    public static <T extends RealmModel> Flowable<T> write(T ... objects) {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();

            try {
                for (final T object : objects) {
                    realm.executeTransaction(_realm -> _realm.insertOrUpdate(object));
                    emitter.onNext(object);
                }
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

}
