/*
 * Covers signing in from AuthActivity with an e-mail or phone number and a password, and through
 * the single sign-on web page whose token cookie finishes the login. It also covers the
 * password-recovery page, including keeping it when the activity is recreated. The helpers find an
 * InputPagerFragment by its Page_Type argument, fill its fields, click sign-in and settle until a
 * dialog or a started activity appears. Assertions check the started AccessSecuredActivity, the
 * token TokenHelper keeps, the SPHelper flags and the records the backend holds.
 */
package com.prisalin.buddycare.auth;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.auth0.android.jwt.JWT;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.prisalin.buddycare.AppTestRunner.follow;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E6 log in with e-mail or phone and a password, E7 strong authentication, E8 request a reset link. */
@RunWith(AppTestRunner.class)
public class AuthLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search over nested fragment managers. A page matches when the string form of its
     * Page_Type argument equals the type.
     */
    private static InputPagerFragment find(FragmentManager fm, String type) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof InputPagerFragment && type.equals(String.valueOf(f.getArguments().getSerializable("Page_Type"))))
                return (InputPagerFragment) f;
            InputPagerFragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens the sign-in page of AuthActivity and returns its input page of the given type. */
    private InputPagerFragment signInPage(String type) {
        FragmentActivity activity = (FragmentActivity) follow(new Intent(app, AuthActivity.class));
        // The sign-in button opens the page holder; settling lets its pages attach before the
        // search.
        activity.findViewById(R.id.login_btn_signin).performClick();
        settle();
        return find(activity.getSupportFragmentManager(), type);
    }

    private static void submit(View page, int field, String value, String password) {
        ((EditText) page.findViewById(field)).setText(value);
        // A null password leaves the password field untouched, as the recovery submit needs.
        if (password != null) ((EditText) page.findViewById(R.id.password)).setText(password);
        // Cleared so that dialog() only sees dialogs from this submission.
        ShadowDialog.reset();
        page.findViewById(R.id.login_btn_signin).performClick();
        settle();
        // The app makes a 4096-bit RSA key pair for each login before it sends the request.
        for (int i = 0; i < 40 && dialog().isEmpty() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++)
            settle();
    }

    /**
     * Returns the id of the first seeded user, which the login tests expect to become the UserID.
     */
    private static String user() {
        return AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The texts of the latest dialog (none for the loading dialog). */
    private static List<String> dialog() {
        return ShadowDialog.getLatestDialog() == null ? new ArrayList<>() : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void emailLoginStoresTheDecryptedTokenAndOpensTheSecuredArea() {
        View page = signInPage("EmailPassword").getView();
        submit(page, R.id.email_address, "emma.janssen@example.com", "Welcome123!");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessSecuredActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("AuthRelative", false));
        String token = TokenHelper.getInstance(app).getToken();
        // The stored token carries the "JWT " prefix; the assertion message shows the token if it
        // does not.
        assertTrue(token, token.startsWith("JWT "));
        // The server encrypted the token for the app's RSA key; a stored ciphertext would not parse.
        assertEquals(user(), new JWT(token.substring(4)).getClaim("user_id").asString());
        // The signed-in user's id is also kept as UserID, and isRealUser marks a registered
        // account.
        assertEquals(user(), SPHelper.getInstance(app).getString("UserID"));
        assertTrue(SPHelper.getInstance(app).getBoolean("isRealUser"));
    }

    @Test
    public void wrongPasswordOnThePhoneTabShowsTheCredentialErrorAndStoresNothing() {
        View page = signInPage("PhonePassword").getView();
        ((CountryCodePicker) page.findViewById(R.id.login_main_page_ccp)).setCountryForPhoneCode(31);
        submit(page, R.id.phone_number, "612345678", "Wrong1234!");

        assertTrue(dialog().contains(app.getString(R.string.login_dialog_wrong_crdential_msg_phone)));
        // An empty string, not null, is what TokenHelper returns when no token is kept.
        assertEquals("", TokenHelper.getInstance(app).getToken());
        // Null here shows the failed login started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSendsTheContactAndConfirmsTheEmail() {
        View login = signInPage("EmailPassword").getView();
        login.findViewById(R.id.login_forget).performClick();
        settle();
        // The page view's context is the hosting activity, whose fragments are searched again.
        FragmentActivity activity = (FragmentActivity) login.getContext();
        View page = find(activity.getSupportFragmentManager(), "EmailPasswordRecover").getView();
        // Recovery needs only the address, so no password is passed.
        submit(page, R.id.email_address, "emma.janssen@example.com", null);

        JsonArray resets = AppTestRunner.backend().data().getAsJsonArray("password_resets");
        // The newest reset request is the last entry in password_resets.
        JsonObject reset = resets.get(resets.size() - 1).getAsJsonObject();
        assertEquals(user(), reset.get("user").getAsString());
        assertTrue(dialog().contains(app.getString(R.string.sent_email_2)));
    }

    @Test
    public void theRecoveryPageStaysWhenTheScreenIsRecreated() {
        // setup() takes the activity through create, start and resume.
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class).setup();
        screen.get().onForgetTextClicked();
        settle();
        // recreate() destroys and rebuilds the activity from its saved state; the fragment in
        // login_container must come back with the same tag.
        screen.recreate();
        settle();
        assertEquals("PasswordRecovery",
                screen.get().getSupportFragmentManager().findFragmentById(R.id.login_container).getTag());
    }

    /** The single sign-on web page that Start opens on the sign-in screen. */
    private WebView openWebLogin() {
        AuthActivity activity = (AuthActivity) follow(new Intent(app, AuthActivity.class));
        // Calls the activity's handler directly instead of clicking its button.
        activity.onStartClick();
        settle();
        return activity.findViewById(R.id.web_view);
    }

    @Test
    public void strongAuthenticationSignsInWithTheTokenOfTheWebLoginCookie() {
        WebView web = openWebLogin();
        // Robolectric's WebView only records the URLs it is asked to load, so the test does the
        // page's part: it sets the cookie and fires onPageFinished itself.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/sso/login/"));
        String token = AppTestRunner.backend().tokenFor(user());
        // The cookie value is quoted, while the stored token below is "JWT " plus the bare token,
        // so the app drops the quotes.
        CookieManager.getInstance().setCookie(shadowOf(web).getLastLoadedUrl(), "buddy_token=\"" + token + "\"");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        settle();

        assertEquals(AccessSecuredActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("JWT " + token, TokenHelper.getInstance(app).getToken());
        assertTrue(SPHelper.getInstance(app).getBoolean("isRealUser"));
    }

    @Test
    public void strongAuthenticationWithAnEmptyTokenCookieReportsTheFailedLogin() {
        WebView web = openWebLogin();
        // An empty buddy_token counts as a failed login and shows the e-mail credential message.
        CookieManager.getInstance().setCookie(shadowOf(web).getLastLoadedUrl(), "buddy_token=");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        settle();

        assertTrue(dialog().contains(app.getString(R.string.login_dialog_wrong_crdential_msg_email)));
    }
}
