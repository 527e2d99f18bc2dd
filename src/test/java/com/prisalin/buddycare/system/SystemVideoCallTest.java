/*
 * Robolectric test of joining a video appointment from its timeline card. It edits the fake
 * backend's appointment event so that it points at the carepath date cp-1-date-call and borrows a
 * later event's start as its expiry. It then stores a signed-in session, fetches the subscription
 * and stores its carepath dates the way the launch does. Next it opens MainActivity on that event,
 * finds the visible appointment card and taps its join button. Finally it walks the started
 * activities until it reaches a VIEW intent and compares that intent's URI with the meeting link.
 */
package com.prisalin.buddycare.system;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.carepath.CarepathDateAction;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.timeline.TimelineAppointmentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** O5 the video consultation of an appointment opens the near-real-chat link of its carepath date. */
@RunWith(AppTestRunner.class)
public class SystemVideoCallTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search through each fragment's child managers; returns the first visible
     * appointment fragment, or null when none is visible at any depth.
     */
    private static TimelineAppointmentFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof TimelineAppointmentFragment && f.isVisible()) return (TimelineAppointmentFragment) f;
            TimelineAppointmentFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void joinOnAVideoAppointmentOpensTheConsultationLink() {
        // Both events must be in the backend data; if either id is absent, the null is
        // dereferenced on the next lines and the test fails there.
        JsonObject appointment = null, later = null;
        for (JsonElement e : backend().data().getAsJsonArray("events")) {
            if ("ev-appointment".equals(e.getAsJsonObject().get("id").getAsString())) appointment = e.getAsJsonObject();
            if ("ev-feedback".equals(e.getAsJsonObject().get("id").getAsString())) later = e.getAsJsonObject();
        }
        appointment.addProperty("timeline", "cp-1-date-call");
        // The appointment's expiry becomes the feedback event's active_at.
        appointment.add("expires_at", later.get("active_at"));
        TokenHelper tokens = TokenHelper.getInstance(app);
        tokens.storeToken("JWT " + backend().tokenFor("user-0001"));
        // Session values the sync and the screens read: subscription, carepath, user, a real-user
        // flag and an ACTIVE carepath status.
        SPHelper sp = SPHelper.getInstance(app).storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1")
                .storeString("UserID", "user-0001").storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE");
        // The launch stores the carepath's important dates as it fetches the subscription.
        Retrofit retrofit = RetrofitFactory.getInstance(app).getRetrofit("https://api.patient-app.example");
        // blockingSubscribe waits until all carepath dates are written, so the card can find
        // cp-1-date-call as soon as the activity opens.
        CarepathDateAction.INSTANCE.storeAll(RealmAgent.getInstance(),
                SubscriptionAction.INSTANCE.get(retrofit, sp, tokens).blockingGet().getCarepath().getCarepathDates()).blockingSubscribe();

        // The NEXT_TIMELINE_EVENT extra makes the timeline open on the appointment; setup() drives
        // the activity through its lifecycle until it is visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("NEXT_TIMELINE_EVENT", "ev-appointment")).setup().get();
        settle();
        TimelineAppointmentFragment card = find(main.getSupportFragmentManager());
        assertNotNull(card);
        // timeline_btn3 is the button this test taps to join the video consultation.
        card.getView().findViewById(R.id.timeline_btn3).performClick();
        settle();

        Intent link;
        while (!Intent.ACTION_VIEW.equals((link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getAction())) ;
        assertEquals("https://meet.example/join/cp-1", link.getDataString());
    }
}
