/*
 * Robolectric checks of the side menu, its list pages, the consents list, the share check and the
 * carepath switch. They also hold the shared helpers that the other menu tests use. launchSignedIn
 * seeds agreed consents, signs in on sub-1 and hands the launcher to toMain, which follows started
 * activities until MainActivity. openMenu then switches to the menu tab, and click finds a row by
 * its text and follows the screen it starts. Tests can change the backend's JSON before calling
 * these helpers so that the launch sync picks up their changes.
 */
package com.prisalin.buddycare.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.others.BottomBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu (L1), its list pages (L2), the carepath switch (L3) and the important dates (M2). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MenuScreenTest {

    /**
     * Signs user-1 in on subscription sub-1 (cp-1) with every consent already given, runs the
     * launch sync from the launcher up to the main screen.
     */
    static MainActivity launchSignedIn() {
        // Adds an agreed record for both consents on both cp-1 and cp-2, four records in all. This
        // lets the launch, and a later switch to cp-2, reach the main screen without stopping for
        // consent.
        JsonArray records = AppTestRunner.backend().data().getAsJsonArray("consent_records");
        for (String cp : new String[]{"cp-1", "cp-2"}) {
            for (String consent : new String[]{"hc-data", "hc-research"}) {
                JsonObject r = new JsonObject();
                r.addProperty("consent", consent);
                r.addProperty("agreed", true);
                r.addProperty("carepath", cp);
                r.addProperty("user", "user-0001");
                records.add(r);
            }
        }
        AppTestRunner.signIn("sub-1");
        return toMain(AppTestRunner.launch());
    }

    /** Signs in as above and opens the menu tab. */
    static MainActivity openMenu() {
        MainActivity main = launchSignedIn();
        ((BottomBarFragment) main.getSupportFragmentManager().findFragmentByTag("BottomBar")).changeTab(2);
        AppTestRunner.settle();
        return main;
    }

    /** Follows the launch sync until the main screen is shown. */
    static MainActivity toMain(Activity a) {
        // Tries at most ten rounds of settling and following the next started activity. If
        // MainActivity has still not been reached, the cast on return throws a ClassCastException.
        for (int i = 0; i < 10 && !(a instanceof MainActivity); i++) {
            AppTestRunner.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) a = AppTestRunner.follow(next);
        }
        // The launch may ask for the main screen more than once; the extra requests are dropped.
        while (shadowOf(a).getNextStartedActivityForResult() != null || shadowOf(a).getNextStartedActivity() != null) ;
        return (MainActivity) a;
    }

    /** Clicks the menu row with this title and follows the screen it opens. */
    static Activity click(MainActivity main, String title) {
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("Menu").getView().findViewById(R.id.list);
        View row = null;
        // Only rows currently attached to the RecyclerView are searched, and the last matching row
        // wins. If no row matches, row stays null and the click throws a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestRunner.texts(list.getChildAt(i)).contains(title)) row = list.getChildAt(i);
        }
        row.performClick();
        return AppTestRunner.follow(shadowOf(main).getNextStartedActivity());
    }

    private static List<String> menuTexts(MainActivity main) {
        return AppTestRunner.texts(main.getSupportFragmentManager().findFragmentByTag("Menu").getView());
    }

    @Test
    public void menuShowsPatientTitleAndFeatureRows() {
        List<String> texts = menuTexts(openMenu());
        // The first menu text is expected to end with ", Video call", one of the carepath's dates,
        // and the second to be the patient's name.
        assertTrue(texts.toString(), texts.get(0).endsWith(", Video call"));
        assertEquals("Emma Janssen", texts.get(1));
        assertTrue(texts.toString(), texts.containsAll(List.of("Information", "Notes", "Important dates",
                "Questionnaires", "Pain meter", "Step counter", "Conversations", "Sign out")));
    }

    @Test
    public void rowsOfFeaturesTheCarepathLacksAreLeftOut() {
        JsonObject cp1 = AppTestRunner.backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject();
        // An empty features array together with ui_menu_important_dates set to false hides the
        // feature rows. Questionnaires still shows without any feature.
        cp1.add("features", new JsonArray());
        cp1.addProperty("ui_menu_important_dates", false);
        List<String> texts = menuTexts(openMenu());
        assertTrue(texts.toString(), texts.contains("Questionnaires"));
        for (String row : new String[]{"Notes", "Important dates", "Pain meter", "Step counter"}) {
            assertFalse(texts.toString(), texts.contains(row));
        }
    }

    @Test
    public void questionnaireRowListsTheQuestionnaireCategories() {
        Activity a = click(openMenu(), "Questionnaires");
        assertEquals(List.of("MenuAdditionalFragment"), AppTestRunner.fragments(a));
        assertTrue(AppTestRunner.texts(a.getWindow().getDecorView()).containsAll(List.of("PRE", "FEEDBACK")));
    }

    @Test
    public void importantDatesRowListsTheCarepathDates() {
        Activity a = click(openMenu(), "Important dates");
        List<String> texts = AppTestRunner.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Introduction", "Video call", "Screening", "Surgery")));
    }

    @Test
    public void agreedMarketConsentIsListedWithTheAgreedConsents() {
        MainActivity main = openMenu();
        JsonObject declined = new JsonObject();
        declined.addProperty("consent", "hc-research");
        declined.addProperty("agreed", false);
        declined.addProperty("carepath", "cp-1");
        declined.addProperty("user", "user-0001");
        // The declined hc-research record is added after the menu is built, so it is only read
        // when the consents screen loads.
        AppTestRunner.backend().data().getAsJsonArray("consent_records").add(declined);
        Activity profile = click(main, "Profile settings");
        RecyclerView list = profile.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks each attached profile row whose texts contain "Consents".
            if (AppTestRunner.texts(list.getChildAt(i)).contains("Consents")) list.getChildAt(i).performClick();
        }
        Activity consents = AppTestRunner.follow(shadowOf(profile).getNextStartedActivity());
        List<String> texts = AppTestRunner.texts(consents.getWindow().getDecorView());
        int market = texts.indexOf("Usage statistics");
        // Checks that "Usage statistics" lies after the "Agreed" heading and before "Not agreed".
        // If any of the three texts is missing, indexOf returns -1 and the ordering fails.
        assertTrue(texts.toString(), texts.indexOf("Agreed") < market && market < texts.indexOf("Not agreed"));
    }

    @Test
    public void shareSlotCheckWithoutConnectionEndsTheProgressWithTheNoNetworkMessage() {
        MainActivity main = openMenu();
        // Points the api.server system property at an address the request cannot reach, so the
        // share check fails with the no-network message in a dialog.
        System.setProperty("api.server", "http://127.0.0.1:1/");
        main.findViewById(R.id.toolbar_imgbtn_share).performClick();
        AppTestRunner.settle();
        assertTrue(AppTestRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.no_network_msg)));
    }

    @Test
    public void switchingCarepathRelaunchesOnTheOtherOneStillSignedIn() {
        MainActivity main = openMenu();
        main.findViewById(R.id.toolbar_imgbtn_switch).performClick();
        Activity select = AppTestRunner.follow(shadowOf(main).getNextStartedActivity());
        RecyclerView list = select.findViewById(R.id.list);
        assertEquals("Emma Janssen", ((TextView) select.findViewById(R.id.kid_item_name)).getText().toString());
        // The first row of the select list is expected to be the other subscription. The relaunch
        // is started from the application, so it is read from the application's queue and followed
        // through toMain.
        list.getChildAt(0).performClick();
        MainActivity relaunched = toMain(AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        SPHelper sp = SPHelper.getInstance(relaunched);
        assertEquals("sub-2", sp.getString("SubscriptionID"));
        assertEquals("cp-2", sp.getString("OperationID"));
        assertEquals("Hip replacement", sp.getString("CarepathName"));
    }
}
