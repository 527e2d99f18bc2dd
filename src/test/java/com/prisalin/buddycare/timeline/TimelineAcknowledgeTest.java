/*
 * Robolectric tests for two ways acknowledging a timeline item can go. The virtual-tour card is
 * opened with TimelineScreenTest's helpers, and a setup step changes the server state or network
 * just before the card's OK button is tapped. The item's status is then read back from Realm, and
 * the fake backend and the pending-request queue are inspected.
 */
package com.prisalin.buddycare.timeline;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.store.request.PendingAcknowledgement;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acknowledging a timeline item: already acknowledged on the server (409), and without a network. */
@RunWith(AppTestRunner.class)
public class TimelineAcknowledgeTest {

    /** Opens the virtual tour card, lets the server state be changed, then taps its OK button. */
    private static void acknowledgeVirtualTour(Runnable before) {
        // Opens the timeline on the virtual tour before the change runs, so loading the timeline
        // still sees the unchanged server and network.
        com.prisalin.buddycare.view.activity.MainActivity main = TimelineScreenTest.openMain("ev-virtual");
        before.run();
        // The view pager's current fragment is the card of the event the timeline was opened on.
        TimelineScreenTest.timeline(main).viewPagerAdapter.getCurrentFragment().requireView()
                .findViewById(R.id.timeline_btn1).performClick();
        settle();
    }

    private static JsonObject serverEvent() {
        for (JsonElement e : backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals("ev-virtual")) return e.getAsJsonObject();
        // Fails the test if the backend data no longer holds the event.
        throw new AssertionError();
    }

    private static String storedStatus() {
        // blockingFirst throws when no stored item has this id, so a missing item fails the test
        // rather than returning null.
        return RealmAgent.getInstance().read(TimelineItem.class).filter(i -> i.getID().equals("ev-virtual"))
                .blockingFirst().getStatusCode();
    }

    @Test
    public void acknowledgementTheServerAlreadyHasCountsAsDone() {
        // Marking the event DONE on the server first makes the tap's request meet an item that is
        // already acknowledged; the local copy must still end up DONE.
        acknowledgeVirtualTour(() -> serverEvent().addProperty("status_code", "DONE"));
        assertEquals("DONE", storedStatus());
    }

    @Test
    public void acknowledgementWithoutNetworkIsQueuedForLater() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the app see no connection when the tap is
        // handled.
        acknowledgeVirtualTour(() -> shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null));
        assertEquals("DONE", storedStatus());
        // The item counts as DONE locally, yet the server copy was never given a status, so no
        // request reached it.
        assertFalse(serverEvent().has("status_code"));
        List<PendingAcknowledgement> queued = RealmAgent.getInstance().read(PendingAcknowledgement.class).toList().blockingGet();
        assertEquals(1, queued.size());
        // Serialising only @Expose fields shows the queued entry names the event it acknowledges.
        assertTrue(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(queued.get(0)).contains("\"event\":\"ev-virtual\""));
        // The PendingRequest preference is set so the queue is sent later.
        assertTrue(SPHelper.getInstance(app).getBoolean("PendingRequest"));
    }
}
