/*
 * Opens one screen chosen by the intent's ActionType extra, then relays callbacks from that
 * screen's fragments and dialogs. onCreate maps the type to a fragment and adds it to
 * R.id.container, using the type as the fragment's tag. The fragment's arguments come from the
 * ActionID, ItemID, FromMenu and ConsentItem extras and the current network state. Later callbacks
 * find the shown fragment by that tag: password input goes to a Profile or Questionnaire screen,
 * and a forgotten password swaps in a recovery fragment that then receives contact submissions.
 * Back and close presses share one path that sends a task-root instance to LaunchActivity.
 */
package com.prisalin.buddycare.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.custom_view.ProgressFragment;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.dialog.ConsentDialog;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog;
import com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment;
import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;
import com.prisalin.buddycare.view.fragment.auth.PasswordRecoveryFragment;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.prisalin.buddycare.view.fragment.base.MenuAdditionalPageType;
import com.prisalin.buddycare.view.fragment.menu.MenuAdditionalFragment;
import com.prisalin.buddycare.view.fragment.others.AdditionalFragment;
import com.prisalin.buddycare.view.fragment.others.ConsentFragment;
import com.prisalin.buddycare.view.fragment.others.ImportantDatesFragment;
import com.prisalin.buddycare.view.fragment.others.PainMeterFragment;
import com.prisalin.buddycare.view.fragment.others.PatientFragment;
import com.prisalin.buddycare.view.fragment.others.PedometerFragment;
import com.prisalin.buddycare.view.fragment.others.SelectSubscriptionFragment;
import com.heraeus.heraeuscare.R;

/**
 * Implements five listener interfaces, but several of the callbacks are left empty, so those
 * events have no effect in this activity.
 */
