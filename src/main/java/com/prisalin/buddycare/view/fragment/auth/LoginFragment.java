/*
 * Hosts the login screen. It inflates a fixed layout and shows either a logo page or a phone/email
 * entry page in a child container. On creation the logo page is always shown. A separate call to
 * updateFragment(false) swaps in PhoneEmailInputFragment for phone-and-password and
 * email-and-password entry. The activation button and tapping the background are handled here, and
 * the activation press is forwarded to the host through LoginListener.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.presenter.PhoneEmailInputPresenter;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.LoginView;
import com.heraeus.heraeuscare.R;

import java.util.Arrays;
import java.util.List;

public class LoginFragment
        extends BasicView<LoginView, PhoneEmailInputPresenter>
        implements LoginView {
    Button loginBtnDemo;
    Button loginBtnActivation;
    FrameLayout loginFragmentContainer;
    LinearLayout loginContainer;
    /**
     * Set in onAttach and cleared in onDetach, so activationLogin checks it for null.
     */
    private LoginListener mListener;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are stored; the empty bundle only makes getArguments non-null.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.login_main_fragment,
                container, false);

        // Must run before the listeners below, since it assigns the view fields they use. The
        // binding throws if any of those views is missing.
        bindView(layout);

        // Tapping anywhere on the background container closes the soft keyboard.
        loginContainer.setOnClickListener(v -> {
            KeyboardHelper.hideSoftKeyboard(getContext(), getView());
        });

        loginBtnActivation.setOnClickListener(v -> {
            activationLogin();
        });

        // The first display is always the logo page.
        updateFragment(true);
        return layout;
    }

    @Override
    protected PhoneEmailInputPresenter createPresenter() {
        return new PhoneEmailInputPresenter();
    }

    /**
     * Required by LoginView, but this fragment does nothing with a successful login.
     */
    @Override
    public void onNormalLoginSuccess(LoginResponse loginResponse) {

    }

    /**
     * true shows LoginLogoFragment. false shows PhoneEmailInputFragment for the two password page
     * types. Each call replaces whatever is currently in the container. commitAllowingStateLoss
     * lets the swap happen even after the activity has saved its state, at the cost that the
     * change may not be restored.
     */
    public void updateFragment(boolean logo) {
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();

        List<PageType> pageTypes = Arrays.asList(
                PageType.PhonePassword,
                PageType.EmailPassword
        );

        if (logo) {
            transaction.replace(R.id.login_fragment_container, LoginLogoFragment.newInstance());
            transaction.commitAllowingStateLoss();
        } else {
            transaction.replace(R.id.login_fragment_container,
                    PhoneEmailInputFragment.newInstance(pageTypes));
            transaction.commitAllowingStateLoss();
        }


    }

    private void activationLogin() {
        if (mListener != null) {
            mListener.onActivationButtonPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("TAG", "OnStop LoginFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "OnDestroy LoginFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails immediately if the host does not implement LoginListener.
        if (context instanceof LoginListener) {
            mListener = (LoginListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement LoginListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface LoginListener {
        void onActivationButtonPressed();
    }
}
