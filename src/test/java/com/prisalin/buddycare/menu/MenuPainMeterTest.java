/*
 * Robolectric checks of the pain meter, reached either from the menu row or from the timeline card
 * of event ev-pain. saveLevel drives the ruler and the confirm dialog; the online path is checked
 * against the backend's pain_values, and the offline path against the PendingPainValue rows in
 * Realm. The seeded pain_values array holds three entries, so an online save is expected to make
 * it four and an offline save to leave it at three.
 */
package com.prisalin.buddycare.menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.store.request.PendingPainValue;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.timeline.TimelinePageFragment;
import com.prisalin.horizontallist.HoriListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pain meter (L4): a level saved online goes to the server, offline it waits in the queue. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuPainMeterTest {

    /** Opens the timeline at the pain meter card and follows its action. */
    private static Activity fromCard() {
        // Asks MainActivity to open the timeline at ev-pain, then moves the main looper clock on
        // by one second so the timeline can reach that card before its button is pressed.
        MainActivity main = MenuScreenTest.launchSignedIn();
        main = (MainActivity) AppTestRunner.follow(new Intent(main, MainActivity.class).putExtra("NEXT_TIMELINE_EVENT", "ev-pain"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TimelinePageFragment timeline = (TimelinePageFragment) main.getSupportFragmentManager().findFragmentByTag("Timeline");
        // Clicks the action button on the page the timeline pager is currently showing. This
        // relies on that page being ev-pain's card.
        timeline.viewPagerAdapter.getCurrentFragment().requireView().findViewById(R.id.timeline_btn1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("ev-pain", open.getStringExtra("ItemID"));
        return AppTestRunner.follow(open);
    }

    /** Slides the ruler of the opened pain meter to the level and saves it. */
    private static Activity saveLevel(Activity meter, double level, boolean online) throws Exception {
        // The meter screen must host exactly one fragment, PainMeterFragment.
        assertEquals(List.of("PainMeterFragment"), AppTestRunner.fragments(meter));
        if (!online) {
            shadowOf((ConnectivityManager) meter.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The ruler reports the slid position to its listener (the host has no text metrics to scroll by).
        HoriListView ruler = meter.findViewById(R.id.pain_ruler);
        // Reads the ruler's private mItemListener field through reflection and calls it with the
        // level, in the same way a slide would report its position.
        Field listener = HoriListView.class.getDeclaredField("mItemListener");
        listener.setAccessible(true);
        ((HoriListView.ItemListener) listener.get(ruler)).onItemScrollToBetweenIndex(level);
        meter.findViewById(R.id.pain_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestRunner.settle();
        return meter;
    }

    @Test
    public void savedLevelReachesTheServerAndIsShownAsPrevious() throws Exception {
        Activity meter = saveLevel(MenuScreenTest.click(MenuScreenTest.openMenu(), "Pain meter"), 4.2, true);
        JsonArray values = AppTestRunner.backend().data().getAsJsonArray("pain_values");
        // Reads the newest server entry, which is the one this save appended.
        JsonObject last = values.get(values.size() - 1).getAsJsonObject();
        assertEquals(4, values.size());
        // The level is compared as a double within 0.001, and the screen must also show it as the
        // previous level.
        assertEquals(4.2, last.get("painValue").getAsDouble(), 0.001);
        assertTrue(AppTestRunner.texts(meter.getWindow().getDecorView()).contains("Previous pain level: 4.2"));
    }

    @Test
    public void offlineLevelIsQueued() throws Exception {
        saveLevel(MenuScreenTest.click(MenuScreenTest.openMenu(), "Pain meter"), 6.5, false);
        assertEquals(3, AppTestRunner.backend().data().getAsJsonArray("pain_values").size());
        List<PendingPainValue> pending = Realm.getDefaultInstance().where(PendingPainValue.class).findAll();
        assertEquals(1, pending.size());
        // The queued row stores the level as the string "6.5", tied to the ev-pain event.
        assertEquals("6.5", pending.get(0).getPainValue());
        assertEquals("ev-pain", pending.get(0).getEventID());
    }

    @Test
    public void cardActionOpensThePainMeterOfItsEventAndSavingAcknowledgesIt() throws Exception {
        saveLevel(fromCard(), 7.5, true);
        JsonArray values = AppTestRunner.backend().data().getAsJsonArray("pain_values");
        assertEquals("7.5", values.get(values.size() - 1).getAsJsonObject().get("painValue").getAsString());
        // Index 8 of the seeded events is ev-pain, which the next assertion checks. Saving from
        // the card also moves its status to PROGRESS.
        JsonObject event = AppTestRunner.backend().data().getAsJsonArray("events").get(8).getAsJsonObject();
        assertEquals("ev-pain", event.get("id").getAsString());
        assertEquals("PROGRESS", event.get("status_code").getAsString());
    }

    @Test
    public void answeredEventShowsTheLastSavedLevel() {
        // Marking the event PROGRESS before the card is opened makes the meter show the last saved
        // level, 3, without any save.
        AppTestRunner.backend().data().getAsJsonArray("events").get(8).getAsJsonObject().addProperty("status_code", "PROGRESS");
        Activity meter = fromCard();
        assertTrue(AppTestRunner.texts(meter.getWindow().getDecorView()).contains("Previous pain level: 3"));
    }
}
