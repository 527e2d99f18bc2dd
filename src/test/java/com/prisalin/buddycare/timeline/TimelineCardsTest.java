/*
 * Robolectric tests covering what each kind of timeline card does when one of its buttons is
 * tapped. Most tests open MainActivity on one event from the fake backend using
 * TimelineScreenTest's helpers and tap a button on the current card. They then check either the
 * started Intent's target and extras, or what changed in the backend's data or the local Realm
 * store. The field main keeps the opened activity so a test can inspect its fragments and dialogs
 * after tapping. Some tests first edit an event in the backend data, which the screen then loads.
 */
package com.prisalin.buddycare.timeline;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.store.request.PendingImageUpload;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.fragments;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each kind of timeline card and what its buttons lead to. */
@RunWith(AppTestRunner.class)
public class TimelineCardsTest {

    /**
     * Set by tap() or directly by a test; later assertions read dialogs, fragments and the bottom
     * bar from it.
     */
    private MainActivity main;

    /** The server's copy of an event. */
    private static JsonObject event(String id) {
        for (JsonElement e : backend().data().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        // The missing id becomes the failure message.
        throw new AssertionError(id);
    }

    /** Opens the timeline at the event and taps a button of its card; returns the activity started, if any. */
    private Intent tap(String eventId, int button) {
        main = TimelineScreenTest.openMain(eventId);
        Fragment card = TimelineScreenTest.timeline(main).viewPagerAdapter.getCurrentFragment();
        card.requireView().findViewById(button).performClick();
        settle();
        // Returns null when the tap started no activity, as with cards that only acknowledge.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void informationCardOpensItsInformationPackage() {
        Intent next = tap("ev-single", R.id.timeline_btn1);
        assertEquals("com.prisalin.buddycare.view.activity.PackageActivity", next.getComponent().getClassName());
        // ActionType and ActionID tell PackageActivity what to show: here the single pack with id
        // pack-general.
        assertEquals("SinglePack", next.getStringExtra("ActionType"));
        assertEquals("pack-general", next.getStringExtra("ActionID"));
    }

    @Test
    public void informationCardOpensThePackageTabWhenPackagesAreTabular() {
        // With the tabular option on, the information card opens the info-package tab instead,
        // with ActionID "0".
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeBoolean("OptionTabularInfoPackage", true);
        Intent next = tap("ev-info", R.id.timeline_btn1);
        assertEquals("InfoPackage", next.getStringExtra("ActionType"));
        assertEquals("0", next.getStringExtra("ActionID"));
    }

    @Test
    public void questionnaireCardOpensTheQuestionnaire() {
        Intent next = tap("ev-prequest", R.id.timeline_btn1);
        assertEquals("Questionnaire", next.getStringExtra("ActionType"));
        assertEquals("ev-prequest", next.getStringExtra("ItemID"));
        // follow launches the started intent, and only the questionnaire fragment is expected on
        // that screen.
        assertEquals(Collections.singletonList("AdditionalFragment"), fragments(AppTestRunner.follow(next)));
    }

    @Test
    public void painCardOpensThePainMeter() {
        Intent next = tap("ev-pain", R.id.timeline_btn1);
        assertEquals("PainMeter", next.getStringExtra("ActionType"));
        assertEquals("ev-pain", next.getStringExtra("ItemID"));
        assertEquals(Collections.singletonList("PainMeterFragment"), fragments(AppTestRunner.follow(next)));
    }

    @Test
    public void sendImageCardUploadsTheChosenPhotoForTheEvent() throws Exception {
        main = TimelineScreenTest.openMain("ev-photo");
        // A real 40x30 JPEG is written to the cache dir, so the upload path has a readable image
        // to send.
        File photo = new File(main.getCacheDir(), "wound.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        main.onImagesSendClick(Collections.singletonList(photo.getPath()));
        settle();
        JsonObject last = null;
        // Keeps the last comment in the backend's list, which the assertions treat as the one this
        // upload added.
        for (JsonElement c : backend().data().getAsJsonArray("comments")) last = c.getAsJsonObject();
        assertEquals("ev-photo", last.get("event").getAsString());
        // The uploaded comment carries its image as a JSON object rather than as a plain string.
        assertTrue(last.get("image").isJsonObject());
    }

    @Test
    public void sendImageCardWithoutNetworkQueuesThePhotoForLater() {
        main = TimelineScreenTest.openMain("ev-photo");
        // The comment count before sending, compared at the end to show nothing reached the
        // server.
        int sent = backend().data().getAsJsonArray("comments").size();
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // No file exists at this path; offline, only the path and the event id are queued.
        main.onImagesSendClick(Collections.singletonList("/storage/wound.jpg"));
        settle();
        PendingImageUpload queued = RealmAgent.getInstance().read(PendingImageUpload.class).blockingFirst();
        assertEquals("/storage/wound.jpg", queued.getImgUri());
        assertEquals("ev-photo", queued.getEventID());
        // The conversation shows the photo at once, under the event's title.
        Comment shown = RealmAgent.getInstance().read(Comment.class).blockingFirst();
        assertEquals("Send a photo of your wound", shown.getBody());
        assertTrue(SPHelper.getInstance(main).getBoolean("PendingRequest"));
        // The backend's comment list has the same size as before the send.
        assertEquals(sent, backend().data().getAsJsonArray("comments").size());
    }

    @Test
    public void appointmentCardAcknowledgesOnOk() {
        tap("ev-appointment", R.id.timeline_btn1);
        // OK on an appointment sets the server copy's status to DONE.
        assertEquals("DONE", event("ev-appointment").get("status_code").getAsString());
    }

    @Test
    public void videoAppointmentCardJoinsTheConsultation() {
        // Links the appointment to the carepath date cp-1-date-call and gives it the pain event's
        // expiry.
        event("ev-appointment").addProperty("timeline", "cp-1-date-call");
        event("ev-appointment").add("expires_at", event("ev-pain").get("expires_at"));
        // The carepath's dates, as the launch sync stores them.
        JsonElement dates = backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().get("important_datetimes");
        // Dates are parsed with only @Expose fields, as the app's Gson does, and restored into
        // Realm before the card is opened.
        RealmAgent.getInstance().restore(CarepathDate.class, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(dates, CarepathDate[].class)).blockingSubscribe();
        Intent join = tap("ev-appointment", R.id.timeline_btn3);
        assertEquals("https://meet.example/join/cp-1", join.getDataString());
    }

    @Test
    public void hospitalTourCardAcceptsTheChosenDate() {
        tap("ev-tour", R.id.timeline_btn2);
        // The date picker is a DialogFragment tagged "Select a date"; the list's second entry,
        // index 1, reads Wednesday 14:00.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Select a date")).getDialog();
        assertEquals("Wednesday 14:00", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        settle();
        // Picking index 1 stores choice-2 as the accepted choice on the server.
        assertEquals("choice-2", event("ev-tour").getAsJsonObject("action").get("accepted_choice").getAsString());
        // A fresh timeline (the launch's sync) shows the tour answered: its buttons no longer offer the dates.
        TimelineAction.INSTANCE.sync(RealmAgent.getInstance(), RetrofitFactory.getInstance(main).getRetrofit("https://api.example"),
                SPHelper.getInstance(main), TokenHelper.getInstance(main)).blockingGet();
        tap("ev-tour", R.id.timeline_btn2);
        // After the sync, the same button no longer opens the date picker.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Select a date"));
    }

    @Test
    public void travelCardRoutesByPublicTransportAndAcknowledges() {
        // The travel event takes the tour's active_at before the card is opened.
        event("ev-driving").add("active_at", event("ev-tour").get("active_at"));
        Intent maps = tap("ev-driving", R.id.timeline_btn6);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps intent uses the destination address as its daddr parameter; the data string is
        // the failure message.
        assertTrue(maps.getDataString(), maps.getDataString().contains("daddr=Riverside 1, 1011 AB Amsterdam"));
        // The same tap also acknowledges the travel event on the server.
        assertEquals("DONE", event("ev-driving").get("status_code").getAsString());
    }

    @Test
    public void virtualTourCardAcknowledgesOnOkAndLowersTheChecklistBadge() {
        tap("ev-virtual", R.id.timeline_btn1);
        assertEquals("DONE", event("ev-virtual").get("status_code").getAsString());
        TabLayout tabs = main.getSupportFragmentManager().findFragmentByTag("BottomBar").requireView().findViewById(R.id.tab_bar);
        // After the acknowledgement the badge on the first bottom-bar tab shows 7.
        assertEquals(7, tabs.getTabAt(0).getBadge().getNumber());
    }
}
