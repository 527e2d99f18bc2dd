/*
 * Exercises push handling by calling MessagingService.onMessageReceived directly with built
 * RemoteMessages. It then checks the local state changes, the notifications posted, and where a
 * tap on them leads. The push helper signs in user-0001 on cp-1, records all three consents, and
 * syncs the timeline before delivering, so event ids such as "ev-tour" exist locally. It returns
 * every notification the shadow NotificationManager holds. Tap targets are checked by creating
 * AccessSecuredActivity with the last intent saved in the notification's PendingIntent and reading
 * which activity it starts. A final test covers onNewToken registering the device on the fake
 * backend.
 */
package com.prisalin.buddycare.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.fcm.MessagingService;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.view.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1 push messages: state, notification and the tap; N2 the FCM token reaching the server. */
@RunWith(AppTestRunner.class)
public class SystemNotificationTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SPHelper sp = SPHelper.getInstance(app);

    /** user-0001 signed in on cp-1 with its timeline stored; delivers the push and returns what is shown. */
    private List<Notification> push(String... keyValues) {
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        sp.storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1").storeString("UserID", "user-0001")
                .storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE");
        // All three consents are stored as agreed, in the JSON form the app reads from the
        // "ConsentSP" preferences.
        app.getSharedPreferences("ConsentSP", 0).edit().putString("AgreedTos", "{\"id\":\"tos-1\",\"agreed\":true}")
                .putString("AgreedPrivacy", "{\"id\":\"privacy-1\",\"agreed\":true}")
                .putString("AgreedMarket", "{\"id\":\"marketing-1\",\"agreed\":true}").commit();
        TimelineAction.INSTANCE.sync(RealmAgent.getInstance(), RetrofitFactory.getInstance(app)
                .getRetrofit("https://api.patient-app.example"), sp, TokenHelper.getInstance(app)).blockingGet();
        // The builder is addressed to an FCM sender. Only the data pairs matter to the handler.
        RemoteMessage.Builder message = new RemoteMessage.Builder("1234567890@gcm.googleapis.com");
        // keyValues is read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        // The service is created through Robolectric so it has a context, and the message is
        // handed to it without going through Firebase.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(message.build());
        settle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newMessageNotifiesAndTheTapOpensTheConversation() {
        List<Notification> shown = push("type", "CAREPATH_NEW_MESSAGE", "carepath_id", "cp-1",
                "comment_id", "comment-77", "message", "Your nurse replied");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(MessagingService.BUDDY_CHANNEL, notification.getChannelId());
        assertEquals("Your nurse replied", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A new message must also record its comment id in ConvoNewItems, which marks it unread in
        // the conversation.
        assertTrue(sp.getStringSet("ConvoNewItems").contains("comment-77"));
        // The PendingIntent may hold a back stack of intents; the last one is the activity
        // actually opened, and it must carry AuthRelative.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertTrue(tap[tap.length - 1].getBooleanExtra("AuthRelative", false));
        // AccessSecuredActivity decides in onCreate where the tap leads
        Robolectric.buildActivity(AccessSecuredActivity.class, tap[tap.length - 1]).create();
        assertEquals(MessageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageWhileTheConversationIsOpenOnlyUpdatesTheScreen() {
        // With the conversation marked open, the message must neither post a notification nor be
        // added to the unread set.
        sp.storeBoolean("ConvoOpen", true);
        assertTrue(push("type", "CAREPATH_NEW_MESSAGE", "carepath_id", "cp-1", "comment_id", "comment-78").isEmpty());
        assertFalse(sp.getStringSet("ConvoNewItems").contains("comment-78"));
    }

    @Test
    public void acknowledgedEventIsMarkedDoneAndTheTapOpensThatEvent() {
        List<Notification> shown = push("type", "EVENT_ACKNOWLEDGED", "carepath_id", "cp-1",
                "event_id", "ev-tour", "message", "Hospital tour confirmed");

        // An acknowledgement push marks the stored timeline item done before the notification is
        // posted.
        assertTrue(TimelineItemAction.INSTANCE.load(RealmAgent.getInstance(), "ev-tour").blockingGet().isDone());
        assertEquals(1, shown.size());
        Intent[] tap = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Robolectric.buildActivity(AccessSecuredActivity.class, tap[tap.length - 1]).create();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        // The tap goes through LaunchActivity and names the acknowledged event in
        // NEXT_TIMELINE_EVENT.
        assertEquals("ev-tour", next.getStringExtra("NEXT_TIMELINE_EVENT"));
    }

    @Test
    public void pushForAnotherCarepathIsIgnored() {
        // The user is signed in on cp-1, so a push for cp-2 must leave both the notifications and
        // the stored timeline untouched.
        List<Notification> shown = push("type", "EVENT_ACKNOWLEDGED", "carepath_id", "cp-2", "event_id", "ev-tour");

        assertTrue(shown.isEmpty());
        assertFalse(TimelineItemAction.INSTANCE.load(RealmAgent.getInstance(), "ev-tour").blockingGet().isDone());
    }

    @Test
    public void changedCarepathDropsTheLocalTimelineAndShowsTheGeneralMessage() {
        // The server's "message" is passed in to show that it is replaced by the app's own text
        // for this type.
        List<Notification> shown = push("type", "CAREPATH_CHANGED", "carepath_id", "cp-1", "message", "Server text");

        // A changed carepath sets the status to CAREPATH_UPDATE and empties the stored timeline,
        // which a later sync then refills.
        assertEquals("CAREPATH_UPDATE", sp.getString("CarepathStatus"));
        assertEquals(0L, RealmAgent.getInstance().read(TimelineItem.class).count().blockingGet().longValue());
        assertEquals(app.getString(R.string.notification_convo_msg),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void removedCarepathWipesTheStoreAndSaysSo() {
        List<Notification> shown = push("type", "CAREPATH_REMOVED", "carepath_id", "cp-1");

        assertEquals(0L, RealmAgent.getInstance().read(TimelineItem.class).count().blockingGet().longValue());
        assertEquals("CAREPATH_UPDATE", sp.getString("CarepathStatus"));
        assertEquals(app.getString(R.string.notification_carepath_removed_msg),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void newFcmTokenIsRegisteredForTheSignedInUser() {
        // Only a token is stored here; the registration must still attach the new FCM token to
        // user-0001 on the backend.
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        Robolectric.buildService(MessagingService.class).create().get().onNewToken("fcm-token-42");
        settle();

        JsonObject device = null;
        // Looks up the device entry by registration_id. If it is missing, device stays null and
        // the next line throws.
        for (JsonElement d : backend().data().getAsJsonArray("devices"))
            if ("fcm-token-42".equals(d.getAsJsonObject().get("registration_id").getAsString())) device = d.getAsJsonObject();
        assertEquals("user-0001", device.get("user").getAsString());
    }
}
