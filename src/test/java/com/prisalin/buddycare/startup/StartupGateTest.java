/*
 * Drives AccessSecuredActivity, the app's launcher entry, through its first-run gate under
 * AppTestRunner, so each test starts on a fresh device with the stub backend behind it. Tests
 * launch the app as the launcher does and press the agree or disagree button of the consent
 * fragment on top. They then read the activity starts queued on the application to see where the
 * gate sends the user: to sign-in, a password reset, messages, or the store for a forced update.
 */
package com.prisalin.buddycare.startup;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class StartupGateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The consent on top of the gate, or agrees to it on screen as a user does (agree = true). */
    private static Fragment consent(Activity gate, boolean agree) {
        // The most recently added fragment is taken as the consent on top.
        List<Fragment> all = ((FragmentActivity) gate).getSupportFragmentManager().getFragments();
        Fragment top = all.get(all.size() - 1);
        if (agree) {
            top.requireView().findViewById(R.id.consent_btn_agree).performClick();
            settle();
        }
        // Returns the fragment that was on top before any click, not the one that replaces it, so
        // a caller reads a consent's texts with agree = false before agreeing to it.
        return top;
    }

    @Test
    public void newUserAgreesToAppConsentsThenReachesSignIn() {
        Activity gate = AppTestRunner.launch();
        assertTrue(gate instanceof AccessSecuredActivity);
        assertEquals("[ConsentFragment]", fragments(gate).toString());
        // The three app consents come one after another in this order; each pass reads the title
        // of the consent on top, then agrees, which brings up the next.
        for (String title : new String[]{"Terms of use", "Privacy statement", "News and offers"}) {
            assertEquals(title, texts(consent(gate, false).requireView()).get(0));
            consent(gate, true);
        }
        String stored = app.getSharedPreferences(app.getString(R.string.consent_sp_file_key), Context.MODE_PRIVATE)
                .getString("AgreedTos", "");
        // The stored value is the consent serialised by Gson, so the check looks for the id inside
        // the JSON rather than comparing the whole string.
        assertTrue(stored.contains("tos-1"));
        // Agreeing to the last consent queues the next start after launch has returned, so the
        // test follows that start itself.
        Activity auth = AppTestRunner.follow(shadowOf(app).getNextStartedActivity());
        assertTrue(auth instanceof AuthActivity);
        assertEquals("[LoginFragment]", fragments(auth).toString());
    }

    @Test
    public void refusingTermsKeepsTheGateAndBackQuits() {
        Activity gate = AppTestRunner.launch();
        consent(gate, false).requireView().findViewById(R.id.consent_btn_disagree).performClick();
        settle();
        // Refusing starts nothing and leaves the terms on top, so reading the top consent again
        // still gives its title.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Terms of use", texts(consent(gate, false).requireView()).get(0));
        gate.onBackPressed();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void passwordResetLinkOpensResetFormBeforeSignIn() {
        Activity gate = AppTestRunner.launch();
        for (int i = 0; i < 3; i++) consent(gate, true);
        // Drops the sign-in start queued by the third agreement, so only the link's own starts are
        // followed.
        shadowOf(app).clearNextStartedActivities();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/reset?uidb64=dXNlci0x&token=seed-reset-token"));
        // follow takes the class from the intent's component, so the link is aimed at the gate
        // directly.
        link.setClass(app, AccessSecuredActivity.class);
        Activity reset = AppTestRunner.follow(link);
        assertTrue(reset instanceof AccessSecuredActivity);
        assertEquals("[PasswordResetFragment]", fragments(reset).toString());
    }

    @Test
    public void conversationNotificationOpensMessagesForSignedInUser() {
        Activity gate = AppTestRunner.launch();
        for (int i = 0; i < 3; i++) consent(gate, true);
        // A token the backend accepts makes the user count as signed in.
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        shadowOf(app).clearNextStartedActivities();
        Intent push = new Intent(app, AccessSecuredActivity.class)
                .putExtra("type", "CAREPATH_NEW_MESSAGE").putExtra("comment_id", "msg-2");
        // Built directly instead of through follow, so the start it makes stays queued for the
        // check below.
        Activity entry = Robolectric.buildActivity(AccessSecuredActivity.class, push).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPHelper.getInstance(app).getStringSet("ConvoNewItems").contains("msg-2"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void returnFromBackgroundWithOutdatedAppForcesUpdate() {
        // Raises the minimum version the backend reports; the cold launch must still show no
        // update dialog, so only a return from the background checks it.
        backend().data().addProperty("android_min_version", "v3.0.0");
        Activity cold = AppTestRunner.launch();
        assertNull(((FragmentActivity) cold).getSupportFragmentManager().findFragmentByTag("Force Update"));
        // What the process lifecycle observer stores when the app returns from the background.
        SPHelper.getInstance(app).storeBoolean("IsAppStartedFromBackground", true);
        // A second gate, as Android creates when the app comes back to the front, reads the
        // background flag stored above.
        FragmentActivity back = Robolectric.buildActivity(AccessSecuredActivity.class).setup().get();
        settle();
        DialogFragment update = (DialogFragment) back.getSupportFragmentManager().findFragmentByTag("Force Update");
        assertNotNull(update);
        update.requireDialog().findViewById(R.id.button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The update button opens this package's store listing and closes the gate.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(back.isFinishing());
    }

    @Test
    public void returnFromBackgroundWithAnInstalledBuildAtTheMinimumShowsNoUpdate() {
        backend().data().addProperty("android_min_version", "v3.0.0");
        AppTestRunner.launch();
        // Set after launch to the server minimum without its leading v; the test expects a build
        // equal to the minimum to count as up to date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.0.0";
        SPHelper.getInstance(app).storeBoolean("IsAppStartedFromBackground", true);
        FragmentActivity back = Robolectric.buildActivity(AccessSecuredActivity.class).setup().get();
        settle();
        assertNull(back.getSupportFragmentManager().findFragmentByTag("Force Update"));
    }
}
