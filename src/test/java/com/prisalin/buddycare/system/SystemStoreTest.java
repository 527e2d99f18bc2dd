/*
 * Robolectric tests for the app's encrypted Realm store and for one Retrofit call against the test
 * backend. Two timeline items are written through the shared RealmAgent and then read back both by
 * primary key and by a plain Realm query. Switching the global config to a wrong key makes opening
 * the store fail. The test then follows how sign-out and a model react, and checks that the
 * original key is back by reading the same records again. The avatar test compares the raw
 * Retrofit result of a 204 reply with how UserAction handles that reply.
 */
package com.prisalin.buddycare.system;

import android.content.Context;

import com.google.gson.JsonObject;
import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.exception.NoContentException;
import com.prisalin.buddycare.model.logic.user.UserAction;
import com.prisalin.buddycare.model.model.PainScaleModel;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.service.AvatarService;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;
import retrofit2.Retrofit;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The encrypted local store as the app configures it, and a request through the app's Retrofit. */
@RunWith(AppTestRunner.class)
public class SystemStoreTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The single RealmAgent shared with the app, so writes here land in the same store that the
     * app code under test opens.
     */
    private final RealmAgent agent = RealmAgent.getInstance();

    /**
     * Writes two items with different statuses; the first test later expects the ACTIVE pill to
     * read back as not done.
     */
    private void storeTwoItems() {
        TimelineItem pill = new TimelineItem("ev-a", "Take your pill", "", "PILL", "2026-12-20T08:00:00Z", "", null, null, false, "");
        TimelineItem tour = new TimelineItem("ev-b", "Hospital tour", "", "HOSPITAL_TOUR", "2026-12-21T10:00:00Z", "", null, null, false, "");
        pill.realmSet$status("ACTIVE");
        tour.realmSet$status("DONE");
        // write() emits the stored records, so collecting them and counting 2 confirms that both
        // were saved before any test reads them.
        assertEquals(2, agent.write(pill, tour).toList().blockingGet().size());
    }

    @Test
    public void twoRecordsAreReadBackByKeyAndByQuery() {
        storeTwoItems();

        // insert() with a stored primary key hands back the stored record untouched
        TimelineItem byKey = agent.insert(TimelineItem.class,
                new TimelineItem("ev-b", "other", "", "", "", "", null, null, false, ""), "ev-b").blockingFirst();
        assertEquals("Hospital tour", byKey.getTitle());
        // copyFromRealm makes unmanaged copies, so the list is still readable after the instance
        // is closed on the next lines.
        Realm realm = Realm.getDefaultInstance();
        List<TimelineItem> pills = realm.copyFromRealm(realm.where(TimelineItem.class).equalTo("iconType", "PILL").findAll());
        realm.close();
        assertEquals(1, pills.size());
        assertEquals("ev-a", pills.get(0).getID());
        assertFalse(pills.get(0).isDone());
    }

    @Test
    public void storeOpenedWithAnotherKeyFailsAndTheAppSignsOutAndRestoresItsKey() {
        storeTwoItems();
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        // Realm encryption keys are 64 bytes; a key of all 'x' bytes differs from the key the
        // store file was created with.
        byte[] otherKey = new byte[64];
        Arrays.fill(otherKey, (byte) 'x');
        RealmHelper.setGlobalRealmConfig(otherKey);

        // The store already holds the two items under the app's own key, so opening it with the
        // new config throws instead of creating a fresh file.
        assertThrows(RealmFileException.class, Realm::getDefaultInstance);
        // Sign-out's store wipe reports the failure instead of crashing.
        SignOutHelper.cleanStore(app, true);
        assertEquals(app.getString(R.string.general_error_title), ShadowToast.getTextOfLatestToast());
        // A model opening the store signs the user out and goes back to the key kept for the store.
        try {
            new PainScaleModel(app).checkSendable();
        } catch (NullPointerException expected) {
            // the model holds no Realm after the failed open
        }
        // An empty token shows that the model's failed open signed the user out.
        assertTrue(TokenHelper.getInstance(app).getToken().isEmpty());
        assertEquals(AuthActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Reading both items again through the agent only works if the config is back on the key
        // the file was written with.
        assertEquals(2, agent.read(TimelineItem.class).count().blockingGet().longValue());
    }

    @Test
    public void avatarRemovalReachesTheServerAndIts204IsNoContent() {
        TokenHelper tokens = TokenHelper.getInstance(app);
        tokens.storeToken("JWT " + backend().tokenFor("user-0001"));
        // storeString returns the helper itself, so the two ids are chained; they name the
        // carepath and patient whose avatar is removed.
        SPHelper sp = SPHelper.getInstance(app).storeString("OperationID", "cp-1").storeString("PatientID", "patient-cp-1");
        // Gives the first carepath's patient an avatar in the fake backend so that the removal has
        // something to delete.
        JsonObject patient = backend().data().getAsJsonArray("carepaths").get(0).getAsJsonObject().getAsJsonObject("patient");
        patient.addProperty("avatar", "https://media.example/old.jpg");
        Retrofit retrofit = RetrofitFactory.getInstance(app).getRetrofit("https://api.patient-app.example");

        // blockingFirst wraps a checked error in a RuntimeException, so the NoContentException
        // that stands for the 204 reply is found as the cause.
        Throwable raw = assertThrows(RuntimeException.class, () -> retrofit.create(AvatarService.class)
                .removePatientAvatar(tokens.getToken(), "cp-1", "patient-cp-1").blockingFirst());
        // The cause is passed as the failure message so a wrong exception type shows up in the
        // report.
        assertTrue(String.valueOf(raw.getCause()), raw.getCause() instanceof NoContentException);
        // Puts the avatar back, so the final check proves it was the UserAction call that removed
        // it.
        patient.addProperty("avatar", "https://media.example/old.jpg");

        // Unlike the raw call, removeAvatar turns the 204 into an okay result rather than an
        // error.
        assertTrue(UserAction.INSTANCE.removeAvatar(retrofit, sp, tokens).blockingGet().isOkay());
        assertFalse(patient.has("avatar"));
    }
}
