/*
 * Puts PhoneEmailInputFragment into its own container and binds the contact entered there to the
 * account through ContactInputPresenter.bindContact. When the presenter reports success, the
 * screen replaces itself in the parent container with a new LaunchFragment. The connection banner
 * follows the presenter's networkAvailable and networkUnavailable calls.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.ContactInputFragmentBinding;
import com.prisalin.buddycare.presenter.ContactInputPresenter;
import com.prisalin.buddycare.view.fragment.auth.PhoneEmailInputFragment;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.ContactInputView;
import com.heraeus.heraeuscare.R;

import java.util.Arrays;

/**
 * Asks a user without an account contact (an anonymous carepath) for a phone number or e-mail
 * address and binds it to the account; the start-up sync then runs again.
 */
public class ContactInputFragment extends BasicView<ContactInputView, ContactInputPresenter> implements ContactInputView {

    private ContactInputFragmentBinding mBinding;

    public static ContactInputFragment newInstance() {
        ContactInputFragment fragment = new ContactInputFragment();
        // An empty bundle, so the base class and later code always find arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ContactInputPresenter createPresenter() {
        return new ContactInputPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.contact_input_fragment, container, false);
        // The title joins the phone and e-mail labels with a slash.
        mBinding.appbar.title.setText(getString(R.string.login_sub_phone) + " / " + getString(R.string.login_sub_email));
        // The banner gets the presenter as its view.
        mBinding.connectionBanner.setView(mPresenter);
        // The submitted contact reaches the host activity, which hands it to bindContact.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both page types are offered, so the user can enter either a phone number or an e-mail
        // address.
        transaction.replace(R.id.container, PhoneEmailInputFragment.newInstance(
                Arrays.asList(PageType.PhoneOnly, PageType.EmailOnly)));
        // commitAllowingStateLoss does not throw when state is already saved; the change may then
        // be lost when the activity is recreated.
        transaction.commitAllowingStateLoss();
        return mBinding.getRoot();
    }

    /**
     * Entry point for the host activity, which receives the contact from the child input fragment.
     */
    public void bindContact(String contact) {
        mPresenter.bindContact(contact);
    }

    @Override
    public void onContactBind() {
        // Without an activity there is nothing to hand back to.
        if (getActivity() == null) return;
        // The new LaunchFragment takes this fragment's place in the same container, tagged
        // "Launch".
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, LaunchFragment.newInstance(), "Launch")
                .commitAllowingStateLoss();
    }

    @Override
    public void networkAvailable() {
        // Shows the banner as connected; networkUnavailable shows it as offline.
        mBinding.connectionBanner.setConnected(true);
    }

    @Override
    public void networkUnavailable() {
        mBinding.connectionBanner.setConnected(false);
    }
}
