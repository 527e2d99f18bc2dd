/*
 * Drives the activation flows of AuthActivity end to end against the backend that
 * AppTestRunner.backend() exposes as mutable JSON. It covers redeeming an activation code with a
 * birth year as an existing user, the wrong-year retry page, registering a new account,
 * invalid-code counting with its one-day block, and the solo carepath that a hospital code opens.
 * Each test reaches a page through enterCode, openSoloPage or a start intent and fills views
 * directly. It then waits with click or settle until the app shows a dialog, starts an activity or
 * swaps a fragment. Assertions read both the app's stored preferences and the server data the
 * requests changed.
 */
package com.prisalin.buddycare.auth;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.activation_code.InvalidCodeHolder;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.fragment.auth.ActivationSoloFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterEmailFragment;
import com.prisalin.buddycare.view.fragment.auth.SignInEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.follow;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1 activation code, E2 solo carepath from a hospital code, E3 registration, E4 sign in while redeeming, E5 birth-year retry. */
@RunWith(AppTestRunner.class)
public class AuthActivationTest {

    /**
     * Robolectric's application for the current test; shadowOf(app) records the activities it
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by enterCode or by a test, and used by the helpers to find views and fragments.
     */
    private FragmentActivity activity;

    /** Opens the activation page and enters the code. */
    private void enterCode(String code) {
        activity = (FragmentActivity) follow(new Intent(app, AuthActivity.class));
        activity.findViewById(R.id.login_btn_activation).performClick();
        // Settling lets the activation page attach before its code field is looked up on the
        // activity.
        settle();
        ((EditText) activity.findViewById(R.id.login_activation_code_et)).setText(code);
        // This settle lets the page react to the typed code, for example by showing the birth-year
        // field that redeemAsExistingUser expects to be visible.
        settle();
    }

    /** Opens the year picker from the field and confirms the year. */
    private void pickYear(int field, int year) {
        activity.findViewById(field).performClick();
        settle();
        // The picker sits in a DialogFragment tagged NUMBER_PICKER_DIALOG; its dialog exists only
        // after the settle above.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("NUMBER_PICKER_DIALOG")).getDialog();
        View content = dialog.getWindow().getDecorView();
        List<View> all = new ArrayList<>();
        all.add(content);
        // Breadth-first walk over the dialog's views. Children are appended to the list being
        // walked, so an index loop is used; a for-each over the growing list would throw
        // ConcurrentModificationException.
        for (int i = 0; i < all.size(); i++) {
            // The value set is the distance from the current year: in year Y, picking 1985 sets Y
            // − 1985.
            if (all.get(i) instanceof NumberPicker)
                ((NumberPicker) all.get(i)).setValue(Calendar.getInstance().get(Calendar.YEAR) - year);
            else if (all.get(i) instanceof ViewGroup)
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) all.add(((ViewGroup) all.get(i)).getChildAt(c));
        }
        // The positive button confirms the choice; the settle then runs the work it queued.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Clicks and runs the app until something is shown or started (a login makes a 4096-bit RSA key pair first). */
    private void click(View view) {
        // Clearing the recorded dialogs first means dialog() only reports a dialog shown after
        // this click.
        ShadowDialog.reset();
        view.performClick();
        settle();
        // Waits up to 40 more settle rounds and stops once a dialog with texts, a started activity
        // or the retry page appears. peekNextStartedActivity leaves the intent queued, so the test
        // can still take it with getNextStartedActivity.
        for (int i = 0; i < 40 && dialog().isEmpty() && shadowOf(app).peekNextStartedActivity() == null
                && !fragments(activity).contains("UnmatchedInformationFragment"); i++)
            settle();
    }

    /**
     * Returns the texts of the latest dialog, or an empty list when none has been shown since the
     * last reset.
     */
    private static List<String> dialog() {
        return ShadowDialog.getLatestDialog() == null ? new ArrayList<>() : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search through the fragments and every nested child fragment manager. It matches
     * the exact class only, so subclasses are skipped, and it returns null when nothing matches.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == type) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Code with its birth year, "I have an account", then e-mail sign-in; the server answers the redeem. */
    private void redeemAsExistingUser(String code, int year) {
        enterCode(code);
        // A code that needs a birth year shows the year field; the test fails here if the field
        // stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_year_of_birth_et).getVisibility());
        pickYear(R.id.login_year_of_birth_et, year);
        // The old-account button leads to the e-mail sign-in page that is searched for below.
        activity.findViewById(R.id.login_activation_code_btn_old).performClick();
        settle();
        View page = find(activity.getSupportFragmentManager(), SignInEmailFragment.class).getView();
        ((EditText) page.findViewById(R.id.email_address)).setText("emma.janssen@example.com");
        ((EditText) page.findViewById(R.id.password)).setText("Welcome123!");
        // Uses click rather than performClick because the sign-in and the redeem finish only after
        // several settle rounds.
        click(page.findViewById(R.id.login_btn_signin));
    }

