/*
 * Checks how the app language is set: at launch from the carepath, from the menu's language
 * dialog, and when a subscription is redeemed. signedInLaunch signs in on sub-1, adds an agreed
 * research consent record and launches the app. serverLanguage reads the preferred language the
 * backend holds for its first user. tap walks the view tree and clicks by visible text;
 * chooseLanguage uses it to go through Menu, then Language, then the named entry in the dialog
 * fragment.
 */
package com.prisalin.buddycare.startup;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

@RunWith(AppTestRunner.class)
public class StartupLanguageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the view showing the text (or its nearest clickable parent), as a tap does. */
    private static boolean tap(View view, String text) {
        // contentEquals compares the shown CharSequence as it is, so styled text matches too; a
        // matching text that is not clickable passes the click to its nearest clickable ancestor.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The walk stops when the parent is not a View, as at the top of a window's view tree.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.isClickable()) return v.performClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        // False when no view shows the text, which the callers assert against.
        return false;
    }

    private Activity signedInLaunch() {
        AppTestRunner.signIn("sub-1");
        // Gson's parser accepts the unquoted keys and single quotes used here.
        backend().data().getAsJsonArray("consent_records").add(JsonParser.parseString(
                "{consent:'hc-research',agreed:true,carepath:'cp-1',user:'user-0001'}"));
        return AppTestRunner.launch();
    }

    private String serverLanguage() {
        return backend().data().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("preferred_communication_language").getAsString();
    }

    @Test
    public void launchAppliesTheCarepathLanguage() {
        // The carepath's language nl must be applied on the device and also sent to the server as
        // the user's preference.
        backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().addProperty("language", "nl");
        assertTrue(signedInLaunch() instanceof MainActivity);
        assertEquals("nl", LocaleHelper.getLanguage(app));
        assertEquals("nl", serverLanguage());
    }

    /** Opens Menu, then Language, and taps the language with this name. */
    private static void chooseLanguage(Activity main, String name) {
        assertTrue(tap(main.getWindow().getDecorView(), "Menu"));
        settle();
        assertTrue(tap(main.getWindow().getDecorView(), "Language"));
        settle();
        // The language dialog is found through the activity's fragment manager by this tag.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("Select a language");
        assertTrue(tap(dialog.requireDialog().getWindow().getDecorView(), name));
        settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void languageChosenInMenuIsSetAndAppRestarts() {
        Activity main = signedInLaunch();
        chooseLanguage(main, "Nederlands");
        assertEquals("nl", serverLanguage());
        // Choosing a language starts the app again; following that intent gives the restarted main
        // screen, now in Dutch.
        Activity restarted = AppTestRunner.follow(shadowOf(app).getNextStartedActivity());
        assertTrue(restarted instanceof MainActivity);
        assertEquals("nl", LocaleHelper.getLanguage(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void languageInUseChosenInMenuShowsAToastAndSendsNothing() {
        Activity main = signedInLaunch();
        JsonObject user = backend().data().getAsJsonArray("users").get(0).getAsJsonObject();
        // With the field removed, any request that sets it again would show up.
        user.remove("preferred_communication_language");
        chooseLanguage(main, "English");
        assertEquals("This language is already in use.", ShadowToast.getTextOfLatestToast());
        // the server never got the request that would have set it again
        assertFalse(user.has("preferred_communication_language"));
    }

    @Test
    public void redeemProposesPhoneLanguageOnlyBeforeAnyCarepath() {
        TokenHelper token = TokenHelper.getInstance(app);
        token.storeToken("JWT " + backend().tokenFor("user-0001"));
        SPHelper sp = SPHelper.getInstance(app);
        Retrofit retrofit = RetrofitFactory.getInstance(app).getRetrofit("https://api.example");
        // With no OperationID stored yet, redeem sends the phone language de as the preference and
        // stores the subscription id.
        assertEquals("sub-1", SubscriptionAction.INSTANCE.redeem(retrofit, sp, "555123456", 1985, token, "de", "en-us")
                .blockingGet().getID());
        settle();
        assertEquals("de", serverLanguage());
        assertEquals("sub-1", sp.getString("SubscriptionID"));
        // Once a carepath id is stored, a second redeem with nl leaves the server's language at
        // de.
        sp.storeString("OperationID", "cp-1");
        SubscriptionAction.INSTANCE.redeem(retrofit, sp, "987654321", 1952, token, "nl", "en-us").blockingGet();
        settle();
        assertEquals("de", serverLanguage());
    }
}
