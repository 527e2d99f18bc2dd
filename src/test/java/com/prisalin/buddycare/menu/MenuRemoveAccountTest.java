/*
 * Robolectric checks that the profile settings remove the whole account or only the carepath's
 * patient data once the password is confirmed. confirm() opens profile settings through the
 * signed-in menu and passes the password straight to onPasswordInput, so the password dialog's own
 * UI is never shown. Outcomes are read from the backend's JSON and from the stored token: an empty
 * token means the user was signed out.
 */
package com.prisalin.buddycare.menu;

import android.app.Activity;

import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog.PasswordPurpose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Removing the account or the patient data from the profile settings, confirmed by password (L5). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuRemoveAccountTest {

    /** Opens the profile settings and enters the password as the password dialog hands it over. */
    private static GeneralActivity confirm(String password, PasswordPurpose purpose) {
        GeneralActivity profile = (GeneralActivity) MenuScreenTest.click(MenuScreenTest.openMenu(), "Profile settings");
        // The password and purpose are handed to the activity directly, as the password dialog
        // would pass them.
        profile.onPasswordInput(password, purpose);
        AppTestRunner.settle();
        return profile;
    }

    @Test
    public void rightPasswordRemovesTheAccountAndSignsOut() {
        // The seeded user's password removes every user on the backend and clears the token to an
        // empty string.
        GeneralActivity profile = confirm("Welcome123!", PasswordPurpose.REMOVE_ACCOUNT);
        assertEquals(0, AppTestRunner.backend().data().getAsJsonArray("users").size());
        assertEquals("", TokenHelper.getInstance(profile).getToken());
    }

    @Test
    public void rightPasswordRemovesThePatientDataOfTheCarepath() {
        GeneralActivity profile = confirm("Welcome123!", PasswordPurpose.REMOVE_PATIENT);
        assertEquals(0, AppTestRunner.backend().data().getAsJsonArray("pain_values").size());
        // Every pain value goes, one subscription is expected to remain, and the user is signed
        // out as well.
        assertEquals(1, AppTestRunner.backend().data().getAsJsonArray("subscriptions").size());
        assertEquals("", TokenHelper.getInstance(profile).getToken());
    }

    @Test
    public void wrongPasswordRemovesNothing() {
        GeneralActivity profile = confirm("Wrong123!", PasswordPurpose.REMOVE_ACCOUNT);
        assertEquals(1, AppTestRunner.backend().data().getAsJsonArray("users").size());
        // With a wrong password the user is kept and the token stays non-empty.
        assertFalse(TokenHelper.getInstance(profile).getToken().isEmpty());
    }
}