    /**
     * Finds the code's entry in the server's activation_codes array; an unknown code fails the
     * test with the code as the message.
     */
    private JsonObject code(String code) {
        for (JsonElement e : AppTestRunner.backend().data().getAsJsonArray("activation_codes"))
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        throw new AssertionError(code);
    }

    @Test
    public void patientCodeWithBirthYearIsRedeemedByAnExistingUser() {
        // Sets a language other than the phone's before the redeem, so the last check shows that
        // the redeem overwrote it.
        JsonObject user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("preferred_communication_language", "nl");
        redeemAsExistingUser("987654321", 1952);

        // getNextStartedActivity removes the intent from the queue, unlike the peek used while
        // waiting.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessSecuredActivity.class.getName(), next.getComponent().getClassName());
        String subscription = SPHelper.getInstance(app).getString("SubscriptionID");
        boolean found = false;
        // The OR-accumulation over every subscription passes if any one has the stored id and
        // carepath cp-2.
        for (JsonElement s : AppTestRunner.backend().data().getAsJsonArray("subscriptions"))
            found |= subscription.equals(s.getAsJsonObject().get("id").getAsString())
                    && "cp-2".equals(s.getAsJsonObject().get("carepath").getAsString());
        assertTrue(subscription, found);
        assertEquals(3, code("987654321").get("attempts_remaining").getAsInt());
        // The redeem proposes the phone's language ("en"), which the server stores as its code.
        assertEquals("en-us", user.get("preferred_communication_language").getAsString());
    }

