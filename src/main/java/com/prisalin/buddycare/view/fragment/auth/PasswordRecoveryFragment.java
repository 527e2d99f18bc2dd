/*
 * Hosts the password recovery screen. It embeds a phone/email input child fragment set up with
 * recovery page types, and hands a submitted contact to its presenter through sendContact. When
 * the presenter reports back through onContactSent, it shows a non-cancelable email or SMS
 * confirmation dialog that returns to the previous screen when confirmed. The choice depends on
 * whether the contact validates as an email address. onViewCreated adds keyboard-driven scrolling
 * and either hides or wires the back button.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.PasswordRecoveryFragmentBinding;
import com.prisalin.buddycare.presenter.PasswordRecoveryPresenter;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.PasswordRecoveryView;
import com.heraeus.heraeuscare.R;

import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class PasswordRecoveryFragment extends BasicView<PasswordRecoveryView, PasswordRecoveryPresenter> implements PasswordRecoveryView  {
    public static PasswordRecoveryFragment newInstance() {
        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private PasswordRecoveryFragmentBinding mBinding;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterGet = LayoutInflater.from(getContext());
        // Inflates with the fragment's own context and a null parent, so the root takes no layout
        // params from container.
        mBinding = ((PasswordRecoveryFragmentBinding) DataBindingUtil.inflate(inflaterGet, R.layout.password_recovery_fragment, null, false));

        // The list order sets the child's pages: PhoneEmailInputFragment shows the phone image for
        // page 0 and the email image for any other page, which matches phone first, then email.
        final List<PageType> pageTypes = Arrays.asList(PageType.PhonePasswordRecover, PageType.EmailPasswordRecover);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.contact_container, PhoneEmailInputFragment.newInstance(pageTypes));
        // commitAllowingStateLoss lets the child be added even if the fragment's state has already
        // been saved.
        transaction.commitAllowingStateLoss();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If there is no activity, or its content view has no child, the method returns before the
        // keyboard listener and the back button are set up.
        if (getActivity() == null) {
            return;
        }
        ViewGroup contentView = ((ViewGroup) getActivity().findViewById(android.R.id.content));
        if (contentView.getChildAt(0) == null) {
            return;
        }
        // When the soft keyboard opens, the form scrolls to its bottom so the lower part stays in
        // view above the keyboard.
        KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
            if (isOpen) {
                mBinding.scrollContainer.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Inside AuthActivity the back button is hidden; in any other host it calls backActivity.
        if (isActivity(AuthActivity.class)) {
            mBinding.btnBack.setVisibility(View.GONE);
        } else {
            mBinding.btnBack.setOnClickListener(v -> backActivity());
        }
    }

    @Override
    protected PasswordRecoveryPresenter createPresenter() {
        return new PasswordRecoveryPresenter();
    }

    @Override
    public void onContactSent(String contact) {
        if (Validator.isEmailValid(contact)) {
            DialogHelper.getInstance(getContext()).showNonCancelableDialog(R.string.sent_email_1, R.string.sent_email_2, (dialog, which) -> backActivity());
        } else {
            DialogHelper.getInstance(getContext()).showNonCancelableDialog(R.string.sent_sms_1, R.string.sent_sms_2, (dialog, which) -> backActivity());
        }
    }

    public void sendContact(String contact) {
        mPresenter.submitContact(contact);
    }
}
