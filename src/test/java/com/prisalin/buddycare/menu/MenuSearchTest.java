/*
 * Robolectric checks of the search screens: the timeline search, which runs on stored data even
 * with no network, and the search inside the information package of a date. Each test starts a
 * search screen from an appbar button, types into its search field, and reads the results from the
 * container view. Clicking a result is checked through the intent it starts: MainActivity with
 * NEXT_TIMELINE_EVENT for a timeline hit, and a TimelineID extra for a package hit.
 */
package com.prisalin.buddycare.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.activity.PackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search through the stored timeline and inside an information package (M1). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuSearchTest {

    @Test
    public void offlineTimelineSearchHighlightsHitsAndOpensTheEvent() {
        MainActivity main = MenuScreenTest.launchSignedIn();
        // The network is removed after the launch sync, so the search can only use what is already
        // stored.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.getSupportFragmentManager().findFragmentByTag("Timeline").getView().findViewById(R.id.appbar_search).performClick();
        Activity search = AppTestRunner.follow(shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search)).setText("PAIN");
        AppTestRunner.settle();
        TextView title = search.findViewById(R.id.search_item_title);
        assertEquals("How much pain do you have?", title.getText().toString());
        Spanned hit = (Spanned) title.getText();
        Object[] spans = hit.getSpans(0, hit.length(), Object.class);
        // The first span marks the hit: "How much " is 9 characters long, so "pain" spans offsets
        // 9 to 13.
        assertEquals(9, hit.getSpanStart(spans[0]));
        assertEquals(13, hit.getSpanEnd(spans[0]));
        ((ViewGroup) search.findViewById(R.id.container)).getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ev-pain", next.getStringExtra("NEXT_TIMELINE_EVENT"));
    }

    @Test
    public void timelineSearchPassesAnEventWithoutBody() {
        for (JsonElement e : AppTestRunner.backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals("ev-pill")) e.getAsJsonObject().remove("body");
        MainActivity main = MenuScreenTest.launchSignedIn();
        main.getSupportFragmentManager().findFragmentByTag("Timeline").getView().findViewById(R.id.appbar_search).performClick();
        Activity search = AppTestRunner.follow(shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search)).setText("PAIN");
        AppTestRunner.settle();
        // The search still runs, and the pain event is still the first title found.
        assertEquals("How much pain do you have?", ((TextView) search.findViewById(R.id.search_item_title)).getText().toString());
    }

    @Test
    public void packageSearchFindsTheSectionsOfThePacksOfTheDate() {
        MainActivity main = MenuScreenTest.launchSignedIn();
        // cp-1's one information item opens its tabs at once.
        Activity pack = AppTestRunner.follow(new Intent(main, PackageActivity.class).putExtra("ActionType", "InfoPackageMenu"));
        pack.findViewById(R.id.appbar_search).performClick();
        Activity search = AppTestRunner.follow(shadowOf(pack).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search)).setText("carefully");
        AppTestRunner.settle();
        List<String> found = AppTestRunner.texts(search.findViewById(R.id.container));
        // "carefully" appears in both tabs of the package, so both tab titles are listed as
        // results.
        assertTrue(found.toString(), found.containsAll(List.of("Before the surgery", "After the surgery")));
        ((ViewGroup) search.findViewById(R.id.container)).getChildAt(0).performClick();
        // The first result carries the id of cp-1's operation date as TimelineID.
        assertEquals("cp-1-date-op", shadowOf(search).getNextStartedActivity().getStringExtra("TimelineID"));
    }
}
