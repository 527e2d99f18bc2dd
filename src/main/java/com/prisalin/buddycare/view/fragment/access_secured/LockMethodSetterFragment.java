/*
 * Hosts the PIN and biometric setter fragments in a tabbed ViewPager and listens to both for
 * completion. The purpose sets the top bar. RESET shows a titled bar with a back button and hides
 * the bottom bar, while INIT shows a plain title and a sign-out link. The opening tab follows the
 * method saved in the "AccessSecured" preferences. When either setter finishes, RESET shows a
 * success dialog and INIT restarts the app at LaunchActivity through
 * IntentHelper.cleanAndStartActivity.
 */
package com.prisalin.buddycare.view.fragment.access_secured;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.databinding.LockMethodSetterFragmentBinding;
import com.prisalin.buddycare.model.logic.access_secured.AccessSecuredAction;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredMethod;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.view.adapter.LockMethodPagerAdapter;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.heraeus.heraeuscare.R;

/**
 * Pager for choosing and setting up the app lock method.
 */
public class LockMethodSetterFragment extends BaseFragment
        implements PinCodeSetterFragment.PinCodeSetterListener,
        BiometricIDSetterFragment.BiometricSetterListener {

    /**
     * Passed to the adapter and the setters. It decides the top bar and what happens after a
     * method is saved.
     */
    public enum SetterPurpose {
        RESET,
        INIT
    }

    private LockMethodSetterFragmentBinding mBinding;
    private SetterPurpose mPurpose;

    public static LockMethodSetterFragment newInstance(SetterPurpose purpose) {
        LockMethodSetterFragment fragment = new LockMethodSetterFragment();
        Bundle args = new Bundle();
        args.putSerializable("Purpose", purpose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        // Asks the window to keep the soft keyboard hidden when this screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // onCreateView and both completion callbacks switch on this value, so the fragment must be
        // created with a purpose argument.
        mPurpose = (SetterPurpose) getArguments().getSerializable("Purpose");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.lock_method_setter_fragment, null, false);

        switch (mPurpose) {
            case RESET:
                mBinding.topBarSwitcher.setDisplayedChild(1);
                mBinding.topBarBack.title.setText(R.string.access_secured_method);
                mBinding.topBarBack.back.setOnClickListener(v -> backActivity());
                mBinding.bottomBar.setVisibility(View.GONE);
                break;

            case INIT:
                mBinding.topBarSwitcher.setDisplayedChild(0);
                mBinding.topBarTitle.title.setText(R.string.access_secured_title);
                mBinding.tvSignOut.setOnClickListener(v -> SignOutHelper.signOut(getContext()));
                break;
        }

        initPager();
        return mBinding.getRoot();
    }

    private void initPager() {
        if (getContext() == null) {
            return;
        }

        LockMethodPagerAdapter adapter =
                new LockMethodPagerAdapter(getChildFragmentManager(), getContext(), mPurpose);
        ViewPager pager = mBinding.pager;
        TabLayout tab = mBinding.tabLayout.tabBar;

        // Keeps every page other than the current one alive. For example, two pages give a limit
        // of 1, so both setter fragments stay created across tab switches.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);

        // Check saved method and jump to corresponding page
        SharedPreferences sp = getContext().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
        // Reads the saved method once. BIOMETRIC_ID opens tab 1, and any other value, including
        // EMPTY, opens tab 0.
        AccessSecuredAction.INSTANCE.method(sp)
                .subscribe(method -> {
                    if (method == AccessSecuredMethod.BIOMETRIC_ID) {
                        pager.setCurrentItem(1);
                    } else {
                        pager.setCurrentItem(0);
                    }
                });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BuddyApplication.overrideFonts(mBinding.tvSignOut, FontHelper.FontType.BOLD);
    }

    @Override
    public void onPinCodeSet() {
        switch (mPurpose) {
            case RESET:
                // Hides the keyboard left open by PIN entry before showing the success dialog.
                KeyboardHelper.hideSoftKeyboard(getContext(), mBinding.scroller);
                DialogHelper.getInstance(getContext())
                        .showBoringDialog(
                                R.string.pin_code_title_reset_success,
                                R.string.pin_code_msg_reset_success);
                break;

            case INIT:
                // First-time setup is done, so the app restarts at LaunchActivity.
                IntentHelper.cleanAndStartActivity(getContext(), LaunchActivity.class);
                break;
        }
    }

    @Override
    public void onBiometricIDSet() {
        switch (mPurpose) {
            case RESET:
                // Resetting stays on this screen and only confirms with a dialog.
                DialogHelper.getInstance(getContext())
                        .showBoringDialog(
                                R.string.biometric_setter_input_action,
                                R.string.biometric_setter_msg_success);
                break;

            case INIT:
                // As with the PIN, first-time setup ends by restarting at LaunchActivity.
                IntentHelper.cleanAndStartActivity(getContext(), LaunchActivity.class);
                break;
        }
    }
}
