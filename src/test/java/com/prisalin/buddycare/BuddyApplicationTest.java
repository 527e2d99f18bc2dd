/*
 * Checks that the application AppTestRunner starts is BuddyApplication, that its light typeface
 * was loaded rather than left at the default, and that the Realm key is stable across calls, so
 * the default Realm can be opened.
 */
package com.prisalin.buddycare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.prisalin.buddycare.utils.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(AppTestRunner.class)
public class BuddyApplicationTest {

    @Test
    public void applicationStartsWithFontsAndEncryptedRealm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuddyApplication);
        // assertNotSame compares references, so any typeface object other than Typeface.DEFAULT
        // passes.
        assertNotSame(Typeface.DEFAULT, BuddyApplication.getStaticLightTypeFace());
        // The key made at start-up is kept in the key store, so the encrypted Realm opens again.
        assertArrayEquals(RealmHelper.generateOrGetKey(RuntimeEnvironment.getApplication()),
                RealmHelper.generateOrGetKey(RuntimeEnvironment.getApplication()));
        // getDefaultInstance throws when no default configuration exists or the file cannot be
        // opened, so opening it is the check; close releases the instance.
        Realm.getDefaultInstance().close();
    }
}