    @Test
    public void wrongBirthYearCountsDownAndTheRetryWithTheRightYearRedeems() {
        // 1990 is the wrong year for this code, so the retry page opens with 2 attempts left.
        redeemAsExistingUser("555123456", 1990);
        assertTrue(fragments(activity).contains("UnmatchedInformationFragment"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Attempts left: 2"));

        // A second wrong year on the retry page brings an error dialog and 1 attempt left, both on
        // the page and in RemainAttempts.
        pickYear(R.id.unmatched_information_yob_et, 1991);
        click(activity.findViewById(R.id.unmatched_information_btn_continue));
        assertTrue(dialog().contains(app.getString(R.string.login_activation_dialog_ipb_msg)));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Attempts left: 1"));
        assertEquals(1, SPHelper.getInstance(app).getInt("RemainAttempts"));

        // The right year redeems the code. The server's counter ends at 1, the same count the page
        // showed after the second wrong year.
        pickYear(R.id.unmatched_information_yob_et, 1985);
        click(activity.findViewById(R.id.unmatched_information_btn_continue));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessSecuredActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPHelper.getInstance(app).getString("SubscriptionID").isEmpty());
        assertEquals(1, code("555123456").get("attempts_remaining").getAsInt());
    }

    @Test
    public void newUserRegistersWithEmailAndTheConfirmationRedeemsTheCode() {
        enterCode("111222333");
        pickYear(R.id.login_year_of_birth_et, 1985);
        // The new-account button takes the code and year into registration.
        activity.findViewById(R.id.login_activation_code_btn_new).performClick();
        settle();
        View page = find(activity.getSupportFragmentManager(), RegisterEmailFragment.class).getView();
        ((EditText) page.findViewById(R.id.register_first_name)).setText("Noor");
        ((EditText) page.findViewById(R.id.register_last_name)).setText("Bakker");
        ((EditText) page.findViewById(R.id.register_email)).setText("noor.bakker@example.com");
        ((EditText) page.findViewById(R.id.register_password)).setText("Secret123!");
        ((EditText) page.findViewById(R.id.register_repeat_password)).setText("Secret123!");
        page.findViewById(R.id.register_btn).performClick();
        // Registration takes several rounds, so this waits up to 40 settles for the confirmation
        // page instead of failing on the first one.
        for (int i = 0; i < 40 && !fragments(activity).contains("RegisterConfirmationFragment"); i++) settle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Welcome! Your account noor.bakker@example.com is ready."));
        // The flag is set while the confirmation page is open; the last assertion shows it is
        // cleared once confirmed.
        assertTrue(SPHelper.getInstance(app).getBoolean("RegisterConfirmationOpen"));

        click(activity.findViewById(R.id.confirmation_button));
        assertEquals(AccessSecuredActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String user = SPHelper.getInstance(app).getString("UserID");
        JsonObject stored = null;
        // Finds the account by the UserID the app stored; if no user matches, stored stays null
        // and the next line throws NullPointerException.
        for (JsonElement u : AppTestRunner.backend().data().getAsJsonArray("users"))
            if (user.equals(u.getAsJsonObject().get("id").getAsString())) stored = u.getAsJsonObject();
        assertEquals("noor.bakker@example.com", stored.get("email").getAsString());
        assertEquals("Noor", stored.get("first_names").getAsString());
        boolean redeemed = false;
        // String.valueOf of a Gson element gives its JSON text, so a string comes out quoted.
        // Stripping the quotes makes a code stored as a string or as a number compare alike.
        for (JsonElement s : AppTestRunner.backend().data().getAsJsonArray("subscriptions"))
            redeemed |= user.equals(s.getAsJsonObject().get("user").getAsString())
                    && "111222333".equals(String.valueOf(s.getAsJsonObject().get("subscription_code")).replace("\"", ""));
        assertTrue(redeemed);
        assertFalse(SPHelper.getInstance(app).getBoolean("RegisterConfirmationOpen"));
    }

    @Test
    public void confirmationWithoutConnectionShowsTheNoNetworkMessage() {
        // Starts AuthActivity straight on the confirmation page from the extras, skipping the
        // registration form.
        activity = (FragmentActivity) follow(new Intent(app, AuthActivity.class).putExtras(AuthActivity.getRegisterConfirmationPageExtras(
                "111222333", "noor.bakker@example.com", "Bakker", "Noor", 1985, "DEFAULT_FLOW")));
        // Set after the page has opened, so the confirmation request goes to port 1 on loopback,
        // away from the backend.
        System.setProperty("api.server", "http://127.0.0.1:1/");
        click(activity.findViewById(R.id.confirmation_button));
        assertTrue(dialog().contains(app.getString(R.string.no_network_msg)));
    }

    @Test
    public void invalidCodesCountDownAndThenBlockThePageForADay() {
        enterCode("123123123");
        View button = activity.findViewById(R.id.login_activation_code_btn_new);
        // Four invalid codes in a row; left runs 4, 3, 2, 1, and the second text of the dialog
        // must end with that count.
        for (int left = 4; left > 0; left--) {
            click(button);
            assertTrue(dialog().toString(), dialog().get(1).endsWith("Attempts left: " + left));
        }
        // The fifth invalid code blocks the page instead of counting down.
        click(button);
        assertTrue(dialog().contains(app.getString(R.string.login_activation_dialog_acb_msg)));

        // The block is stored: the page opened again says so at once.
        ShadowDialog.reset();
        // An empty code submits nothing, so the dialog can come only from the stored block.
        enterCode("");
        assertTrue(dialog().contains(app.getString(R.string.login_activation_dialog_pb_title)));
    }

    @Test
    public void invalidCodesOlderThanADayNoLongerCount() {
        // 2 × 24 × 3,600,000 ms = 172,800,000 ms, two days before now; the long literal keeps the
        // product in long arithmetic.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 24 * 3600_000L);
        // blockingSubscribe waits for the Realm write, so the entries exist before the page counts
        // them.
        RealmAgent.getInstance().write(new InvalidCodeHolder("111111111", twoDaysAgo),
                new InvalidCodeHolder("222222222", twoDaysAgo), new InvalidCodeHolder("333333333", twoDaysAgo)).blockingSubscribe();
        enterCode("123123123");
        click(activity.findViewById(R.id.login_activation_code_btn_new));
        // The three old entries are ignored, so the first fresh invalid code still leaves 4
        // attempts.
        assertTrue(dialog().toString(), dialog().get(1).endsWith("Attempts left: 4"));
    }

    /** The solo page that the hospital code 13579 opens. */
    private ActivationSoloFragment openSoloPage() {
        enterCode("13579");
        // For the hospital code, the new-account button opens ActivationSoloFragment instead of
        // registration.
        activity.findViewById(R.id.login_activation_code_btn_new).performClick();
        settle();
        return find(activity.getSupportFragmentManager(), ActivationSoloFragment.class);
    }

    @Test
    public void hospitalCodeCreatesASoloCarepathForANewAnonymousUser() {
        ActivationSoloFragment solo = openSoloPage();
        View page = solo.getView();
        ((Spinner) page.findViewById(R.id.solo_surgery_type)).setSelection(0);
        Button start = page.findViewById(R.id.solo_btn);
        // Start stays disabled until both a surgery date and a time are set.
        assertFalse(start.isEnabled());
        // Counts the carepaths before the click, to show later that the disabled button created
        // none.
        int carepaths = AppTestRunner.backend().data().getAsJsonArray("carepaths").size();
        // Calls the fragment's date callback directly instead of driving a picker dialog.
        solo.onDateSet(2027, 0, 15);
        start.performClick();
        settle();
        // no time chosen yet: Start stays disabled and creates nothing
        assertFalse(start.isEnabled());
        assertEquals(carepaths, AppTestRunner.backend().data().getAsJsonArray("carepaths").size());
        solo.onTimeSet(9, 30);
        assertTrue(start.isEnabled());
        ((EditText) page.findViewById(R.id.solo_patient_first_name)).setText("Lena");
        ((EditText) page.findViewById(R.id.solo_patient_last_name)).setText("Vos");
        // Lets the name fields' changes reach the fragment before Start is clicked.
        settle();
        click(start);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessSecuredActivity.class.getName(), next.getComponent().getClassName());
        JsonObject created = null;
        // has() skips carepaths without template_id; String.valueOf turns the null into "null",
        // which never equals the id.
        for (JsonElement c : AppTestRunner.backend().data().getAsJsonArray("carepaths"))
            if ("tpl-lakeside-hip".equals(String.valueOf(c.getAsJsonObject().has("template_id") ? c.getAsJsonObject().get("template_id").getAsString() : null)))
                created = c.getAsJsonObject();
        assertEquals("Lena", created.getAsJsonObject("patient").get("first_names").getAsString());
        // The carepath's patient is the account the app now uses; isRealUser false marks it as an
        // anonymous user.
        assertEquals(created.getAsJsonObject("patient").get("person_id").getAsString(), SPHelper.getInstance(app).getString("UserID"));
        assertFalse(SPHelper.getInstance(app).getBoolean("isRealUser"));
    }

    @Test
    public void aTemplateWithoutNameDoesNotShiftTheChosenSurgeryType() {
        JsonArray templates = AppTestRunner.backend().data().getAsJsonArray("templates");
        // Moves the template at index 2 to the end of the list, after a new template for the same
        // hospital that has no name.
        JsonObject hip = templates.remove(2).getAsJsonObject();
        JsonObject nameless = new JsonObject();
        nameless.addProperty("id", "tpl-lakeside-draft");
        nameless.addProperty("hospital", "hosp-2");
        nameless.addProperty("source", "cp-1");
        templates.add(nameless);
        templates.add(hip);
        // Position 0 chose tpl-lakeside-hip in the previous test; the check below requires the
        // same choice with the nameless template placed before it.
        ActivationSoloFragment solo = openSoloPage();
        View page = solo.getView();
        ((Spinner) page.findViewById(R.id.solo_surgery_type)).setSelection(0);
        solo.onDateSet(2027, 0, 15);
        solo.onTimeSet(9, 30);
        ((EditText) page.findViewById(R.id.solo_patient_first_name)).setText("Lena");
        ((EditText) page.findViewById(R.id.solo_patient_last_name)).setText("Vos");
        settle();
        click(page.findViewById(R.id.solo_btn));

        JsonArray carepaths = AppTestRunner.backend().data().getAsJsonArray("carepaths");
        // The newest carepath is the last one in the array.
        assertEquals("tpl-lakeside-hip", carepaths.get(carepaths.size() - 1).getAsJsonObject().get("template_id").getAsString());
    }
}
