/*
 * Checks three background behaviours end to end under AppTestRunner: rescheduling the step-count
 * alarm after a reboot, re-locking and re-checking the version when the app returns after a long
 * absence, and replaying offline requests once the network is back. Each test sets preferences
 * through SPHelper, drives real receivers or activities through Robolectric, and then calls
 * settle() so queued work and fake-backend replies finish before it asserts. The activity tests
 * read the next started activity from the shadow application. The offline test syncs the timeline
 * first so the events it acknowledges exist locally.
 */
package com.prisalin.buddycare.system;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.model.PainScaleModel;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.receiver.BootCompleteReceiver;
import com.prisalin.buddycare.utils.system.StepCountService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.activity.RetryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N3 step sync after a reboot, O1 return from the background, O2 the offline queue. */
@RunWith(AppTestRunner.class)
public class SystemBackgroundTest {

    /**
     * Each field is built per test instance, so the helper and the tests share the one application
     * context and preferences object.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SPHelper sp = SPHelper.getInstance(app);

    /**
     * Marks the carepath active, stores the given operation features, sends a boot broadcast
     * straight to BootCompleteReceiver, and returns the alarm it left, or null when none was
     * scheduled.
     */
    private ShadowAlarmManager.ScheduledAlarm bootWith(String... features) {
        sp.storeString("CarepathStatus", "ACTIVE").storeOrReplaceStringSet("OperationFeature", Arrays.asList(features));
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void rebootReschedulesTheStepSyncEveryTwelveHoursOnlyWithThePedometer() {
        // Without "PEDOMETER" among the features the receiver must schedule nothing, even though
        // the carepath is active.
        assertNull(bootWith("CONVERSATIONS"));

        // A second boot in the same test replaces the stored feature set, because
        // storeOrReplaceStringSet overwrites the earlier list.
        ShadowAlarmManager.ScheduledAlarm alarm = bootWith("CONVERSATIONS", "PEDOMETER");
        // Twelve times INTERVAL_HOUR is 43,200,000 ms, the repeat interval the step sync must use.
        assertEquals(12 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm's PendingIntent must target StepCountService, checked through the intent the
        // shadow saved.
        assertEquals(StepCountService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void returnAfterFifteenMinutesRelocksAndRunsTheVersionCheck() {
        // A minimum version of v9.0.0 on the fake backend makes the version check answer with a
        // forced update, so "Force Update" shows up whenever that check runs.
        backend().data().addProperty("android_min_version", "v9.0.0");
        ActivityController<AuthActivity> first = Robolectric.buildActivity(AuthActivity.class).setup();
        settle();
        // A first, fresh start must neither count as a return from the background nor run into the
        // update dialog.
        assertFalse(sp.getBoolean("IsAppStartedFromBackground"));
        assertNull(first.get().getSupportFragmentManager().findFragmentByTag("Force Update"));

        first.pause().stop();
        // Idling the main looper for one second lets the ON_STOP handling run and record its
        // active time before the test overwrites it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // twenty minutes in the background since ON_STOP recorded the last active time
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The time is written in UTC with a literal Z so it parses back as an instant. Twenty
        // minutes is 1,200,000 ms, which is past the fifteen-minute limit in the test name.
        sp.storeString("TimeOfActive", utc.format(new Date(System.currentTimeMillis() - 20 * 60_000)));
        AuthActivity back = Robolectric.buildActivity(AuthActivity.class).setup().get();
        settle();

        // The second start must be flagged as coming from the background, must send the user to
        // the PIN screen and finish itself, and must still run the version check.
        assertTrue(sp.getBoolean("IsAppStartedFromBackground"));
        assertEquals(AccessSecuredActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
        assertNotNull(back.getSupportFragmentManager().findFragmentByTag("Force Update"));
    }

    @Test
    public void aVersionCheckAnsweredAfterTheScreenStoppedShowsTheUpdateOnReturn() {
        backend().data().addProperty("android_min_version", "v9.0.0");
        // The first screen is set up and stopped only so that a stop has been recorded and the
        // next start counts as a return.
        Robolectric.buildActivity(AuthActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // back from the background, the screen is left again before the version check answers
        ActivityController<AuthActivity> screen;
        // The block holds the fake backend's monitor while the screen is built and left, so any
        // reply that needs that monitor waits until after stop, as the comment above describes.
        synchronized (backend()) {
            screen = Robolectric.buildActivity(AuthActivity.class).setup();
            screen.pause().stop();
        }
        List<Throwable> crashes = new ArrayList<>();
        // The thread's own handler is kept so it can be restored. Meanwhile any uncaught exception
        // raised while settling is collected instead of ending the test run.
        Thread.UncaughtExceptionHandler device = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            settle();
        } finally {
            // The restore sits in finally, so a failing settle() cannot leave the collecting
            // handler in place for later tests.
            Thread.currentThread().setUncaughtExceptionHandler(device);
        }
        // Comparing with an empty list, rather than asserting isEmpty, makes a failure print the
        // collected throwables.
        assertEquals(new ArrayList<>(), crashes);
        // While the screen is stopped the late answer must not add the dialog. It is only expected
        // after start and resume.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("Force Update"));

        screen.start().resume();
        settle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("Force Update"));
    }

    @Test
    public void pendingAcknowledgementAndPainValueAreSentWhenOnlineAgain() {
        // Signs in as user-0001 with a token minted by the fake backend and stores the ids the
        // timeline sync and the requests need.
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        sp.storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1").storeString("UserID", "user-0001")
                .storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE");
        RealmAgent agent = RealmAgent.getInstance();
        // A blocking sync fills the local store, so "ev-tour" and "ev-pain" exist before they are
        // acknowledged offline.
        TimelineAction.INSTANCE.sync(agent, RetrofitFactory.getInstance(app).getRetrofit("https://api.patient-app.example"),
                sp, TokenHelper.getInstance(app)).blockingGet();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        // A null active network makes the app treat itself as offline. The original network info
        // is kept to restore it later.
        shadowOf(cm).setActiveNetworkInfo(null);
        // While offline, queueing the acknowledgement must answer PENDING instead of reaching the
        // server.
        assertTrue(TimelineItemAction.INSTANCE.queue(agent, sp, "ev-tour").blockingGet().getStatus() == BaseResponse.ResponseStatus.PENDING);
        // The pain value 6 for "ev-pain" is submitted with a subscriber that ignores every
        // callback; the outcome is read from the PendingRequest flag instead.
        new PainScaleModel(app).submitPainValue(new MySubscriber<BaseResponse>() {
            public void onBegin() {}
            public void onNext(BaseResponse response) {}
            public void onError(Throwable t) {}
            public void onComplete() {}
        }, 6, "ev-pain");
        settle();
        assertTrue(sp.getBoolean("PendingRequest"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once back online, the next start must detect the pending requests and start
        // RetryActivity, whose intent is then used to build it.
        Robolectric.buildActivity(AuthActivity.class).setup();
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RetryActivity.class.getName(), retry.getComponent().getClassName());
        Robolectric.buildActivity(RetryActivity.class, retry).setup();
        settle();

        // Only the two events touched offline are checked; each must now carry acknowledged_at on
        // the backend.
        for (JsonElement e : backend().data().getAsJsonArray("events"))
            if (Arrays.asList("ev-tour", "ev-pain").contains(e.getAsJsonObject().get("id").getAsString()))
                assertTrue(e.toString(), e.getAsJsonObject().has("acknowledged_at"));
        // The integer 6 passed above reaches the server as the string "6.0".
        assertTrue(backend().data().getAsJsonArray("pain_values").toString().contains("\"painValue\":\"6.0\""));
        // After the replay the pending flag is cleared and the app moves on to MainActivity.
        assertFalse(sp.getBoolean("PendingRequest"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
