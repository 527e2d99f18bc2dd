/*
 * Robolectric checks of the package screens that PackageActivity opens for each action type: info
 * package tabs and their read acknowledgement, single packs with in-pack search, about, contact,
 * glossary, video, web page, full-screen image and the plain timeline-grouped menu. Most tests go
 * through open(), which writes the sign-in token and preferences before starting PackageActivity,
 * so those writes must come before the activity starts. The rows of the list are read through
 * row(), which forces a layout first. Results are checked against the views and against the JSON
 * data of AppTestRunner's backend, which tests also edit before opening a screen.
 */
package com.prisalin.buddycare.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.store.request.PendingAcknowledgement;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(AppTestRunner.class)
public class PackageScreensTest {

    /** Signs the seeded user in on carepath cp-1 and opens the package screen of this type. */
    private static Activity open(String type, String actionId, String itemId) {
        // Takes the id of the first seeded user, and uses it both for the stored token and for the
        // UserID preference so the two refer to the same account.
        String user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT " + AppTestRunner.backend().tokenFor(user));
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeString("OperationID", "cp-1").storeString("UserID", user)
                .storeBoolean("isRealUser", true).storeBoolean("OptionTabularInfoPackage", true);
        // ActionID and ItemID may be null; the About, Contact, Video and InfoPackageMenu tests
        // pass null for one or both.
        return AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), PackageActivity.class)
                .putExtra("ActionType", type).putExtra("ActionID", actionId).putExtra("ItemID", itemId));
    }

    private static List<String> texts(Activity activity) {
        // Reads every text under the window's decor view, so toolbar and tab texts are included
        // along with the list rows.
        return AppTestRunner.texts(activity.getWindow().getDecorView());
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // The list is measured and laid out at a fixed 480 by 8000 pixel size so the RecyclerView
        // binds view holders for the rows. Any position that still has no holder after this makes
        // findViewHolderForAdapterPosition return null, and the test fails with a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject event(String id) {
        // Scans the backend's events array one by one and returns the live JsonObject, so the
        // assertions see changes the app made to it on the server side.
        for (JsonElement e : AppTestRunner.backend().data().getAsJsonArray("events"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        // The missing id becomes the failure message.
        throw new AssertionError(id);
    }

    @Test
    public void infoPackageMenuWithOnePackageOpensItsTabs() {
        Activity activity = open("InfoPackageMenu", null, null);
        // The single info package replaces the activity's own intent, so the same activity now
        // carries InfoPackage and the package's event id instead of InfoPackageMenu.
        assertEquals("InfoPackage", activity.getIntent().getStringExtra("ActionType"));
        assertEquals("ev-info", activity.getIntent().getStringExtra("ItemID"));
        assertTrue(texts(activity).contains("Before the surgery"));
    }

    @Test
    public void lastTabMarksTheInfoPackageRead() {
        Activity activity = open("InfoPackageMenu", null, null);
        ((BottomNavigationView) activity.findViewById(R.id.info_tab_host)).setSelectedItemId(R.id.info_package_bar_post);
        AppTestRunner.settle();
        assertTrue(texts(activity).contains("After the surgery"));
        // Opening the post tab is what sets the event's status_code on the server to DONE.
        assertEquals("DONE", event("ev-info").get("status_code").getAsString());
    }

    @Test
    public void offlineReadIsQueuedForLater() {
        Activity activity = open("InfoPackageMenu", null, null);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the read cannot reach the server and has to be stored locally
        // instead.
        shadowOf(network).setActiveNetworkInfo(null);
        ((BottomNavigationView) activity.findViewById(R.id.info_tab_host)).setSelectedItemId(R.id.info_package_bar_post);
        AppTestRunner.settle();
        // The server event keeps no status_code, while exactly one PendingAcknowledgement is
        // stored in Realm and the PendingRequest flag is set.
        assertFalse(event("ev-info").has("status_code"));
        assertEquals(1, RealmAgent.getInstance().read(PendingAcknowledgement.class).count().blockingGet().intValue());
        assertTrue(SPHelper.getInstance(activity).getBoolean("PendingRequest"));
    }

    @Test
    public void singlePackShowsSectionsAndSearchesThem() {
        Activity activity = open("SinglePack", "pack-general", "ev-single");
        assertTrue(texts(activity).contains("Read this carefully before the day of your surgery."));
        TextView tip = null;
        // Walks every adapter position and keeps the last row that is a TextView starting with
        // "Tip:". If none is found, tip stays null and the colour check fails with a
        // NullPointerException.
        for (int i = 0; i < ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            if (row instanceof TextView && ((TextView) row).getText().toString().startsWith("Tip:")) tip = (TextView) row;
        }
        assertEquals(activity.getColor(android.R.color.holo_green_dark), tip.getCurrentTextColor());
        activity.findViewById(R.id.search).performClick();
        AppTestRunner.settle();
        // The search button opens a dialog, which is picked up as the most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search)).setText("appointment");
        AppTestRunner.settle();
        // The hit is shown as a snippet starting with an ellipsis, so the exact text
        // "...appointment." is expected.
        assertTrue(AppTestRunner.texts(dialog.getWindow().getDecorView()).contains("...appointment."));
    }

    @Test
    public void aboutShowsTheAboutPack() {
        Activity activity = open("About", null, null);
        assertTrue(texts(activity).contains("Riverside General Hospital was founded in 1901."));
    }

    @Test
    public void aboutWithoutItsPackShowsTheEmptyState() {
        JsonArray packs = AppTestRunner.backend().data().getAsJsonArray("packs");
        // Removes from the end backwards so that removing one entry does not shift the indexes
        // still to be checked.
        for (int i = packs.size() - 1; i >= 0; i--)
            if ("ABOUT".equals(packs.get(i).getAsJsonObject().get("pack_type").getAsString())) packs.remove(i);
        Activity activity = open("About", null, null);
        assertTrue(texts(activity).contains(activity.getString(R.string.general_no_content_title)));
        Dialog error = ShadowDialog.getLatestDialog();
        // Passes when no dialog was created at all, or when the latest one is not showing.
        assertFalse(error != null && error.isShowing());
    }

    @Test
    public void contactRowsCallMailAndMap() {
        Activity activity = open("Contact", null, null);
        // CALL_PHONE is granted before the click, and the call row is expected to start
        // ACTION_CALL with the tel: number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(activity, 0).performClick();
        // Each getNextStartedActivity call takes the next started intent off the queue, so each
        // assertion reads the intent started by the click just before it. In the seeded contact
        // data, positions 0, 4, 5 and 8 are expected to be the call, mail, map and social rows.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+31205550000", call.getDataString());
        row(activity, 4).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Mail is wrapped in a chooser, and the ACTION_SEND intent it wraps sits in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        row(activity, 5).performClick();
        assertEquals("http://maps.google.com/maps?q=Riverside 1, 1011 AB Amsterdam",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        row(activity, 8).performClick();
        assertEquals("http://instagram.com/riverside", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void mailRowAddressesTheContact() {
        Activity activity = open("Contact", null, null);
        row(activity, 4).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No permission grant is needed here; the recipient array of the wrapped send intent holds
        // just the contact's address.
        assertArrayEquals(new String[] {"orthopaedics@riverside.example"},
                ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void glossaryListsTermsAndSearchesThem() {
        Activity activity = open("Glossary", "pack-glossary", null);
        assertTrue(texts(activity).contains("Anaesthesia"));
        activity.findViewById(R.id.search).performClick();
        AppTestRunner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search)).setText("exercises");
        AppTestRunner.settle();
        List<String> found = AppTestRunner.texts(dialog.getWindow().getDecorView());
        // Searching "exercises" keeps the term whose text contains it and drops one that does not.
        assertTrue(found.contains("Physiotherapy"));
        assertFalse(found.contains("Anaesthesia"));
    }

    @Test
    public void videosFilterByTitleAndPlay() {
        Activity activity = open("Video", null, null);
        assertTrue(texts(activity).contains("Your knee surgery explained"));
        ((EditText) activity.findViewById(R.id.video_et_search)).setText("exercises");
        AppTestRunner.settle();
        assertFalse(texts(activity).contains("Your knee surgery explained"));
        // After filtering, position 0 is the remaining video, and following its started intent
        // opens the player screen with that video's id.
        row(activity, 0).performClick();
        Activity player = AppTestRunner.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ysz5S6PUM-U", ((YouTubePlayerView) player.findViewById(R.id.youtube_player_view)).getVideoId());
    }

    @Test
    public void webPageLoadsTheUrl() {
        // For this type the ActionID extra carries the URL to load.
        Activity activity = open("InfoPackageWeb", "https://riverside.example/route", null);
        android.webkit.WebView web = findWeb(activity.getWindow().getDecorView());
        assertEquals("https://riverside.example/route", shadowOf(web).getLastLoadedUrl());
    }

    private static android.webkit.WebView findWeb(View view) {
        // Depth-first search of the view tree that returns the first WebView it meets, or null if
        // the tree has none.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    @Test
    public void packImageOpensFullScreenAndCloses() {
        Activity activity = open("SinglePack", "pack-general", "ev-single");
        // Row 2 of the seeded single pack holds an image. Clicking it starts a screen whose
        // ActionParameter1 extra is the image URL.
        row(activity, 2).findViewById(R.id.image).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://static.example/static-images/timeline_images/info.jpg", full.getStringExtra("ActionParameter1"));
        Activity image = AppTestRunner.follow(full);
        assertTrue(image instanceof GeneralActivity2);
        // GeneralActivity2 is expected to host exactly one fragment, ImageFullFragment, and its
        // close button finishes the activity.
        assertEquals("[ImageFullFragment]", AppTestRunner.fragments(image).toString());
        image.findViewById(R.id.img_close).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void plainInfoPackageMenuListsTheTimelinesThenTheirPacks() {
        // cp-2 has the plain list, which groups its packs by carepath date.
        for (String consent : new String[]{"hc-data", "hc-research"}) {
            // An agreed record for both consents on cp-2 lets the launch sync for sub-2 go through
            // to the main screen.
            JsonObject r = new JsonObject();
            r.addProperty("consent", consent);
            r.addProperty("agreed", true);
            r.addProperty("carepath", "cp-2");
            r.addProperty("user", "user-0001");
            AppTestRunner.backend().data().getAsJsonArray("consent_records").add(r);
        }
        AppTestRunner.signIn("sub-2");
        // The launch sync stores the carepath's dates and its (plain) package option.
        for (Activity a = AppTestRunner.launch(); !a.getClass().getSimpleName().equals("MainActivity"); ) {
            AppTestRunner.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) a = AppTestRunner.follow(next);
        }
        // ActionID "0" is passed with InfoPackageMenu.
        Activity menu = AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), PackageActivity.class).putExtra("ActionType", "InfoPackageMenu").putExtra("ActionID", "0"));
        // Only the operational dates, in date order; the introduction has no packs.
        assertEquals(List.of("Timeline", "Hip replacement", "Video call", "Screening", "Surgery"), texts(menu));
        // Clicking the date at adapter position 2 replaces the dates with that date's packs.
        row(menu, 2).performClick();
        AppTestRunner.settle();
        // The first pack row is taken before the texts are read, and clicked afterwards to open it
        // as a SinglePack.
        View first = row(menu, 0);
        List<String> packs = texts(menu);
        assertTrue(packs.toString(), packs.containsAll(List.of("Preparing at home", "Before the surgery", "Glossary")));
        // The Videos pack is not among the packs listed for the date.
        assertFalse(packs.contains("Videos"));
        first.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SinglePack", open.getStringExtra("ActionType"));
        assertTrue(texts(AppTestRunner.follow(open)).contains("Read this carefully before the day of your surgery."));
    }
}
