/*
 * Decides which screen follows when the app is opened. A notification handles itself first; then,
 * on a fresh start, init walks a fixed chain: unsigned consents, a password-reset link, sign-out
 * when no token is stored, pending registration or unmatched-info pages, and finally the app-lock
 * decision. When locking applies, the stored lock method is loaded on a background thread and
 * either grants access or shows AccessSecuredFragment, whose callbacks request the method setter
 * or device credentials. Granting access forwards shared content, notifications or a plain start
 * to the matching activity, then finishes the task's activities.
 */
package com.prisalin.buddycare.view.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.model.logic.access_secured.AccessSecuredAction;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredMethod;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.notification.BdyNotification;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.system.AccessSecuredHelper;
import com.prisalin.buddycare.utils.system.ActivityAlias;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.system.PackageManagerUtil;
import com.prisalin.buddycare.utils.undefined.AuthHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.QuitHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.fragment.access_secured.AccessSecuredFragment;
import com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment;
import com.prisalin.buddycare.view.fragment.auth.PasswordResetFragment;
import com.prisalin.buddycare.view.fragment.auth.PasswordResetSuccessFragment;
import com.prisalin.buddycare.view.fragment.others.ConsentFragment;
import com.heraeus.heraeuscare.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

/**
 * It handles the notification, if the app was opened from one.
 * Checks consents, app lock status, sign out and registration process.
 * Also checks the app lock method and starts the lock method setter if needed.
 */
