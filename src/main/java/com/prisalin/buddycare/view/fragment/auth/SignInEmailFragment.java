/*
 * Email-and-password sign-in screen that also completes an activation. After the presenter reports
 * a successful login, the activation code, year of birth and flow type read from the fragment
 * arguments decide whether the operation is bound to the user or the code is redeemed. The host
 * context must implement both listener interfaces declared in SignInPhoneFragment, checked in
 * onAttach, and it receives redeem results and forgot-password taps. While the screen is resumed,
 * a reactive check on the two text fields enables the sign-in button only when both pass
 * validation. The button and the keyboard action both run the same validation again before calling
 * login with the email method.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.undefined.Error;
import com.prisalin.buddycare.presenter.SubscriptionPresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.view.SubscriptionView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import static com.prisalin.buddycare.utils.undefined.Validator.isEmailValid;
import static com.prisalin.buddycare.utils.undefined.Validator.isPasswordValid;

public class SignInEmailFragment extends BasicView<SubscriptionView, SubscriptionPresenter>
        implements SubscriptionView, DialogHelper.DialogCallback {

    /**
     * Host callback for the forgot-password link. It is set in onAttach and cleared in onDetach,
     * so every use is null-checked.
     */
    private SignInPhoneFragment.SignInListener mListener;
    /**
     * Host callback for redeem outcomes, with the same attach-to-detach lifetime as mListener.
     */
    private SignInPhoneFragment.RedeemListener redeemListener;

    @BindView(R.id.login_btn_signin) Button btnSignIn;
    @BindView(R.id.password) EditText inputPassword;
    @BindView(R.id.email_address) EditText inputEmail;

    /**
     * These three values are filled from the arguments bundle in onCreate. If no arguments were
     * set, they keep the defaults null, 0 and null.
     */
    private String activationCode;
    private int yearOfBirth;
    private ActivationCodeFragment.FlowType flowType;

    /**
     * Stores the activation data in the arguments bundle under string keys that onCreate reads
     * back. The bundle is kept by the framework when the fragment is recreated, so the values are
     * restored with it.
     */
    public static SignInEmailFragment newInstance(
            String activationCode,
            int yearOfBirth,
            ActivationCodeFragment.FlowType flowType) {

        SignInEmailFragment fragment = new SignInEmailFragment();
        Bundle args = new Bundle();
        args.putString("ActivationCode", activationCode);
        args.putInt("YearOfBirth", yearOfBirth);
        args.putSerializable("FlowType", flowType);
        fragment.setArguments(args);
        return fragment;
    }

    @NotNull
    @Override
    protected SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenter();
    }

    /**
     * Throws a RuntimeException at attach time if the host lacks either listener, so later
     * listener calls can assume a compatible host. The SignInListener check runs first.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SignInPhoneFragment.SignInListener) {
            mListener = (SignInPhoneFragment.SignInListener) context;
        } else {
            throw new RuntimeException(context + " must implement SignInListener");
        }

        if (context instanceof SignInPhoneFragment.RedeemListener) {
            redeemListener = (SignInPhoneFragment.RedeemListener) context;
        } else {
            throw new RuntimeException(context + " must implement RedeemListener");
        }
    }

    /**
     * Drops the host references so the detached fragment no longer reaches the context.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        redeemListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activationCode = getArguments().getString("ActivationCode");
            yearOfBirth = getArguments().getInt("YearOfBirth");
            // Read with the untyped get and a cast, because the enum was stored with
            // putSerializable.
            flowType = (ActivationCodeFragment.FlowType) getArguments().get("FlowType");
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.input_email_password_fragment, container, false);
        bindView(view);

        // The IME_NULL action, such as the Enter key, acts as submit. Any other action id returns
        // false so the default handling still runs.
        inputPassword.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> {
            if (id == EditorInfo.IME_NULL) {
                attemptLoginWithEmail();
                return true;
            }
            return false;
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // skipInitialValue drops each field's current text, and combineLatest waits until both
        // fields have emitted. So nothing is emitted until both fields have been edited once. For
        // example, typing only an email leaves the button in its layout state until the password
        // is changed.
        Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(inputPassword).skipInitialValue(),
                RxTextView.textChanges(inputEmail).skipInitialValue(),
                (password, email) ->
                        isPasswordValid(password.toString()) && isEmailValid(email.toString())
        ).subscribe(isClickable -> {
            if (isClickable) {
                ButtonHelper.enableAuthBtn(btnSignIn, getContext());
            } else {
                ButtonHelper.disableAuthBtn(btnSignIn, getContext());
            }
        }, e -> {
            ErrorHandler.logError(e, "Validate email and password failed");
        });

        // Added to the viewCompositeDisposable inherited from BasicView, so this subscription is
        // disposed together with that container.
        viewCompositeDisposable.add(disposable);
    }

    /* OnClick */

    @OnClick(R.id.login_forget)
    void onForgetClick() {
        if (mListener != null) {
            mListener.onForgetTextClicked();
        }
    }

    /**
     * Hides the soft keyboard, then runs the same validation as the keyboard action.
     */
    @OnClick(R.id.login_btn_signin)
    void onLoginClick() {
        KeyboardHelper.hideSoftKeyboard(getContext(), getView());
        attemptLoginWithEmail();
    }

    /* Dialog Callback */

    @Override
    public void onPositiveButtonClick() {
        // Only the invalidated-code dialog passes this fragment as its callback, so its positive
        // button signs the user out.
        SignOutHelper.signOut(getContext());
    }

    /* SubscriptionView */

    @Override
    public void onSubscribeSuccess(String countryCode, String phoneNumber) {
        // Runs after a successful login, with the country code and phone number reported by the
        // presenter. HOSPITAL_FLOW binds the operation to the user; any other flow redeems the
        // code with the year of birth. flowType must be non-null here, which holds when the
        // fragment is created through newInstance.
        if (flowType.equals(ActivationCodeFragment.FlowType.HOSPITAL_FLOW)) {
            mPresenter.bindOperationToUser(activationCode, countryCode, phoneNumber);
        } else {
            mPresenter.redeem(activationCode, yearOfBirth, countryCode);
        }
    }

    @Override
    public void onSubscribeFail(Error error) {
        // Every login failure shows the same wrong-credential dialog, worded for email; the Error
        // argument is not inspected.
        DialogHelper.getInstance(getContext()).showBoringDialog(
                R.string.login_dialog_wrong_credential_title,
                R.string.login_dialog_wrong_crdential_msg_email
        );
    }

    @Override
    public void onRedeemSuccess() {
        if (redeemListener != null) {
            redeemListener.onRedeemSuccess();
        }
    }

    @Override
    public void onRedeemFail(String errorMessage, int errorCode) {
        if (redeemListener != null) {
            // Adds the activation code so the host knows which code failed; errorCode is passed
            // through unchanged.
            redeemListener.onRedeemFail(errorMessage, activationCode, errorCode);
        }
    }

    @Override
    public void showInvalidatedCodeDialog() {
        DialogHelper.getInstance(getContext()).showBoringDialog(
                R.string.login_activation_dialog_aiv_title,
                R.string.login_activation_dialog_aiv_msg,
                this
        );
    }

    /* Helper Functions */

    private void attemptLoginWithEmail() {

        // Validation runs again here because the keyboard action can fire while the button is
        // disabled. Invalid input is dropped silently, with no dialog.
        String emailAddress = inputEmail.getText().toString();
        String password = inputPassword.getText().toString();

        boolean emailFlag = isEmailValid(emailAddress);
        boolean passwordFlag = isPasswordValid(password);

        if (passwordFlag && emailFlag) {
            actualLogin(password, emailAddress);
        }
    }

    /**
     * username carries the email address, and Credential.Method.EMAIL tells the presenter how to
     * read it.
     */
    private void actualLogin(String password, String username) {
        Credential.Method methodUsed = Credential.Method.EMAIL;
        mPresenter.login(username, password, methodUsed);
    }
}
