/*
 * Tests sharing a care path with another person through the share screen. open signs in the first
 * seeded user, stores the preferences the screen uses, including four share slots, and launches
 * it. shareWith submits one email address, checks it is the only recipient listed and confirms.
 * Results are read from the backend's shares array, the fragments on screen and the latest dialog.
 */
package com.prisalin.buddycare.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.ShareActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ConversationShareTest {

    private static ShareActivity open() {
        String user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT " + AppTestRunner.backend().tokenFor(user));
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeString("OperationID", "cp-1").storeString("UserID", user)
                .storeBoolean("isRealUser", true).storeInt("CarepathShareSlots", 4).storeString("CurrentKidName", "Emma Janssen")
                .storeString("CarepathName", "Knee replacement").storeString("CarepathStatus", "ACTIVE");
        return (ShareActivity) AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("ArgumentActionType", "Share"));
    }

    /**
     * Calls the activity's submit handler directly instead of typing into a field; the list must
     * then hold exactly one recipient before confirm is clicked.
     */
    private static ShareActivity shareWith(ShareActivity activity, String email) {
        activity.onPhoneOrEmailSubmit(email);
        AppTestRunner.settle();
        RecyclerView list = activity.findViewById(R.id.share_list_list);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(R.id.share_list_btn_confirm).performClick();
        AppTestRunner.settle();
        return activity;
    }

    @Test
    public void carepathIsSharedWithAnEmailAddress() {
        ShareActivity activity = shareWith(open(), "grandpa@example.com");
        JsonArray shares = AppTestRunner.backend().data().getAsJsonArray("shares");
        // The newest share is the last element of the backend's shares array, and its to field
        // must be the submitted address.
        assertEquals("grandpa@example.com", shares.get(shares.size() - 1).getAsJsonObject().get("to").getAsString());
        // After confirming, the success fragment must be among the fragments on screen.
        assertTrue(AppTestRunner.fragments(activity).contains("ShareSuccessFragment"));
    }

    @Test
    public void anEmailTypedAfterClosingAPhoneBookContactIsShared() {
        ShareActivity activity = open();
        // A phone-book contact with a phone number is picked and then closed; the share that
        // follows must still go to the typed email address, not to that number.
        activity.onSearchItemClick(new SearchItem("Grandpa", "+31612345678", "", 0));
        AppTestRunner.settle();
        activity.findViewById(R.id.tv_btn_close).performClick();
        AppTestRunner.settle();
        shareWith(activity, "grandpa@example.com");
        JsonArray shares = AppTestRunner.backend().data().getAsJsonArray("shares");
        assertEquals("grandpa@example.com", shares.get(shares.size() - 1).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void aRecreatedShareScreenKeepsOneSharePage() {
        open();
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("ArgumentActionType", "Share")).setup();
        AppTestRunner.settle();
        screen.recreate();
        AppTestRunner.settle();
        // After recreation the fragment list must equal exactly one ShareFragment, so no second
        // copy is stacked.
        assertEquals(Collections.singletonList("ShareFragment"), AppTestRunner.fragments(screen.get()));
    }

    @Test
    public void noFreeShareSlotShowsTheServersReason() {
        // Limits the first care path on the backend to a single sharing.
        AppTestRunner.backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().addProperty("max_sharings", 1);
        ShareActivity activity = shareWith(open(), "grandpa@example.com");
        // The shares array still holds one entry, so the new share was refused, and the reason
        // text from the server must appear in the latest dialog.
        assertEquals(1, AppTestRunner.backend().data().getAsJsonArray("shares").size());
        assertTrue(AppTestRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .toString().contains("The maximum number of shares is reached."));
    }
}
