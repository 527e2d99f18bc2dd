/*
 * Verifies what signing out removes and what it keeps. The helper signs in user-0001 on cp-1 with
 * a PIN and a synced timeline, opens the menu tab in MainActivity, and confirms "Sign out" in its
 * dialog. It then drains started activities until the sign-in screen appears. The tests check that
 * the token, ids, PIN preferences and timeline are cleared, that the launcher alias is switched
 * off, and that a stored BlockedCodeDate survives. A separate test starts AccessSecuredActivity
 * with no activation attempts left and expects an immediate sign-out.
 */
package com.prisalin.buddycare.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.pojo.activation_code.BlockedCodeDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static com.prisalin.buddycare.AppTestRunner.backend;
import static com.prisalin.buddycare.AppTestRunner.follow;
import static com.prisalin.buddycare.AppTestRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N5 signing out: from the menu, with a blocked activation code, with no attempts left. */
@RunWith(AppTestRunner.class)
public class SystemSignOutTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same RealmAgent serves the helper's sync and the tests' counts, so they read one store.
     */
    private final RealmAgent agent = RealmAgent.getInstance();

    /** user-0001 signed in on cp-1 confirms "Sign out" in the menu; returns the sign-in screen started. */
    private Intent signOutFromTheMenu() {
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        SPHelper sp = SPHelper.getInstance(app).storeString("SubscriptionID", "sub-1").storeString("OperationID", "cp-1")
                .storeString("UserID", "user-0001").storeBoolean("isRealUser", true).storeString("CarepathStatus", "ACTIVE");
        // A stored PIN gives the sign-out something to clear from the "AccessSecured" preferences.
        app.getSharedPreferences("AccessSecured", 0).edit().putString("PinCode", "1234").commit();
        TimelineAction.INSTANCE.sync(agent, RetrofitFactory.getInstance(app).getRetrofit("https://api.patient-app.example"),
                sp, TokenHelper.getInstance(app)).blockingGet();
        MainActivity main = (MainActivity) follow(new Intent(app, MainActivity.class));
        // Tab index 2 is where the "Menu" fragment is looked up below.
        main.onBottomTabClick(2);
        settle();
        ((MenuFragment) main.getSupportFragmentManager().findFragmentByTag("Menu")).onSignOut();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent next;
        // Skips every started activity that is not AuthActivity. If none is found, null is
        // returned and the callers' assertions fail.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !AuthActivity.class.getName().equals(next.getComponent().getClassName())) ;
        return next;
    }

    @Test
    public void signOutFromTheMenuClearsTheAccountAndOpensSignIn() {
        Intent next = signOutFromTheMenu();

        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TokenHelper.getInstance(app).getToken().isEmpty());
        assertTrue(SPHelper.getInstance(app).getString("OperationID").isEmpty());
        assertTrue(app.getSharedPreferences("AccessSecured", 0).getAll().isEmpty());
        assertEquals(0L, agent.read(TimelineItem.class).count().blockingGet().longValue());
        // The activity alias is disabled after sign-out, so the launcher entry resolves directly
        // to AccessSecuredActivity and the package no longer accepts ACTION_SEND for JPEG images.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.prisalin.buddycare.AliasAccessSecuredActivity")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(AccessSecuredActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertNull(app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(app.getPackageName()), 0));
    }

    @Test
    public void aBlockedActivationCodeSurvivesSignOut() {
        // A block record written before sign-out must still be there afterwards, so the blocked
        // code cannot be retried.
        agent.write(new BlockedCodeDate(new Date())).blockingSubscribe();

        assertEquals(AuthActivity.class.getName(), signOutFromTheMenu().getComponent().getClassName());
        assertTrue(TokenHelper.getInstance(app).getToken().isEmpty());
        assertEquals(1L, agent.read(BlockedCodeDate.class).count().blockingGet().longValue());
    }

    @Test
    public void noActivationAttemptsLeftSignsOutOnTheNextStart() {
        TokenHelper.getInstance(app).storeToken("JWT " + backend().tokenFor("user-0001"));
        // Zero remaining attempts while the unmatched-info screen is marked open is the state that
        // forces a sign-out at start.
        SPHelper.getInstance(app).storeBoolean("UnmatchedInfoOpen", true).storeInt("RemainAttempts", 0);
        app.getSharedPreferences("ConsentSP", 0).edit().putString("AgreedTos", "{\"id\":\"tos-1\",\"agreed\":true}")
                .putString("AgreedPrivacy", "{\"id\":\"privacy-1\",\"agreed\":true}")
                .putString("AgreedMarket", "{\"id\":\"marketing-1\",\"agreed\":true}").commit();

        // Creating the activity is enough; the sign-out and the jump to AuthActivity happen in
        // onCreate.
        Robolectric.buildActivity(AccessSecuredActivity.class).create();

        assertEquals(AuthActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TokenHelper.getInstance(app).getToken().isEmpty());
        // The sign-out also clears the UnmatchedInfoOpen flag, so the next start does not hit the
        // same state again.
        assertTrue(!SPHelper.getInstance(app).getBoolean("UnmatchedInfoOpen"));
    }
}
