/*
 * Drives the contact step for anonymous accounts, where an e-mail or phone number is bound on
 * LaunchActivity's "Contact" page. It also covers the sign-out that follows a rejected token and
 * the connection banner on that page. The contactPage helper adds an anonymous user to the fake
 * backend, signs it in and shows ContactInputFragment, and most tests then call
 * onPhoneOrEmailSubmit directly. The assertions read the same JsonObject the backend holds, so
 * fields the server writes show up on it. One test instead walks the whole solo activation, PIN
 * and contact flow through real clicks.
 */
package com.prisalin.buddycare.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.auth.ActivationSoloFragment;
import com.prisalin.buddycare.view.fragment.others.ContactInputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O3 binding an e-mail or phone to an anonymous account, O4 the connection banner, N5 sign-out on 401. */
@RunWith(AppTestRunner.class)
public class SystemContactTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This object is added to the backend's users array, and tests check it afterwards to see
     * which contact field the server stored.
     */
    private final JsonObject anonymous = new JsonObject();

    /** An anonymous account signed in with the given token on LaunchActivity's "Contact" page. */
    private LaunchActivity contactPage(String token) {
        anonymous.addProperty("id", "anon-1");
        anonymous.addProperty("user_id", "anon-1");
        anonymous.addProperty("full_name", "Anonymous");
        backend().data().getAsJsonArray("users").add(anonymous);
        // A null token means a valid token for "anon-1" from the fake backend. Any other value is
        // stored as given, which lets a test sign in with a token the server rejects.
        TokenHelper.getInstance(app).storeToken(token != null ? token : "JWT " + backend().tokenFor("anon-1"));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // commitNow puts the fragment in place synchronously, so its tag is in the container
        // before settle() runs.
        launch.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ContactInputFragment.newInstance(), "Contact").commitNow();
        settle();
        return launch;
    }

    @Test
    public void submittedEmailIsBoundToTheAnonymousAccount() {
        LaunchActivity launch = contactPage(null);
        launch.onPhoneOrEmailSubmit("new.patient@example.com");
        settle();

        assertEquals("new.patient@example.com", anonymous.get("email").getAsString());
        // A bound contact moves the container from "Contact" on to the "Launch" page.
        assertEquals("Launch", launch.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
    }

    @Test
    public void anonymousSoloAccountIsAskedForAContactAtLaunchThenGoesOn() {
        // E2: hospital code 13579 makes a solo carepath for a new anonymous account
        AppTestRunner.agreeAppConsents();
        // Consents are agreed first, then the sign-in screen is followed as a started activity and
        // the activation-code path is opened by clicks.
        FragmentActivity auth = (FragmentActivity) AppTestRunner.follow(new Intent(app, AuthActivity.class));
        auth.findViewById(R.id.login_btn_activation).performClick();
        settle();
        ((EditText) auth.findViewById(R.id.login_activation_code_et)).setText("13579");
        settle();
        auth.findViewById(R.id.login_activation_code_btn_new).performClick();
        settle();
        ActivationSoloFragment solo = (ActivationSoloFragment) auth.getSupportFragmentManager().findFragmentByTag("LoginActivationSolo");
        // The date and time are given through the picker callbacks, not through dialogs. The month
        // argument is zero-based, as with Android's date picker.
        solo.onDateSet(2027, 0, 15);
        solo.onTimeSet(9, 30);
        ((EditText) solo.getView().findViewById(R.id.solo_patient_first_name)).setText("Lena");
        ((EditText) solo.getView().findViewById(R.id.solo_patient_last_name)).setText("Vos");
        solo.getView().findViewById(R.id.solo_btn).performClick();
        // Settles at most 40 times, stopping as soon as any activity start is queued, so the solo
        // activation's requests have a bounded time to finish.
        for (int i = 0; i < 40 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) settle();
        JsonObject user = null;
        // The new account is found as the backend user whose id equals the UserID the app stored
        // during activation.
        for (JsonElement u : backend().data().getAsJsonArray("users"))
            if (SPHelper.getInstance(app).getString("UserID").equals(u.getAsJsonObject().get("id").getAsString())) user = u.getAsJsonObject();

        // The started activity is the PIN setup. Entering the same four digits twice and
        // confirming leads to the launch screen.
        Activity secured = AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) secured.findViewById(R.id.input_pin_code)).setText("2580");
        ((EditText) secured.findViewById(R.id.input_pin_code_repeat)).setText("2580");
        secured.findViewById(R.id.btn).performClick();
        settle();
        Activity launch = AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Fragment shown = ((FragmentActivity) launch).getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Contact", shown.getTag());
        ViewPager pager = launch.findViewById(R.id.login_sub_view_pager);
        // A ViewPager's children need not follow page order, so the page holding the e-mail field
        // is picked by looking inside the first child.
        View page = pager.getChildAt(0).findViewById(R.id.email_address) != null ? pager.getChildAt(0) : pager.getChildAt(1);
        ((EditText) page.findViewById(R.id.email_address)).setText("not-an-email");
        page.findViewById(R.id.login_btn_signin).performClick();
        settle();
        // A malformed address must be refused in the app with the e-mail error dialog, before
        // anything reaches the server.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.login_dialog_msg_email)));
        assertFalse(user.has("email"));

        ((EditText) page.findViewById(R.id.email_address)).setText("new.patient@example.com");
        page.findViewById(R.id.login_btn_signin).performClick();
        settle();
        assertEquals("new.patient@example.com", user.get("email").getAsString());
        // After a valid address is bound, the flow continues into MainActivity.
        assertTrue(AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) instanceof MainActivity);
    }

    @Test
    public void submittedPhoneIsBoundAsAPhoneNumber() {
        contactPage(null).onPhoneOrEmailSubmit("+31687654321");
        settle();

        // A value starting with "+" and digits must land in phone_number, not in email.
        assertEquals("+31687654321", anonymous.get("phone_number").getAsString());
        assertFalse(anonymous.has("email"));
    }

    @Test
    public void contactOfAnotherAccountIsRefusedWithTheServerMessage() {
        LaunchActivity launch = contactPage(null);
        // This address belongs to another account in the fake backend, so the server refuses it.
        launch.onPhoneOrEmailSubmit("emma.janssen@example.com");
        settle();

        assertFalse(anonymous.has("email"));
        // The dialog shows the server's own message text, and the page stays on "Contact".
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A user with this email already exists."));
        assertEquals("Contact", launch.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
    }

    @Test
    public void rejectedTokenSignsTheUserOut() {
        // The backend does not accept this token, so the submit is answered with an authentication
        // error.
        contactPage("JWT expired.token.value").onPhoneOrEmailSubmit("new.patient@example.com");
        settle();

        assertTrue(TokenHelper.getInstance(app).getToken().isEmpty());
        Intent next;
        // Drains started activities until one targets AuthActivity. If none does, next ends null
        // and the assertion below fails with a NullPointerException.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !AuthActivity.class.getName().equals(next.getComponent().getClassName())) ;
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bannerShowsWhenTheConnectionDropsAndHidesWhenItReturns() {
        View page = contactPage(null).getSupportFragmentManager().findFragmentByTag("Contact").getView();
        View banner = page.findViewById(R.id.connection_banner);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With the default network up, the banner starts hidden.
        assertEquals(View.GONE, banner.getVisibility());

        // Clearing the active network alone is not enough; the CONNECTIVITY_ACTION broadcast is
        // what makes the page recheck and show the no-network text.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(app.getString(R.string.no_network), ((TextView) banner.findViewById(R.id.banner_tv)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
