/*
 * Tests the patient profile's avatar: picking a picture from the album or taking a photo,
 * uploading it for a real user or keeping it on the device for an anonymous one, and deleting it.
 * Every test starts with openAndPickAvatar, which signs in the first seeded user, fills the
 * preferences, opens the profile and picks a generated JPEG from the album. Assertions read the
 * avatar field of the first care path's patient in the backend's JSON data and the AvatarUrl
 * preference. tap clicks a view inside whichever fragment was added last, so it must run right
 * after a dialog is shown.
 */
package com.prisalin.buddycare.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class ConversationProfileTest {

    /**
     * Takes the last fragment in the support fragment manager and treats it as the dialog just
     * shown; if that fragment is not a DialogFragment the cast throws ClassCastException.
     */
    private static void tap(FragmentActivity activity, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        dialog.getDialog().findViewById(id).performClick();
        AppTestRunner.settle();
    }

    /** Opens the profile of the seeded patient and picks a picture from the album as its avatar. */
    private static FragmentActivity openAndPickAvatar(boolean realUser) throws Exception {
        // The first entry of the backend's users array becomes the signed-in user; its id feeds
        // both the token request and the UserID preference.
        String user = AppTestRunner.backend().data().getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString();
        // The stored token is the backend's token for that user with a "JWT " prefix in front.
        TokenHelper.getInstance(RuntimeEnvironment.getApplication()).storeToken("JWT " + AppTestRunner.backend().tokenFor(user));
        // realUser is stored as isRealUser, which is what separates the upload test from the
        // on-device test.
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeString("OperationID", "cp-1").storeString("UserID", user)
                .storeBoolean("isRealUser", realUser).storeString("PatientID", "patient-cp-1").storeString("CurrentKidName", "Emma Janssen")
                .storeString("CarepathName", "Knee replacement").storeString("CarepathStatus", "ACTIVE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity activity = (FragmentActivity) AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class)
                .putExtra("ActionType", "Patient"));
        // Before anything changes, the profile must show the seeded patient name and the user's
        // email address.
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).contains("Emma Janssen"));
        assertTrue(AppTestRunner.texts(activity.getWindow().getDecorView()).toString().contains("lucas.janssen@example.com"));

        File file = new File(activity.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40 by 40 bitmap as a JPEG at quality 90 into the cache directory to act as
            // the album picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.patient_img_avatar).performClick();
        AppTestRunner.settle();
        tap(activity, R.id.album_tv);
        // Choosing the album must start a pick activity for a result; the test then answers it
        // with the file's URI as the result data.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload starts 500 ms after the pick comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestRunner.settle();
        return activity;
    }

    @Test
    public void profileShowsSharesAndAddsThenRemovesTheAvatar() throws Exception {
        FragmentActivity activity = openAndPickAvatar(true);
        SPHelper sp = SPHelper.getInstance(activity);
        JsonObject patient = AppTestRunner.backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().getAsJsonObject("patient");
        // For a real user the upload puts an avatar on the patient in the backend, and the same
        // URL is kept in the AvatarUrl preference.
        assertTrue(patient.has("avatar"));
        assertEquals(patient.get("avatar").getAsString(), sp.getString("AvatarUrl"));

        // Remove: confirmed in the dialog, the server answers 204 and the stored avatar goes.
        activity.findViewById(R.id.patient_img_avatar).performClick();
        AppTestRunner.settle();
        // Delete in the avatar dialog leads to a confirmation dialog, which the next tap reaches
        // as the newest fragment.
        tap(activity, R.id.delete_tv);
        tap(activity, R.id.remove_dialog_positive_btn);
        // After confirming, the backend patient has no avatar and the preference is reset to an
        // empty string.
        assertFalse(patient.has("avatar"));
        assertEquals("", sp.getString("AvatarUrl"));
    }

    @Test
    public void anonymousUsersAvatarStaysOnTheDevice() throws Exception {
        FragmentActivity activity = openAndPickAvatar(false);
        JsonObject patient = AppTestRunner.backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().getAsJsonObject("patient");
        // For an anonymous user nothing is uploaded, so the backend patient still has no avatar.
        assertFalse(patient.has("avatar"));
        String url = SPHelper.getInstance(activity).getString("AvatarUrl");
        // The stored URL must be a file URL; substring(5) drops the five characters of "file:", so
        // "file:/cache/me.jpg" gives "/cache/me.jpg", which must be an existing file.
        assertTrue(url, url.startsWith("file:") && new File(url.substring(5)).isFile());
    }

    @Test
    public void photoTakenWhileTheProfileWasRecreatedIsStillUploaded() throws Exception {
        openAndPickAvatar(true);
        JsonObject patient = AppTestRunner.backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().getAsJsonObject("patient");
        // The first pick already uploaded an avatar; removing it from the backend means the final
        // check can only pass after a second upload.
        patient.remove("avatar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A separate controller is built so that this activity can be recreated later in the test.
        ActivityController<GeneralActivity> controller = Robolectric.buildActivity(GeneralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class).putExtra("ActionType", "Patient")).setup();
        AppTestRunner.settle();
        FragmentActivity activity = controller.get();
        activity.findViewById(R.id.patient_img_avatar).performClick();
        AppTestRunner.settle();
        tap(activity, R.id.camera_tv);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The camera intent carries its output URI; the test writes a JPEG into the cache file
        // named by that URI's last path segment, where the photo would land.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The system recreates the profile while the camera app is open.
        FragmentActivity recreated = controller.recreate().get();
        AppTestRunner.settle();
        // The result reaches the recreated activity with null data, since the photo exists only in
        // the output file, so the upload succeeds only if the output location survived recreation.
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestRunner.settle();
        assertTrue(patient.has("avatar"));
    }
}
