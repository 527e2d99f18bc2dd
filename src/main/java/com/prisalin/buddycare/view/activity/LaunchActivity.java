package com.prisalin.buddycare.view.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.QuitHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.dialog.ConsentDialog;
import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;
import com.prisalin.buddycare.view.fragment.others.ConsentFragment;
import com.prisalin.buddycare.view.fragment.others.ContactInputFragment;
import com.prisalin.buddycare.view.fragment.others.LaunchFragment;
import com.prisalin.buddycare.view.fragment.others.SelectSubscriptionFragment;
import com.heraeus.heraeuscare.R;

/**
 * Entry activity that chooses between subscription selection and the launch flow, and handles
 * consent and sign-out callbacks.
 */
public class LaunchActivity
        extends BaseActivity
        implements LaunchFragment.LaunchFragmentListener,
        ConsentFragment.ConsentFragmentListener,
        SelectSubscriptionFragment.OnSelectSubscriptionListener,
        ConsentDialog.ConsentListener,
        InputPagerFragment.PhoneEmailInputListener {

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);
         Log.d("TAG","LaunchFragment");
         // The fragment is added only on first creation; a recreated activity keeps its restored fragment.
         if (savedInstanceState == null) initFragment();
    }

    /**This method is mainly used to call fragments with has been extended from base fragment. It will decide which fragment need to be
     * called depends on user situation.
     * */

    private void initFragment() {
        // With no stored subscription the user must pick one first; otherwise the launch fragment
        // starts with the next timeline event from the intent, which may be null.
        if (needSelect()) {
            Log.d("TAG","LaunchFragment need select");
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, SelectSubscriptionFragment.newInstance("LAUNCH"),"Select");
            transaction.commit();
        } else {
            String next = getIntent().getStringExtra("NEXT_TIMELINE_EVENT");
            Log.d("TAG","LaunchFragment next id");
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, LaunchFragment.newInstance(next),"Launch");
            transaction.commit();
        }
    }

    private boolean needSelect() {
        SPHelper sp = SPHelper.getInstance(this);
        // An empty stored "SubscriptionID" means no subscription has been chosen yet.
        return sp.getString("SubscriptionID").isEmpty();
    }

    @Override
    public void onSignOut() {
        // Signing out shares the close-button path: all stored data is cleared and every activity
        // in the task is finished.
        onCrossClicked();
    }

            /**Prepare all necessary info to display the consent information later
  *@param consent the consent object that contains detailed information
  *@param subscriptionCode the code of the subscription the consent belongs to
  *@param birthYear the patient's birth year
  */
    @Override
    public void onConsentShow(Consent consent, String subscriptionCode, int birthYear) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The "Consent" tag is what onBackPressed checks to quit the app rather than go back.
        transaction.replace(R.id.container, ConsentFragment.newInstance(consent, subscriptionCode, birthYear), "Consent");
        transaction.commit();
    }

            /**如果用户之前选择的当前配置下不存在，就跳转到配置选择页面重新选择
  */
    @Override
    public void onCarepathUnfounded() {
        SPHelper spHelper = SPHelper.getInstance(getApplicationContext());
        // The stale id is removed first, so needSelect() reports true on the next launch even if
        // no new choice is made.
        spHelper.removeString("SubscriptionID");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, SelectSubscriptionFragment.newInstance("LAUNCH"),"Select");
        transaction.commit();
    }

    /**当用户不同意服务条款时，直接跳转到select subscription页面选择但是活动仍在LaunchActivity
     * */


    @Override
    public void onDisagree() {
        SPHelper spHelper = SPHelper.getInstance(getApplicationContext());
        // Disagreeing clears the subscription in the same way, and selection reopens with the
        // "CONSENT" origin instead of "LAUNCH".
        spHelper.removeString("SubscriptionID");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, SelectSubscriptionFragment.newInstance("CONSENT"),"Select");
        transaction.commit();
    }

    @Override
    public void onAgree() {
        //直接进入MainActivity
        IntentHelper.cleanAndStartActivity(this, MainActivity.class);
    }

    @Override
    public void onSubscriptionSelected(String subscriptionID) {
        // The id is stored only when online, so an offline choice leaves selection pending.
        if (!NetworkHelper.isInternetOn(this)) { //必须先确保网络是通畅的才能继续
            DialogHelper.getInstance(this).showBoringDialog(R.string.no_network, R.string.no_network_msg);
            return;
        }
        //把输入的id直接保存,以便后续使用
        SPHelper.getInstance(this).storeString("SubscriptionID", subscriptionID);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The launch fragment is created without a next event here, unlike the path in
        // initFragment.
        transaction.replace(R.id.container, LaunchFragment.newInstance(),"Launch");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Going back from the consent page quits the whole app, so it cannot be skipped by backing
        // out.
        if ("Consent".equals(fragmentTag(R.id.container)))
            QuitHelper.quitApplication(this);
        else super.onBackPressed();
    }


    /**处理点击左上角的关闭图标之后，清除记录的数据并且退出应用
     * */

    @Override
    public void onCrossClicked() {
        //清除所有记录的数据
        SignOutHelper.signOut(this);
        // finishAffinity closes every activity of this task after sign-out, not only this one.
        finishAffinity();
    }

    /**Passes the user response to the launch fragment when it is shown
     *@param consent the consent object that contains detailed information
     * */

    @Override
    public void onConsentRespond(Consent consent) {
        // The response is delivered only while the "Launch" fragment is shown; otherwise it is
        // dropped.
        if (fragmentTag(R.id.container).equals("Launch")) {
            LaunchFragment frag = (LaunchFragment) fragment(R.id.container);
            frag.consentAct(consent);
        }
    }

    /**Receive the inputted email or phone from user and pass it to the contact input fragment when it is shown
     *@param contact the inputted string by user and should be either email or phone
     * */


    @Override
    public void onPhoneOrEmailSubmit(String contact) {
        // Only the fragment tagged "Contact" takes the contact; other fragments ignore it.
        if (fragmentTag(R.id.container).equals("Contact")) {
            ContactInputFragment frag = (ContactInputFragment) fragment(R.id.container);
            frag.bindContact(contact);
        }
    }

    @Override
    public void onForgetTextClicked() {}

    @Override
    public void onNormalLoginSuccess() {}

    @Override
    public void onShareTargetSubmit(ShareTarget target) {}

}
