/*
 * Tests the conversation screen against the test backend: showing and marking messages read,
 * sending text, storing photo messages, paging older ones, deleting an own photo, signing out on a
 * rejected token, accepting or refusing shared files and the unread count in the main menu.
 * signedIn stores a token for the first seeded user plus preferences and returns an intent for the
 * message activity. Tests may change that intent or the backend data before launching. comment
 * finds a backend comment by id and lastComment returns the newest one, so assertions check what
 * reached the server.
 */
package com.prisalin.buddycare.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.MessageReceiveEvent;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.activity.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ConversationTest {

    private static Intent signedIn() {
        String user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT " + AppTestRunner.backend().tokenFor(user));
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeString("OperationID", "cp-1").storeString("UserID", user)
                .storeString("HospitalName", "Riverside General Hospital").storeBoolean("isRealUser", true);
        // The returned intent has no extras, so tests add an action, a type or another target
        // class as they need.
        return new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
    }

    /**
     * Linear scan of the backend's comments array by id; it returns null when no comment has that
     * id, which the delete test uses to prove removal.
     */
    private static JsonObject comment(String id) {
        for (JsonElement e : AppTestRunner.backend().data().getAsJsonArray("comments"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Treats the last element as the newest, so it relies on new comments being appended; on an
     * empty array the get call would throw.
     */
    private static JsonObject lastComment() {
        JsonArray all = AppTestRunner.backend().data().getAsJsonArray("comments");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void conversationShowsMarksReadAndSendsText() {
        // msg-7 starts unread on the backend, so the later check shows that displaying it marked
        // it read.
        assertFalse(comment("msg-7").get("read_by_patient").getAsBoolean());
        Activity activity = AppTestRunner.follow(signedIn());
        // The list scrolls to the newest message 100 ms after it is shown, and marks what it shows read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestRunner.settle();
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).contains("The wound looks fine. Keep it dry."));
        assertTrue(comment("msg-7").get("read_by_patient").getAsBoolean());
        ((EditText) activity.findViewById(R.id.convo_et)).setText("See you tomorrow");
        // Sending must append a comment whose body is the typed text, and the text must also
        // appear on screen.
        activity.findViewById(R.id.convo_btn_send).performClick();
        AppTestRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("See you tomorrow", lastComment().get("body").getAsString());
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).contains("See you tomorrow"));
    }

    @Test
    public void newPhotoMessageIsStoredWithTheTitleOfItsEvent() {
        Intent intent = signedIn();
        Context app = RuntimeEnvironment.getApplication();
        // Syncs the timeline into the local store before the screen opens, so the event the photo
        // message belongs to is known locally.
        TimelineAction.INSTANCE.sync(RealmAgent.getInstance(), RetrofitFactory.getInstance(app).getRetrofit("https://api.example"),
                SPHelper.getInstance(app), TokenHelper.getInstance(app)).blockingGet();
        AppTestRunner.follow(intent);
        // The new photo message is a copy of msg-5 with its own id and the current time in whole
        // seconds as an ISO-8601 string, added before the screen is opened a second time.
        JsonObject photo = comment("msg-5").deepCopy();
        photo.addProperty("id", "msg-photo-2");
        photo.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        AppTestRunner.backend().data().getAsJsonArray("comments").add(photo);
        AppTestRunner.follow(signedIn());
        // The locally stored copy must carry the event's title as its body.
        Comment stored = RealmAgent.getInstance().read(Comment.class).filter(c -> "msg-photo-2".equals(c.getId())).blockingFirst();
        assertEquals("Send a photo of your wound", stored.getBody());
    }

    @Test
    public void olderMessagesLoadWhenScrolledToTheTop() {
        JsonArray all = AppTestRunner.backend().data().getAsJsonArray("comments");
        // Adds 53 copies of msg-2, for i from 10 to 62, each with its own id and creation time.
        for (int i = 10; i < 63; i++) {
            JsonObject old = comment("msg-2").deepCopy();
            old.addProperty("id", "msg-old-" + i);
            old.addProperty("created_at", "2026-01-01T10:" + i + ":00Z");
            all.add(old);
        }
        Activity activity = AppTestRunner.follow(signedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestRunner.settle();
        RecyclerView list = activity.findViewById(R.id.convo_list);
        // The first page holds 50 messages; one scroll far past the top loads more and brings the
        // count to 60.
        assertEquals(50, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);
        AppTestRunner.settle();
        assertEquals(60, list.getAdapter().getItemCount());
    }

    @Test
    public void ownPhotoIsDeletedAfterConfirmation() {
        Activity activity = AppTestRunner.follow(signedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestRunner.settle();
        RecyclerView list = activity.findViewById(R.id.convo_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.convo_item_image);
            // Long-presses each visible image in the list; only the latest dialog shown is used
            // afterwards.
            if (image != null && image.getVisibility() == View.VISIBLE) image.performLongClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestRunner.settle();
        assertNull(comment("msg-5"));
    }

    @Test
    public void rejectedTokenSignsOut() {
        Intent intent = signedIn();
        // Replaces the token with one the backend rejects; opening the screen must end in the
        // sign-in activity with the stored token cleared to an empty string.
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT expired");
        Activity activity = AppTestRunner.follow(intent);
        assertTrue(activity instanceof AuthActivity);
        assertEquals("", TokenHelper.getInstance(activity).getToken());
    }

    @Test
    public void imagesSharedFromAnotherAppArePostedAfterPreview() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wound.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers jpg as image/jpeg so the shared file's type can be resolved from its
        // extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        Intent share = signedIn().setAction(Intent.ACTION_SEND).setType("image/jpeg");
        // The file travels as clip data with an empty label and a file URI, the way a send intent
        // from another app carries it.
        share.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
        FragmentActivity activity = (FragmentActivity) AppTestRunner.follow(share);
        // The share opens a preview dialog under the tag ImagePreviewDialog, and the post happens
        // through its send button.
        DialogFragment preview = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImagePreviewDialog");
        preview.getDialog().findViewById(R.id.image_preview_btn_send).performClick();
        AppTestRunner.settle();
        // The posted comment must carry an image object.
        assertTrue(lastComment().get("image").isJsonObject());
    }

    @Test
    public void menuShowsTheUnreadMessageCount() {
        Activity activity = AppTestRunner.follow(signedIn().setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) activity.findViewById(R.id.tab_bar)).getTabAt(2).select();
        AppTestRunner.settle();
        List<String> texts = AppTestRunner.texts(activity.getWindow().getDecorView());
        // The unread count is the text right after the "Conversations" label in the collected view
        // texts; the seeded data gives 3.
        assertEquals("3", texts.get(texts.indexOf("Conversations") + 1));
        // A pushed message makes the menu ask again.
        JsonObject message = comment("msg-7").deepCopy();
        message.addProperty("id", "msg-8");
        message.addProperty("read_by_patient", false);
        AppTestRunner.backend().data().getAsJsonArray("comments").add(message);
        // After NEED_UPDATE is posted on the default EventBus, the count must go from 3 to 4 for
        // the one added unread copy.
        EventBus.getDefault().post(new MessageReceiveEvent(BaseEvent.Status.NEED_UPDATE));
        AppTestRunner.settle();
        texts = AppTestRunner.texts(activity.getWindow().getDecorView());
        assertEquals("4", texts.get(texts.indexOf("Conversations") + 1));
    }

    @Test
    public void sharedFileThatIsNoImageIsRefused() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("Dear nurse".getBytes());
        }
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        int before = AppTestRunner.backend().data().getAsJsonArray("comments").size();
        Intent share = signedIn().setAction(Intent.ACTION_SEND).setType("text/plain");
        share.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
        Activity activity = AppTestRunner.follow(share);
        // A text file shared as text/plain must make the screen finish at once with the wrong-type
        // toast, and the backend's comment count must not change.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_share_error_type_title), ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppTestRunner.backend().data().getAsJsonArray("comments").size());
    }
}
