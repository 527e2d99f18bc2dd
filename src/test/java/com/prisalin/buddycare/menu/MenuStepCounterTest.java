/*
 * Drives the step counter from the menu through Google sign-in to the step meter screen, and runs
 * the alarm-scheduled service that copies Fit steps into Realm. Both tests start from
 * signedInWithSteps, which records two step sessions in Fitness, opens the menu and stores a
 * carepath load date. The first test confirms the dialog, answers the sign-in started with request
 * code 100, follows the GeneralActivity that starts next and triggers an upload. The second reads
 * the alarm the main screen scheduled and starts its service by hand.
 */
package com.prisalin.buddycare.menu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.fitness.Fitness;
import com.google.gson.JsonArray;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.utils.system.StepCountService;
import com.prisalin.buddycare.utils.undefined.GoogleFitnessHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The step counter (M3) and its background sync (M4), over the Google Fit stand-in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuStepCounterTest {

    /**
     * Milliseconds in an hour; 24 * HOUR is one day and 12 * HOUR the sync interval expected
     * below.
     */
    private static final long HOUR = 3_600_000L;

    /** The device's Fit records and signed-in Google account outlive a test; they are dropped after each. */
    /** Steps the sensor recorded yesterday and a minute ago; the carepath was loaded three days ago. */
    private static MainActivity signedInWithSteps() {
        // Integer division followed by multiplication floors the current time to the start of the
        // UTC day; at 10:30 UTC it gives 00:00 UTC of the same day.
        long midnight = System.currentTimeMillis() / (24 * HOUR) * (24 * HOUR);
        // A 5000-step session from 04:00 to 05:00 UTC of the previous day (20 and 19 hours before
        // midnight), which the tests expect to be stored and uploaded as an earlier day.
        Fitness.recordSteps(midnight - 20 * HOUR, midnight - 19 * HOUR, 5000);
        // A 1234-step session that ended a minute ago, which the meter screen is expected to show
        // as today's count.
        Fitness.recordSteps(System.currentTimeMillis() - 120_000L, System.currentTimeMillis() - 60_000L, 1234);
        MainActivity main = MenuScreenTest.openMenu();
        // Stored as an ISO-8601 instant string, three days back and truncated to the start of that
        // UTC day.
        SPHelper.getInstance(main).storeString("FirstTimeLoadCarepathDate",
                Instant.now().minus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).toString());
        return main;
    }

    @Test
    public void grantedStepCounterShowsTodayAndUploadsEarlierDays() {
        // An empty steps collection on the backend, so the uploaded records can be counted
        // exactly.
        AppTestRunner.backend().data().add("steps", new JsonArray());
        MainActivity main = signedInWithSteps();
        MenuScreenTest.click(main, "Step counter");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the dialog's positive button run before the started activities
        // are read.
        AppTestRunner.settle();
        // Other activities may be started for a result first; the loop skips ahead to the one with
        // request code 100, whose result is delivered below.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        while (signIn.requestCode != 100) signIn = shadowOf(main).getNextStartedActivityForResult();
        // The user grants access in Google's sign-in screen, which keeps the account with the Fit scopes.
        zzp.zzd(main).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN,
                GoogleSignIn.getAccountForExtension(main, GoogleFitnessHelper.getGoogleFitnessStepRequestOption()));
        // The account is stored before this result is delivered, so the code handling RESULT_OK
        // finds the user signed in.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        // Skips any other started activities until the GeneralActivity that shows the step meter.
        Intent step = shadowOf(main).getNextStartedActivity();
        while (!step.getComponent().getClassName().equals(GeneralActivity.class.getName())) step = shadowOf(main).getNextStartedActivity();
        assertEquals("StepMeter", step.getStringExtra("ActionType"));
        // Builds the meter screen from the captured intent, so its extras reach the activity as
        // they would in the app.
        Activity meter = Robolectric.buildActivity(GeneralActivity.class, step).setup().get();
        AppTestRunner.settle();
        assertTrue(AppTestRunner.texts(meter.getWindow().getDecorView()).contains("1234"));
        // Yesterday's steps, now stored, go to the server with the next upload.
        meter.findViewById(R.id.appbar_disclaimer).performClick();
        AppTestRunner.settle();
        JsonArray steps = AppTestRunner.backend().data().getAsJsonArray("steps");
        // Exactly one record reaches the server, yesterday's 5000 steps; today's 1234 are not
        // among them.
        assertEquals(1, steps.size());
        assertEquals(5000, steps.get(0).getAsJsonObject().get("step_value").getAsInt());
    }

    @Test
    public void mainScreenSchedulesTheSyncThatStoresFitStepsLocally() {
        MainActivity main = signedInWithSteps();
        // Stores the account with the step request options before the service below runs.
        zzp.zzd(main).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN,
                GoogleSignIn.getAccountForExtension(main, GoogleFitnessHelper.getGoogleFitnessStepRequestOption()));
        // The first alarm the main screen scheduled; it must repeat every 12 hours.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(12 * HOUR, alarm.getIntervalMs());
        // The pending intent's saved intent names the service; the test starts that service
        // itself.
        Intent sync = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(StepCountService.class.getName(), sync.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(StepCountService.class, sync).create().startCommand(0, 1);
        AppTestRunner.settle();
        // Only yesterday's session ends up in Realm, its 5000 steps held as a float.
        List<StepDayValue> stored = Realm.getDefaultInstance().where(StepDayValue.class).findAll();
        assertEquals(1, stored.size());
        assertEquals(5000f, stored.get(0).getStep(), 0.1);
    }
}
