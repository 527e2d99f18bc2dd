/*
 * Launches a signed-in user and checks the sync that runs before the main screen: the token check,
 * the choice of subscription, the carepath consent and the hospital consents. Each test edits the
 * stub backend's JSON before launching and reads the same objects afterwards to see what the app
 * sent back. Stored preferences are read through SPHelper. answerResearchConsent answers the
 * hospital consent that the launch would otherwise ask for, and next follows whichever activity a
 * click started.
 */
package com.prisalin.buddycare.startup;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.signIn;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(AppTestRunner.class)
public class StartupLaunchTest {

    /**
     * Returns the live element of the backend's data, not a copy: changes made before a launch
     * alter what the server answers, and fields the app writes show up here afterwards.
     */
    private static JsonObject server(String list, int index) {
        return backend().data().getAsJsonArray(list).get(index).getAsJsonObject();
    }

    /**
     * Appends an agreed research consent for user-0001 on cp-1, so the HospitalConsent dialog does
     * not ask for it and the launch can reach the main screen.
     */
    private static void answerResearchConsent() {
        backend().data().getAsJsonArray("consent_records").add(JsonParser.parseString(
                "{consent:'hc-research',agreed:true,carepath:'cp-1',user:'user-0001'}"));
    }

    /**
     * Follows a start that a click queued after launch had returned.
     */
    private static Activity next() {
        return AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The decor view covers the whole window, so texts finds the content of every fragment on
     * screen.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void signedInLaunchSyncsAndOpensTimeline() {
        SPHelper sp = signIn("sub-1");
        answerResearchConsent();
        // A title that only the server has; seeing it on screen proves the launch fetched the
        // events.
        server("events", 0).addProperty("title", "Welcome from the server");
        Activity main = AppTestRunner.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(fragments(main).contains("TimelinePageFragment"));
        assertTrue(texts(screen(main)).contains("Welcome from the server"));
        // The sync stores the carepath id and name of the chosen subscription.
        assertEquals("cp-1", sp.getString("OperationID"));
        assertEquals("Knee replacement", sp.getString("CarepathName"));
    }

    @Test
    public void userWithoutChosenSubscriptionPicksOneThenLaunches() {
        // With no SubscriptionID stored, the launch stops on the selection list.
        SPHelper sp = signIn(null);
        answerResearchConsent();
        Activity launch = AppTestRunner.launch();
        assertEquals("[SelectSubscriptionFragment]", fragments(launch).toString());
        assertTrue(texts(screen(launch)).contains("Henk Janssen"));
        RecyclerView list = launch.findViewById(R.id.list);
        // Picking the first subscription stores sub-1 and queues the main screen, which next then
        // follows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("sub-1", sp.getString("SubscriptionID"));
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void vanishedSubscriptionReturnsToSelection() {
        // An id the backend does not know: the launch clears it and falls back to selection, and
        // the cleared key reads back as an empty string.
        SPHelper sp = signIn("sub-gone");
        Activity launch = AppTestRunner.launch();
        assertEquals("[SelectSubscriptionFragment]", fragments(launch).toString());
        assertEquals("", sp.getString("SubscriptionID"));
    }

    @Test
    public void rejectedTokenSignsOut() {
        signIn("sub-1");
        // Replaces the valid token from signIn with one the backend rejects.
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT not-a-token");
        assertTrue(AppTestRunner.launch() instanceof AuthActivity);
        // Signing out empties the stored token.
        assertEquals("", TokenHelper.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void carepathConsentIsViewedThenAccepted() throws Exception {
        signIn("sub-1");
        answerResearchConsent();
        JsonObject sub = server("subscriptions", 0);
        sub.remove("consent_viewed_at");
        // With both stamps gone the subscription has no consent yet, so the launch shows the
        // carepath consent and the backend records that it was viewed.
        sub.remove("consent_accepted_at");
        // A phone five hours east of UTC still stamps the acceptance with the current UTC time.
        TimeZone device = TimeZone.getDefault();
        // The default zone is global to the JVM, so it is restored in finally even when an
        // assertion fails, and later tests keep the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            Activity launch = AppTestRunner.launch();
            assertTrue(launch instanceof LaunchActivity);
            assertEquals("[ConsentFragment]", fragments(launch).toString());
            assertNotNull(sub.get("consent_viewed_at"));
            launch.findViewById(R.id.consent_btn_agree).performClick();
            settle();
        } finally {
            TimeZone.setDefault(device);
        }
        // The stamp is parsed as UTC with a literal Z; a local time written with a Z would be five
        // hours off, 18,000,000 ms, far outside the 60,000 ms window.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long accepted = utc.parse(sub.get("consent_accepted_at").getAsString()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - accepted) < 60_000);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void carepathConsentRejectedReturnsToSelection() {
        SPHelper sp = signIn("sub-1");
        JsonObject sub = server("subscriptions", 0);
        // Only the acceptance is removed, so the carepath consent is shown again at launch.
        sub.remove("consent_accepted_at");
        Activity launch = AppTestRunner.launch();
        launch.findViewById(R.id.consent_btn_disagree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Disagree opens a confirmation whose positive button confirms the refusal; the backend
        // then stamps a rejection and the subscription is cleared on the device.
        settle();
        assertNotNull(sub.get("consent_rejected_at"));
        assertNull(sub.get("consent_accepted_at"));
        assertEquals("", sp.getString("SubscriptionID"));
        // The selection list appears in the same launch activity, not in a new one.
        assertEquals("[SelectSubscriptionFragment]", fragments(launch).toString());
    }

    @Test
    public void hospitalConsentAnsweredAtLaunchIsRecorded() {
        signIn("sub-1");
        Activity launch = AppTestRunner.launch();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) launch).getSupportFragmentManager()
                .findFragmentByTag("HospitalConsent");
        // The research consent has no answer in the seeded records, so the dialog asks for it.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("Use of data for research"));
        dialog.getDialog().findViewById(R.id.consent_btn_agree).performClick();
        settle();
        // The answer is appended after the seeded record at index 0.
        JsonObject record = server("consent_records", 1);
        assertEquals("hc-research", record.get("consent").getAsString());
        assertTrue(record.get("agreed").getAsBoolean());
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void refusingRequiredHospitalConsentLeavesCarepath() {
        signIn("sub-1");
        // Removing the seeded record at index 0 makes the dialog ask for hc-data, shown as
        // Processing of medical data.
        backend().data().getAsJsonArray("consent_records").remove(0);
        Activity launch = AppTestRunner.launch();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) launch).getSupportFragmentManager()
                .findFragmentByTag("HospitalConsent");
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("Processing of medical data"));
        dialog.getDialog().findViewById(R.id.consent_btn_disagree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // With the seed removed, the refusal becomes the first record.
        JsonObject record = server("consent_records", 0);
        assertEquals("hc-data", record.get("consent").getAsString());
        // A refusal is stored as a record with agreed false, and the user goes back to choosing a
        // subscription.
        assertTrue(!record.get("agreed").getAsBoolean());
        assertEquals("[SelectSubscriptionFragment]", fragments(launch).toString());
    }
}