public class AccessSecuredActivity extends BaseActivity
        implements ConsentFragment.ConsentFragmentListener,
        AccessSecuredFragment.AccessSecuredListener,
        PasswordResetFragment.PasswordResetListener {

    /**
     * Intents with these actions count as content shared from another app; lock and onAccessGrant
     * both test for them.
     */
    private final static String[] SHARE_ACTIONS = {Intent.ACTION_SEND_MULTIPLE, Intent.ACTION_SEND};
    /**
     * Must match the check in onActivityResult.
     */
    private final static int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 4342;
    /**
     * Holds the lock-method lookup so onDestroy can dispose it; each findAccessSecuredMethod call
     * replaces it.
     */
    private Disposable mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);
        // This runs on every creation, recreation included, while init runs only when the
        // container is still empty.
        handleNotification();
        // After recreation the fragment manager has already restored the page shown before.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init never reached the lock-method lookup.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

    private BdyNotification parseNotification() {
        BdyNotification notification;
        // A parcelable extra takes priority; otherwise the notification is built from the raw
        // extras.
        if (getIntent().getParcelableExtra("BdyNotification") != null) {
            notification = getIntent().getParcelableExtra("BdyNotification");
        } else {
            notification = BdyNotification.parse(getIntent().getExtras());
        }
        return notification;
    }

    private String parseUIDB64() {
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            String uidb64;
            String dataString = getIntent().getDataString();
            if (dataString == null) {
                return "";
            }
            try {
                // Takes the value of the first query parameter: for "...?uid=abc&token=xyz" this
                // gives "abc" and parseToken gives "xyz". Any missing piece throws
                // ArrayIndexOutOfBoundsException and yields "".
                uidb64 = dataString.split("\\?")[1].split("&")[0].split("=")[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                uidb64 = "";
            }
            return uidb64;
        } else {
            return "";
        }
    }

    private String parseToken() {
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            String token;
            String dataString = getIntent().getDataString();
            if (dataString == null) {
                return "";
            }
            try {
                // Reads the second query parameter, so the link must list the uid before the
                // token.
                token = dataString.split("\\?")[1].split("&")[1].split("=")[1];
            } catch (ArrayIndexOutOfBoundsException e) {
                token = "";
            }
            return token;
        } else {
            return "";
        }
    }

    private void handleNotification() {
        BdyNotification notification = parseNotification();
        if (notification.isUnknown()) {
            return;
        }
        notification.handle(this);
    }

    private void init() {
        // Consent pages come first; when one is shown init stops here and runs again from onAgree.
        if (getUnsignedConsent()) {
            return;
        }
        String token = parseToken();
        String uidb64 = parseUIDB64();
        // A password-reset link is recognised only when both query values are non-empty.
        if (!token.isEmpty() && !uidb64.isEmpty()) {
            Fragment fragment = PasswordResetFragment.newInstance(token, uidb64);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment, "PasswordReset");
            transaction.commit();
        }
        else if (needLogin()) {
            SignOutHelper.signOut(this, true, false);
        } else if (AuthHelper.isRegisterConfirmationPageOpen(this)) {
            openRegisterConfirmationPage();
        } else if (AuthHelper.isUnmatchedInfoPageOpen(this)) {
            // With no attempts left, the user is signed out instead of being shown the page.
            if (AuthHelper.getRemainAttempts(this) > 0) openUnmatchedInfoPage();
            else SignOutHelper.signOut(this, true, false);
        } else if (!lock()) {
            onAccessGrant();
        } else {
            findAccessSecuredMethod();
        }
    }

    private void findAccessSecuredMethod() {
        AccessSecuredActivity activity = this;
        SharedPreferences accessSP = getApplicationContext().getSharedPreferences("AccessSecured", MODE_PRIVATE);
        // The method is read from the "AccessSecured" preferences on a new thread, and the result
        // comes back on the main thread because checkAccessSecured commits fragments. On error
        // only a log entry is written, and checkAccessSecured does not run.
        mSubscription = AccessSecuredAction.INSTANCE.method(accessSP)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::checkAccessSecured,
                        error -> ErrorHandler.logError(error, error.getMessage()));
    }

    private void checkAccessSecured(AccessSecuredMethod method) {
        boolean authRelative = getIntent().getBooleanExtra("AuthRelative", false);
        // No stored method and no AuthRelative flag grants access at once; either condition alone
        // opens the lock page.
        if (method.equals(AccessSecuredMethod.EMPTY) && !authRelative) {
            onAccessGrant();
        } else {
            openAccessSecuredPage(authRelative);
        }
    }

    private void openAccessSecuredPage(boolean authRelative) {
        Fragment fragment = AccessSecuredFragment.newInstance(authRelative);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, fragment, "AccessSecured");
        transaction.commit();
    }

    /**
     * Package-private; reached from the fragment through onDeviceCredentialNeed.
     */
    void checkCredentials() {
        KeyguardManager mKeyguardManager =
                (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Without a KeyguardManager only the general error dialog is shown.
        if (mKeyguardManager == null) {
            DialogHelper.getInstance(this).showGeneralErrorDialog();
            return;
        }
        // The title and description are empty. The platform returns null when no secure lock
        // screen is set, and then init simply runs again.
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("", "");
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        } else {
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // Success restarts init from the top; any other result shows a toast and leaves the
            // current page as it is.
            if (resultCode == RESULT_OK) {
                init();
            } else {
                Toast.makeText(getApplicationContext(), R.string.general_error_title,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A forced AppLock preference always locks. Entries from a notification or a share use
     * AccessSecuredHelper.isLock, and other entries use whether the "AccessSecured" feature is
     * active. Example: with AppLock false and isLock false, a share entry gives false even when
     * the feature is active.
     */
    private boolean lock() {
        boolean notificationEntrance = !parseNotification().isUnknown();
        boolean shareContentEntrance = Arrays.asList(SHARE_ACTIONS).contains(getIntent().getAction());
        boolean forceLock = SPHelper.getInstance(this).getBoolean("AppLock");
        if (forceLock) return true;
        boolean configLock = AccessSecuredHelper.isLock(this);
        boolean configExist = FeatureHelper.getInstance(this).isFeatureActive("AccessSecured");
        if (notificationEntrance) return configLock;
        if (shareContentEntrance) return configLock;
        return configExist;
    }

    private boolean needLogin() {
        String token = TokenHelper.getInstance(getApplicationContext()).getToken();
        return token.isEmpty();
    }

    /**
     * @return True if user has unsigned consent(s), false if all the consents are signed.
     */
    private boolean getUnsignedConsent() {
        // TOS, then privacy, then marketing are checked in that order, and only the first unsigned
        // one is shown. After onAgree, init checks again and shows the next one.
        if (LocalConsentHelper.needToSignConsent(AccessSecuredActivity.this, LocalConsentHelper.ConsentType.TOS)) {
            Consent consent = Consent.localTosConsent(getBaseContext());
            // Documents are loaded from the web only while the internet is on, and from the local
            // file otherwise.
            boolean web = isNeedLoadConsentFromWeb();
            Fragment fragment = ConsentFragment.newInstance(consent,
                    LocalConsentHelper.ConsentType.TOS, web);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, fragment, "Consent");
            transaction.commit();
            return true;
        } else if (LocalConsentHelper.needToSignConsent(AccessSecuredActivity.this,
                LocalConsentHelper.ConsentType.PRIVACY)) {
            Consent consent = Consent.localPrivacyConsent(getBaseContext());
            boolean web = isNeedLoadConsentFromWeb();
            Fragment fragment = ConsentFragment.newInstance(consent,
                    LocalConsentHelper.ConsentType.PRIVACY, web);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, fragment, "Consent");
            transaction.commit();
            return true;
        } else if (LocalConsentHelper.needToSignConsent(
                AccessSecuredActivity.this, LocalConsentHelper.ConsentType.MARKET)) {
            Consent consent = Consent.localMarketConsent(getBaseContext());
            boolean web = isNeedLoadConsentFromWeb();
            Fragment fragment = ConsentFragment.newInstance(consent,
                    LocalConsentHelper.ConsentType.MARKET, web);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, fragment, "Consent");
            transaction.commit();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not pop fragments or the back stack; it quits the application.
        QuitHelper.quitApplication(this);
    }

    @Override
    public void onAgree() {
        // Re-running init shows the next unsigned consent or, once all are signed, continues the
        // normal flow.
        init();
    }

    /**
     * Disagreeing does nothing, so the consent page stays open.
     */
    @Override
    public void onDisagree() {
    }

    @Override
    public void onSetterNeed() {
        Fragment fragment =
                LockMethodSetterFragment.newInstance(LockMethodSetterFragment.SetterPurpose.INIT);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces the lock page with the setter in its INIT purpose.
        transaction.replace(R.id.container, fragment, "MethodSetter");
        transaction.commit();
    }

    @Override
    public void onDeviceCredentialNeed() {
        checkCredentials();
    }

    @Override
    public void onAccessGrant() {
        PackageManagerUtil.enableIntentFilter(this, ActivityAlias.AccessSecured);

        BdyNotification notification = parseNotification();
        boolean shareContentEntrance = Arrays.asList(SHARE_ACTIONS).contains(getIntent().getAction());
        boolean notificationEntrance = !notification.isUnknown();

        // A share takes precedence over a notification; both extras are read again from the
        // original intent.
        if (shareContentEntrance) {
            IntentHelper.cleanAndPassIntent(this, MessageActivity.class, getIntent());
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity();
        } else if (!notificationEntrance) {
            IntentHelper.cleanAndStartActivity(this, LaunchActivity.class);
            finishAffinity();
        } else {
            if (notification.isConversationType()) {
                navigateToConversation(notification);
            } else {
                navigateToLaunch(notification);
            }
        }
    }

    private void navigateToLaunch(BdyNotification notification) {
        Bundle bundle = new Bundle();
        // The notification's event ID is passed to LaunchActivity under "NEXT_TIMELINE_EVENT".
        bundle.putString("NEXT_TIMELINE_EVENT", notification.getEventID());
        IntentHelper.cleanAndStartActivity(this, LaunchActivity.class, bundle);
        finishAffinity();
    }

    private void navigateToConversation(BdyNotification notification) {
        SPHelper sp = SPHelper.getInstance(getApplicationContext());
        String topicID = notification.getCommentID();
        // The comment ID is added to the "ConvoNewItems" string set before MessageActivity opens.
        sp.storeStringSet("ConvoNewItems", topicID);
        Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MessageActivity already in the task and removes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onReset() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.addToBackStack(getPackageName());
        transaction.replace(R.id.container, PasswordResetSuccessFragment.newInstance(),
                "PasswordResetSuccess");
        transaction.commit();
    }

    /**
     * A helper method to get consent documents from local file or web.
     * @return True if need load from web, false need load from local file.
     */
    private boolean isNeedLoadConsentFromWeb() {
        return NetworkHelper.isInternetOn(getBaseContext());
    }

    private void openRegisterConfirmationPage() {
        // All values are the temporary registration data kept by AuthHelper; they are passed to
        // AuthActivity as its confirmation-page extras.
        String activationCode = AuthHelper.getTempActivationCode(this);
        String lastName = AuthHelper.getTempLastName(this);
        String firstname = AuthHelper.getTempFirstName(this);
        String username = AuthHelper.getTempUsername(this);
        int year = AuthHelper.getTempYearOfBirth(this);
        String flowType = AuthHelper.getFlowType(this);
        Bundle extras = AuthActivity.getRegisterConfirmationPageExtras(activationCode,
                username, lastName, firstname, year, flowType);
        IntentHelper.cleanAndStartActivity(this, AuthActivity.class, extras);
    }

    private void openUnmatchedInfoPage() {
        String activationCode = AuthHelper.getTempActivationCode(this);
        String firstname = AuthHelper.getTempFirstName(this);
        // init calls this only when the count is above zero.
        int remainAttempts = AuthHelper.getRemainAttempts(this);
        Bundle extras = AuthActivity.getUnmatchedInfoPageExtras(activationCode, firstname, remainAttempts);
        IntentHelper.cleanAndStartActivity(this, AuthActivity.class, extras);
    }
}
