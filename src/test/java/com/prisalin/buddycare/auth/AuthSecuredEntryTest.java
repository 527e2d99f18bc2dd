/*
 * Tests what AccessSecuredActivity does on entry and the PIN setup paths. These are unlocking with
 * a stored PIN and its attempt counter, setting a first PIN or replacing one from GeneralActivity,
 * reopening an unfinished birth-year retry after a restart, and resetting a password from a link.
 * open() accepts the consents, optionally stores a valid token and user for the first seeded user,
 * then builds the activity with the given intent. State is set and checked through the
 * AccessSecured preferences, SPHelper, TokenHelper and the activity the app starts next.
 */
package com.prisalin.buddycare.auth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.authentication.PasswordAction;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.system.ActivityAlias;
import com.prisalin.buddycare.utils.system.PackageManagerUtil;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1 unlock with the PIN, F2 choose or reset the lock method, E5 the retry page after a restart, E9 reset the password from the e-mailed link, K3 the share entry. */
@RunWith(AppTestRunner.class)
public class AuthSecuredEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The three consents agreed (the first screens on a new install), then the secured entry. */
    private FragmentActivity open(Intent intent, boolean signedIn) {
        AppTestRunner.agreeAppConsents();
        if (signedIn) {
            String user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
            // A real token for that user, in the "JWT " form the app keeps after a login.
            TokenHelper.getInstance(app).storeToken("JWT " + AppTestRunner.backend().tokenFor(user));
            SPHelper.getInstance(app).storeString("UserID", user).storeBoolean("isRealUser", true);
        }
        // setClass keeps the intent's action, data and extras while pointing it at
        // AccessSecuredActivity; setup() then creates, starts and resumes it.
        FragmentActivity activity = Robolectric.buildActivity(AccessSecuredActivity.class, intent.setClass(app, AccessSecuredActivity.class)).setup().get();
        settle();
        return activity;
    }

    private static List<String> dialog() {
        // A dialog must have been shown first; with none, getLatestDialog returns null.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void wrongPinCountsDownAndTheRightPinUnlocks() {
        // As an earlier sign-out leaves it: the share entry switched off.
        PackageManagerUtil.disableIntentFilter(app, ActivityAlias.AccessSecured);
        // The PIN is kept in its own AccessSecured preferences under PinCode; commit writes it
        // before the activity reads it.
        app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).edit().putString("PinCode", "2580").commit();
        FragmentActivity activity = open(new Intent(), true);
        // A signed-in user with a stored PIN sees only the PIN page.
        assertEquals("[AccessSecuredFragment]", fragments(activity).toString());
        EditText pin = activity.findViewById(R.id.et_pin_code);

        // No button is pressed: setting the text and settling is enough to run the check.
        pin.setText("1111");
        settle();
        assertTrue(dialog().contains(app.getString(R.string.pin_code_error_msg_wrong)));
        // One wrong entry leaves 9 attempts, and AppLock stays set.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("9 attempts left"));
        assertTrue(SPHelper.getInstance(app).getBoolean("AppLock"));

        pin.setText("2580");
        settle();
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The right PIN resets the wrong-entry counter and clears AppLock.
        assertEquals(0, SPHelper.getInstance(app).getInt("UnlockAttemptCount"));
        assertFalse(SPHelper.getInstance(app).getBoolean("AppLock"));
        // ACTION_SEND with an image type resolves to the alias whose target is
        // AccessSecuredActivity, so unlocking switched the share entry back on.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(app.getPackageName());
        assertEquals(AccessSecuredActivity.class.getName(), app.getPackageManager().resolveActivity(share, 0).activityInfo.targetActivity);
    }

    @Test
    public void theLastWrongPinSignsOut() {
        app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).edit().putString("PinCode", "2580").commit();
        // Nine wrong entries are already counted; the next one signs the user out.
        SPHelper.getInstance(app).storeInt("UnlockAttemptCount", 9);
        FragmentActivity activity = open(new Intent(), true);

        ((EditText) activity.findViewById(R.id.et_pin_code)).setText("1111");
        settle();
        assertEquals(AuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Signing out leaves the token as an empty string.
        assertEquals("", TokenHelper.getInstance(app).getToken());
    }

    @Test
    public void firstSignInAsksForAPinAndRefusesAWeakOne() {
        // With AuthRelative set, the entry shows the lock-method setter instead of the PIN page.
        FragmentActivity activity = open(new Intent().putExtra("AuthRelative", true), true);
        assertTrue(fragments(activity).toString(), fragments(activity).contains("LockMethodSetterFragment"));

        ((EditText) activity.findViewById(R.id.input_pin_code)).setText("1234");
        ((EditText) activity.findViewById(R.id.input_pin_code_repeat)).setText("1234");
        activity.findViewById(R.id.btn).performClick();
        settle();
        // A weak PIN is refused with a dialog, and nothing is written to PinCode.
        assertTrue(dialog().contains(app.getString(R.string.pin_code_error_msg_weak)));
        assertFalse(app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).contains("PinCode"));

        ((EditText) activity.findViewById(R.id.input_pin_code)).setText("2580");
        ((EditText) activity.findViewById(R.id.input_pin_code_repeat)).setText("2580");
        activity.findViewById(R.id.btn).performClick();
        settle();
        // An accepted PIN is stored as entered, and the app goes on to LaunchActivity.
        assertEquals("2580", app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).getString("PinCode", ""));
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockMechanismFromTheMenuReplacesThePin() {
        app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).edit().putString("PinCode", "2580").commit();
        // GeneralActivity with ActionType AccessSecured opens the PIN setter directly, while an
        // older PIN is already stored.
        FragmentActivity activity = Robolectric.buildActivity(GeneralActivity.class,
                new Intent(app, GeneralActivity.class).putExtra("ActionType", "AccessSecured")).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.input_pin_code)).setText("1470");
        ((EditText) activity.findViewById(R.id.input_pin_code_repeat)).setText("1470");
        activity.findViewById(R.id.btn).performClick();
        settle();
        assertTrue(dialog().contains(app.getString(R.string.pin_code_msg_reset_success)));
        // The new PIN overwrites the old one.
        assertEquals("1470", app.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE).getString("PinCode", ""));
    }

    @Test
    public void anUnfinishedBirthYearRetryIsReopenedAfterARestartUntilNoAttemptsAreLeft() {
        // The state a retry page leaves when the app stops while it is open: the flag, the code,
        // the first name and 2 remaining attempts.
        SPHelper.getInstance(app).storeBoolean("UnmatchedInfoOpen", true).storeString("ActivationCode", "555123456")
                .storeString("FirstName", "Emma").storeInt("RemainAttempts", 2);
        open(new Intent(), true);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // The remaining attempts are passed to AuthActivity as ArgRemainAttempts.
        assertEquals(2, next.getIntExtra("ArgRemainAttempts", 0));

        // With no attempts left, the entry still leads to AuthActivity but signs the user out.
        SPHelper.getInstance(app).storeInt("RemainAttempts", 0);
        // open() stores the token again, so the empty token afterwards shows that the entry
        // cleared it.
        open(new Intent(), true);
        assertEquals(AuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TokenHelper.getInstance(app).getToken());
    }

    @Test
    public void resetLinkSetsTheNewPasswordAndAWrongTokenShowsTheExpiredLink() {
        // A reset link whose token the backend does not accept.
        FragmentActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.example/api/v1/auth/password/reset?uidb64=dXNlci0wMDAx&token=wrong-token")), false);
        assertTrue(fragments(activity).contains("PasswordResetFragment"));
        ((EditText) activity.findViewById(R.id.password)).setText("NewPass123!");
        ((EditText) activity.findViewById(R.id.password_repeat)).setText("NewPass123!");
        activity.findViewById(R.id.button).performClick();
        settle();
        // The rejected token brings the expired-link message.
        assertTrue(dialog().contains(app.getString(R.string.el_msg)));

        // A new request while the seeded one is still open; the stand-in prints the e-mailed link.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture the printed link; the finally block
        // restores it even if the request throws.
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            // blockingGet waits for the request to finish before the captured output is read.
            PasswordAction.INSTANCE.submit(RetrofitFactory.getInstance(app).getRetrofit("https://api.example"), "emma.janssen@example.com").blockingGet();
        } finally {
            System.setOut(out);
        }
        // Takes the first https URL in the output; \S+ stops at the first whitespace.
        Matcher link = Pattern.compile("https://\\S+").matcher(printed.toString());
        assertTrue(printed.toString(), link.find());
        // With the BROWSABLE category, resolveActivity returns AccessSecuredActivity itself (the
        // name, not an alias target), so the link opens that activity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group())).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(AccessSecuredActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Opens the entry again with the valid link and without a signed-in user.
        activity = open(view, false);
        ((EditText) activity.findViewById(R.id.password)).setText("NewPass123!");
        ((EditText) activity.findViewById(R.id.password_repeat)).setText("NewPass123!");
        activity.findViewById(R.id.button).performClick();
        settle();
        assertTrue(fragments(activity).contains("PasswordResetSuccessFragment"));
        // The backend keeps the password as given, so the new one is compared directly.
        JsonElement password = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("password");
        assertEquals("NewPass123!", password.getAsString());
    }
}
