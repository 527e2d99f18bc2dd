/*
 * Runs the sharing flow in one container and receives the callbacks of its fragments. The first
 * screen is the share form or the share list, chosen by the ArgumentActionType extra and tagged
 * with that name. Submitted share targets are handed to the fragment tagged "Share", which stores
 * them. Search, contact, list and success screens are pushed on the back stack, while close and
 * add clear that stack and put a fresh share form at the bottom.
 */
package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prisalin.buddycare.model.pojo.share.Contact;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;
import com.prisalin.buddycare.view.fragment.others.SearchFragment;
import com.prisalin.buddycare.view.fragment.share.ShareContactFragment;
import com.prisalin.buddycare.view.fragment.share.ShareFragment;
import com.prisalin.buddycare.view.fragment.share.ShareListFragment;
import com.prisalin.buddycare.view.fragment.share.ShareSuccessFragment;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;

/**
 * Activity to share
 */

public class ShareActivity extends BaseActivity implements
        InputPagerFragment.PhoneEmailInputListener,
        ShareFragment.ShareFragmentListener,
        SearchFragment.SearchListener,
        ShareContactFragment.ShareContactListener,
        ShareListFragment.ShareListListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);
        ButterKnife.bind(this);

        if (findViewById(R.id.container) == null) return;
        // Here the restore check comes before the extras are read, since on recreation the
        // fragment manager restores the previous screen itself.
        if (savedInstanceState != null) return;
        Fragment fragment;

        //based on purpose, set the proper fragment
        String type = getIntent().getStringExtra("ArgumentActionType");
        switch (type) {
            // Only "Share" and "ShareList" create a screen; any other type returns with the
            // container left empty.
            default:
                return;
            case "Share":
                fragment = ShareFragment.newInstance();
                break;
            case "ShareList":
                fragment = ShareListFragment.newInstance();
                break;
        }

        //add the fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag equals the type, so a form opened as "Share" is the one onShareTargetSubmit
        // later finds.
        transaction.add(R.id.container, fragment, type);
        transaction.commit();
    }

    @Override
    public void onForgetTextClicked() {
    }

    @Override
    public void onNormalLoginSuccess() {
    }

    @Override
    public void onPhoneOrEmailSubmit(String phoneEmail) {
        // A phone number or email typed in is wrapped as a ShareTarget and takes the same route as
        // any other submitted target.
        ShareTarget shareTarget = new ShareTarget(phoneEmail);
        onShareTargetSubmit(shareTarget);
    }

    @Override
    public void onShareTargetSubmit(ShareTarget shareTarget) {
        ShareFragment fragment
                = ((ShareFragment) getSupportFragmentManager().findFragmentByTag("Share"));

        // No fragment carries the "Share" tag when the activity began on the share list and no
        // form has been opened since, and in that case the target is dropped.
        if (fragment == null) return;
        fragment.storeTarget(shareTarget);
    }

    @Override
    public void onSearchBarClick(ArrayList<SearchItem> searchItems) {
        // The search screen is opened for contacts; the back stack entry lets back return to the
        // previous screen.
        SearchFragment fragment = SearchFragment.newInstance(searchItems,
                SearchFragment.Purpose.CONTACT);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ShareSearch");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showShareList() {
        // Same transaction as onMethodClick: the list replaces the current screen, and back
        // returns to that screen.
        ShareListFragment fragment = ShareListFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ShareList");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onSearchItemClick(SearchItem searchItem) {
        // The chosen search item is turned into a Contact for the contact screen.
        Contact contact = Contact.fromSearcItem(searchItem);
        ShareContactFragment fragment = ShareContactFragment.newInstance(contact);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ShareContact");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCloseClick() {
        // Popping with a null name and the inclusive flag removes every back stack entry; the
        // fresh form is then added without its own entry, so it becomes the base screen of the
        // flow.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ShareFragment fragment = ShareFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "Share");
        transaction.commit();
    }

    @Override
    public void onMethodClick() {
        ShareListFragment fragment = ShareListFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ShareList");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onAddButtonClick() {
        // Resets the flow exactly as onCloseClick does.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ShareFragment fragment = ShareFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "Share");
        transaction.commit();
    }

    @Override
    public void onShareSuccess() {
        ShareSuccessFragment fragment = ShareSuccessFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "ShareSuccess");
        // The success screen is pushed on the back stack, so back returns to the screen it
        // replaced.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