public class GeneralActivity
        extends BaseActivity
        implements SelectSubscriptionFragment.OnSelectSubscriptionListener,
        ConsentFragment.ConsentFragmentListener,
        PasswordProtectionDialog.PasswordProtectDialogListener,
        ConsentDialog.ConsentListener,
        InputPagerFragment.PhoneEmailInputListener {
    /** Supporting different actions initiated by user from left menu or home screen. All these actions are handled with several fragments
     * provided
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);
        ButterKnife.bind(this);
        // Without the container view there is nowhere to place a fragment, so creation stops here
        // and only the layout is shown.
        if (findViewById(R.id.container) == null) return;

        String fixTaskId = getIntent().getStringExtra("ActionID");
        String fixFileId = getIntent().getStringExtra("ItemID");
        // Defaults to true when the caller sets no FromMenu extra; only the Questionnaire case
        // reads it.
        boolean shouldHideProg = getIntent().getBooleanExtra("FromMenu", true);
        String type = getIntent().getStringExtra("ActionType");
        // Checked once and shared by the TermOfUse, Privacy and Market cases, so those consent
        // screens only see the connectivity state at launch time.
        boolean needLoadConFromWeb = isNeedLoadConsentFromWeb();
        BaseFragment fragment;

        // ActionType must be present, because switching on a null String throws
        // NullPointerException. Because type also becomes the tag, each case decides both the
        // fragment and which later callbacks can reach it.
        switch (type) {
            case "QuestionnaireMenu":
                fragment = MenuAdditionalFragment.newInstance(MenuAdditionalPageType.QuestionnaireItem);
                break;
            case "Questionnaire":
                fragment = AdditionalFragment.newInstance(fixTaskId, shouldHideProg);
                break;
            case "QuestionnaireCategory":
                fragment = MenuAdditionalFragment.newInstance(fixTaskId);
                break;
            case "PainMeterMenu":
                fragment = MenuAdditionalFragment.newInstance(MenuAdditionalPageType.PainMeterItem);
                break;
            case "PainMeter":
                fragment = PainMeterFragment.newInstance(fixFileId);
                break;
            case "Patient":
                fragment = PatientFragment.newInstance();
                break;
            case "StepMeter":
                fragment = PedometerFragment.newInstance();
                break;
            case "TermOfUse":
                fragment = ConsentFragment.newInstance(Consent.localTosConsent(getBaseContext()), LocalConsentHelper.ConsentType.TOS, needLoadConFromWeb);
                break;
            case "Privacy":
                fragment = ConsentFragment.newInstance(Consent.localPrivacyConsent(getBaseContext()), LocalConsentHelper.ConsentType.PRIVACY, needLoadConFromWeb);
                break;
            case "Market":
                fragment = ConsentFragment.newInstance(Consent.localMarketConsent(getBaseContext()), LocalConsentHelper.ConsentType.MARKET, needLoadConFromWeb);
                break;
            case "Profile":
                fragment = MenuAdditionalFragment.newInstance(MenuAdditionalPageType.Profile);
                break;
            case "ConsentMenu":
                fragment = MenuAdditionalFragment.newInstance(MenuAdditionalPageType.Consent);
                break;
            case "Consent":
                fragment = ConsentFragment.newInstance(getIntent().getParcelableExtra("ConsentItem"));
                break;
            case "SwitchCarepath":
                fragment = SelectSubscriptionFragment.newInstance("MENU");
                break;
            case "AccessSecured":
                fragment = LockMethodSetterFragment.newInstance(LockMethodSetterFragment.SetterPurpose.RESET);
                break;
            case "ImportantDates":
                fragment = ImportantDatesFragment.newInstance();
                break;
            default:
                // Any unrecognised type falls back to a progress screen, so fragment is always set
                // before the transaction.
                fragment = ProgressFragment.newInstance();
        }

        // After recreation the fragment manager has already restored the previous fragment.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Tagging with type is what lets onPasswordInput tell a Profile screen from a
        // Questionnaire one.
        transaction.add(R.id.container, fragment, type);
        transaction.commit();
    }

    @Override
    public void onSubscriptionSelected(String subscriptionID) {
        if (!NetworkHelper.isInternetOn(this)) { //必须先确保网络是通畅的才能继续
            // When offline, the dialog is shown and neither the refresh nor the ID store happens.
            DialogHelper.getInstance(this).showBoringDialog(R.string.dialog_msg_offline_switch);
            return;
        }

        Log.d("TAG", "GeneralActivity");
        SignOutHelper.refreshApp(getApplicationContext());
        // The ID is written only after refreshApp returns. It uses the same SubscriptionID key
        // that LaunchActivity reads to decide whether a subscription must still be chosen.
        SPHelper.getInstance(this).storeString("SubscriptionID", subscriptionID);

    }

    @Override
    public void onCrossClicked() {
        // Closing goes through onBackPressed, so the task-root rule below also applies to the
        // cross button.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // On this path super is not called, so the fragment back stack is not popped and this
        // activity is not finished; LaunchActivity is started on top of it.
        if (isTaskRoot()) { //如果是后台启动的需要手动导航回启动界面
            Intent startup = new Intent().setClass(this, LaunchActivity.class);
            startActivity(startup);
        } else super.onBackPressed(); //如果是用户启动的直接退出即可
    }

    /**Forwards the password entered by user to the Profile or Questionnaire fragment currently shown
     * @param password: a string of inputted password by user
     * @param purpose: it defines the action user performs
     * */

    @Override
    public void onPasswordInput(String password, PasswordProtectionDialog.PasswordPurpose purpose) {
        // Matches on the tag of the fragment now in the container. onCreate created a
        // Profile-tagged fragment as MenuAdditionalFragment and a Questionnaire-tagged one as
        // AdditionalFragment, which keeps the casts below valid. Any other screen, including
        // PasswordRecovery, drops the password.
        switch(fragmentTag(R.id.container)) {
            case "Profile":
                MenuAdditionalFragment fragment = (MenuAdditionalFragment) fragment(R.id.container);
                // The profile screen also receives the purpose, while the questionnaire branch
                // passes only the password.
                if (fragment != null) fragment.checkPassword(password, purpose);
                break;

            case "Questionnaire":
                AdditionalFragment addFrag = (AdditionalFragment) fragment(R.id.container);
                if (addFrag != null) addFrag.checkPassword(password);
                break;

            default:
        }
    }

    /**This override method is used to start the operation of forgetting password
     * */

    @Override
    public void onPasswordForget() {
        //切换到手机号码邮箱输入界面，输入要找回密码的信息
        PasswordRecoveryFragment fragment = PasswordRecoveryFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Because the replace is on the back stack, a back press that reaches super undoes it and
        // restores the previous fragment.
        transaction.addToBackStack(getPackageName());
        // onPhoneOrEmailSubmit requires the PasswordRecovery tag before it forwards a contact.
        transaction.replace(R.id.container, fragment, "PasswordRecovery");
        transaction.commit();
    }

    /** This function passes the email or phone input by user to the password recovery fragment
     * @param contact it defines an email string or could be a phone string which is input by user
     * */

    @Override
    public void onPhoneOrEmailSubmit(String contact) {
        // Submissions arriving while any other fragment is shown are ignored.
        if (!"PasswordRecovery".equals(fragmentTag(R.id.container))) return;
        PasswordRecoveryFragment fragment = (PasswordRecoveryFragment) fragment(R.id.container);
        // Also returns without action if no fragment is found in the container.
        if (fragment == null) return;
        fragment.sendContact(contact);
    }

    // 有网络时从网络加载同意条款
    private boolean isNeedLoadConsentFromWeb() {
        // Uses the base context; onCreate reads the result once.
        return NetworkHelper.isInternetOn(getBaseContext());
    }

    /**
     * No-op callbacks: these events reach this activity but are not acted on.
     */
    @Override
    public void onForgetTextClicked() {}

    @Override
    public void onNormalLoginSuccess() {}

    @Override
    public void onConsentRespond(Consent consent) {}

    @Override
    public void onShareTargetSubmit(ShareTarget target) {}

    @Override
    public void onAgree() {}

    @Override
    public void onDisagree() {}
}
