/*
 * Opens MainActivity as the launch sync would leave it, by storing the token and carepath keys
 * directly, then drives the timeline and checklist fragments against the stub backend. Tests
 * change the backend's events before or after opening the screen. They post
 * TimelineItemUpdateEvent on the default EventBus to make the timeline fetch again, and change
 * CarepathStatus followed by a lifecycle pass so fragments read it again. Because the pager and
 * the lists post delayed work, tests move the main looper's clock with idleFor, since settle's
 * idle only runs posts that are already due.
 */
package com.prisalin.buddycare.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.TimelineItemUpdateEvent;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistFragment;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistTabFragment;
import com.prisalin.buddycare.view.fragment.others.BottomBarFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelinePageFragment;
import com.prisalin.horizontallist.HoriListView;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static com.prisalin.buddycare.AppTestRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs and badges, the timeline pager, its refresh and jumps, and the checklist. */
@RunWith(AppTestRunner.class)
public class TimelineScreenTest {

    /** Signs the seeded user in on cp-1 the way the launch sync leaves it and opens the main screen. */
    static MainActivity openMain(String nextEvent) {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the first seeded user's id, so the token and UserID match the backend's data.
        String uid = backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor(uid));
        // storeString and storeBoolean return the helper, so the keys chain; these are the keys
        // MainActivity reads, which lets it open without going through LaunchActivity.
        SPHelper.getInstance(app).storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1")
                .storeString("UserID", uid).storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE")
                .storeString("CurrentKidName", "Emma Janssen").storeString("CarepathName", "Knee replacement")
                .storeString("SurgeryDate", "2026-12-20");
        // follow settles the screen, but only posts already due run; the wait below moves the
        // looper clock past the delayed slide.
        MainActivity a = (MainActivity) AppTestRunner.follow(new Intent(app, MainActivity.class).putExtra("NEXT_TIMELINE_EVENT", nextEvent));
        // The pager slides to its first card 100 ms after the timeline arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    static TimelinePageFragment timeline(MainActivity a) {
        // The timeline page is found by its tag; the checklist page uses the tag MomentList.
        return (TimelinePageFragment) a.getSupportFragmentManager().findFragmentByTag("Timeline");
    }

    private static String currentCardTitle(MainActivity a) {
        // The adapter's current fragment is the card the pager shows.
        Fragment card = timeline(a).viewPagerAdapter.getCurrentFragment();
        return ((TextView) card.requireView().findViewById(R.id.timeline_content_title)).getText().toString();
    }

    @Test
    public void mainScreenOpensOnTimelineTabWithChecklistAndMessageBadges() {
        MainActivity a = openMain(null);
        // Visible fragments, outermost first: the bottom bar, then the page of the selected tab.
        assertEquals(Arrays.asList("BottomBarFragment", "TimelinePageFragment"), fragments(a));
        BottomBarFragment bar = (BottomBarFragment) a.getSupportFragmentManager().findFragmentByTag("BottomBar");
        TabLayout tabs = bar.requireView().findViewById(R.id.tab_bar);
        assertEquals(Arrays.asList("Checklist", "Timeline", "Menu"), texts(tabs));
        // Position 1 is the middle tab, Timeline.
        assertEquals(1, tabs.getSelectedTabPosition());
        // cp-1 has seven open items (active, now or past their deadline; the hospital tour waits for an
        // answer instead) and three unread messages from the team.
        assertEquals(7, tabs.getTabAt(0).getBadge().getNumber());
        assertEquals(3, tabs.getTabAt(2).getBadge().getNumber());
    }

    @Test
    public void timelineShowsEveryEventAsCardUnderTheCarepathTitleAndStoresIt() {
        MainActivity a = openMain(null);
        View page = timeline(a).requireView();
        assertEquals(14, timeline(a).viewPagerAdapter.getCount());
        // All fourteen events become cards and also rows in Realm, so the timeline is stored as it
        // is shown.
        assertEquals(14, RealmAgent.getInstance().read(TimelineItem.class).count().blockingGet().intValue());
        assertEquals("Emma Janssen", ((TextView) page.findViewById(R.id.appbar_upper_title)).getText().toString());
        // The lower title joins the SurgeryDate and CarepathName stored by openMain with a comma.
        assertEquals("2026-12-20, Knee replacement", ((TextView) page.findViewById(R.id.appbar_lower_title)).getText().toString());
        // Opens on the first item still to be answered: the appointment whose deadline has passed.
        assertEquals("Appointment with the anaesthetist", currentCardTitle(a));
        page.findViewById(R.id.appbar_search).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The search button starts an activity whose ActionType extra is TimelineSearch.
        assertEquals("TimelineSearch", search.getStringExtra("ActionType"));
    }

    @Test
    public void eventWithoutActionIsShownAsCard() {
        // Drops the action field of one event; the count stays 14, so an event without an action
        // still becomes a card.
        for (var e : backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals("ev-welcome")) e.getAsJsonObject().remove("action");
        MainActivity a = openMain(null);
        assertEquals(14, timeline(a).viewPagerAdapter.getCount());
    }

    @Test
    public void timelineOpensAtTheEventItWasAskedFor() {
        // The id passed as NEXT_TIMELINE_EVENT replaces the default opening card.
        MainActivity a = openMain("ev-driving");
        assertEquals("Getting to the hospital", currentCardTitle(a));
    }

    @Test
    public void pushAboutAChangedEventRefetchesTheTimelineFromTheServer() {
        MainActivity a = openMain("ev-virtual");
        // The title changes only on the server after the screen is open, so seeing it on screen
        // proves the push made the timeline fetch again.
        for (var e : backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals("ev-virtual"))
                e.getAsJsonObject().addProperty("title", "Virtual tour, new video");
        EventBus.getDefault().post(new TimelineItemUpdateEvent(BaseEvent.Status.NEED_UPDATE, "ev-virtual"));
        settle();
        assertTrue(texts(timeline(a).requireView()).contains("Virtual tour, new video"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon list spaces its items by measured text
    public void eventAddedOnTheServerCanBeChosenInTheIconList() {
        JsonArray events = backend().data().getAsJsonArray("events");
        // Walks back from the end to the last event of cp-1, since events of other carepaths share
        // the same list.
        int last = events.size() - 1;
        while (!events.get(last).getAsJsonObject().get("carepath").getAsString().equals("cp-1")) last--;
        // Held back from the first fetch, so the timeline opens with 13 events.
        JsonElement added = events.remove(last);
        MainActivity a = openMain(null);
        // Appended again, so the fetch after the push returns it as the 14th.
        events.add(added);
        EventBus.getDefault().post(new TimelineItemUpdateEvent(BaseEvent.Status.NEED_UPDATE, "ev-virtual"));
        settle();
        HoriListView icons = timeline(a).requireView().findViewById(R.id.timeline_hori_list);
        assertEquals(14, icons.getItems().size());
        // Index 13 is the last icon, the re-added event; after the looper runs, the selection must
        // land there.
        icons.selectIndex(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, icons.getSelectedPosition());
    }

    @Test
    public void emptyTimelineFromServerShowsTheCarepathChangedPage() {
        JsonArray events = backend().data().getAsJsonArray("events");
        // Removes every cp-1 event, walking backward so that a removal does not shift entries not
        // yet checked.
        for (int i = events.size() - 1; i >= 0; i--)
            if (events.get(i).getAsJsonObject().get("carepath").getAsString().equals("cp-1")) events.remove(i);
        MainActivity a = openMain(null);
        View page = timeline(a).requireView();
        assertEquals(View.GONE, page.findViewById(R.id.timeline_container).getVisibility());
        // With no events, the page hides the timeline and shows the carepath-changed text in its
        // place.
        assertEquals(a.getString(R.string.carepath_change_message_1),
                ((TextView) page.findViewById(R.id.timeline_empty_tv_up)).getText().toString());
    }

    @Test
    public void timelineIsShownAgainWhenTheCarepathIsActiveAgain() {
        MainActivity a = openMain(null);
        // Each status is stored, then the fragment is capped at STARTED and lifted back to
        // RESUMED, which pauses and resumes it so it reads CarepathStatus again; CANCELED goes
        // first, so the final resume sees ACTIVE right after a status that is not active.
        for (String status : new String[]{"CANCELED", "ACTIVE"}) {
            SPHelper.getInstance(a).storeString("CarepathStatus", status);
            a.getSupportFragmentManager().beginTransaction().setMaxLifecycle(timeline(a), Lifecycle.State.STARTED).commitNow();
            a.getSupportFragmentManager().beginTransaction().setMaxLifecycle(timeline(a), Lifecycle.State.RESUMED).commitNow();
            settle();
        }
        View page = timeline(a).requireView();
        // The timeline is shown again and the empty page is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.timeline_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.timeline_empty_container).getVisibility());
    }

    @Test
    public void checklistListsOpenItemsAndJumpsToTheChosenCard() {
        MainActivity a = openMain(null);
        ((BottomBarFragment) a.getSupportFragmentManager().findFragmentByTag("BottomBar")).changeTab(0);
        // Switching to tab 0 replaces the timeline page with the checklist.
        settle();
        assertEquals(Arrays.asList("BottomBarFragment", "ChecklistFragment"), fragments(a));
        ChecklistFragment checklist = (ChecklistFragment) a.getSupportFragmentManager().findFragmentByTag("MomentList");
        assertEquals(Arrays.asList("To do", "All"), texts(checklist.requireView().findViewById(R.id.qs_tab_layout)));
        // The first child fragment is the To do tab.
        RecyclerView todo = ((ChecklistTabFragment) checklist.getChildFragmentManager().getFragments().get(0)).requireView().findViewById(R.id.list);
        // Seven rows, the same count as the checklist badge.
        assertEquals(7, todo.getAdapter().getItemCount());
        // Lays the list out on a tall area so the seventh row gets a view holder; without a
        // layout, findViewHolderForAdapterPosition finds none.
        todo.layout(0, 0, 1000, 5000);
        View last = todo.findViewHolderForAdapterPosition(6).itemView;
        String chosen = texts(last).get(0);
        // The chosen item must differ from the card shown now, so the jump can be seen.
        assertNotEquals(chosen, currentCardTitle(a));
        last.performClick();
        // As in openMain, the clock moves forward so the timeline's delayed slide to the chosen
        // card runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("BottomBarFragment", "TimelinePageFragment"), fragments(a));
        assertEquals(chosen, currentCardTitle(a));
    }

    @Test
    public void checklistShownEmptyDuringACarepathUpdateListsItsItemsOnceTheCarepathIsActiveAgain() {
        MainActivity a = openMain(null);
        // Set before the checklist opens, so its To do list starts hidden.
        SPHelper.getInstance(a).storeString("CarepathStatus", "CAREPATH_UPDATE");
        ((BottomBarFragment) a.getSupportFragmentManager().findFragmentByTag("BottomBar")).changeTab(0);
        settle();
        ChecklistFragment checklist = (ChecklistFragment) a.getSupportFragmentManager().findFragmentByTag("MomentList");
        // The view is held across the restart below, and the later checks read this same view.
        View todo = checklist.getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals(View.GONE, todo.findViewById(R.id.list).getVisibility());

        SPHelper.getInstance(a).storeString("CarepathStatus", "ACTIVE");
        // The user leaves the app and comes back.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(a), "controller");
        // Pause, stop, restart and resume is the path Android takes when the user leaves and
        // returns; on resume the list reads ACTIVE.
        controller.pause().stop().restart().resume();
        settle();
        assertEquals(View.VISIBLE, todo.findViewById(R.id.list).getVisibility());
        // Once shown again, the list holds the same seven open items.
        assertEquals(7, ((RecyclerView) todo.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
