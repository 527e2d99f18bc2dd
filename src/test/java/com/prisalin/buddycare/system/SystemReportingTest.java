/*
 * Checks two reporting settings in the app: that a sign-in passes the user's external ids to
 * Countly and Sentry, and that LocaleHelper's language choice reaches the text-to-speech engine.
 * The first test logs in through AuthAction against the fake backend and reads the ids back from
 * each SDK. The second sets locales and reads the language from the shadowed TextToSpeech.
 */
package com.prisalin.buddycare.system;

import android.content.Context;

import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.authentication.AuthAction;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TTSHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import io.sentry.Sentry;
import ly.count.android.sdk.Countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O6 analytics and crash reporting tagged with the user's external ids; O7 the read-aloud language. */
@RunWith(AppTestRunner.class)
public class SystemReportingTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signInTagsAnalyticsAndCrashReportsWithTheUsersExternalIds() {
        // Countly must already be initialized at application start, before any sign-in.
        assertTrue(Countly.sharedInstance().isInitialized());

        // A blocking e-mail login for a known backend user. The ids checked below come from its
        // account data.
        AuthAction.INSTANCE.login(RetrofitFactory.getInstance(app).getRetrofit("https://api.mobileapp.example"),
                SPHelper.getInstance(app), TokenHelper.getInstance(app),
                new CryptoCredential("emma.janssen@example.com", "Welcome123!", Credential.Method.EMAIL)).blockingGet();

        assertEquals("cly-user-1", Countly.sharedInstance().getDeviceID());
        assertEquals("sentry-user-1", Sentry.getContext().getUser().getData().get("UserID"));
    }

    @Test
    public void textToSpeechFollowsTheAppLanguageAndFallsBackToTheDefault() {
        // Setting the app locale also updates the shared TextToSpeech instance, and the stored
        // language reads back as "nl".
        LocaleHelper.setLocale(app, "nl");
        assertEquals(new Locale("nl"), shadowOf(TTSHelper.getInstance(app).getTTS()).getCurrentLanguage());
        assertEquals("nl", LocaleHelper.getLanguage(app));

        // A tag the engine cannot use makes the speech language fall back to English instead of
        // staying on Dutch.
        LocaleHelper.setLocale(app, "xx-yy");
        assertEquals(new Locale("en"), shadowOf(TTSHelper.getInstance(app).getTTS()).getCurrentLanguage());
    }
}
