/*
 * Phone-number-and-password sign-in screen with a country code picker, ending in the same
 * activation step as the email screen. After a successful login, the flow type from the arguments
 * chooses between binding the operation to the user and redeeming the activation code. It declares
 * the SignInListener and RedeemListener interfaces that both sign-in fragments require from their
 * host, verified in onAttach. While the screen is resumed, a reactive check over the password and
 * phone fields toggles the sign-in button. Submitting joins the selected country code with the
 * typed number and logs in with the phone method; an invalid number shows a dialog instead.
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
import com.prisalin.buddycare.utils.undefined.CountryCodeHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.view.SubscriptionView;
import com.hbb20.CountryCodePicker;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import static com.prisalin.buddycare.utils.undefined.KeyboardHelper.openSoftKeyboardForView;
import static com.prisalin.buddycare.utils.undefined.Validator.isPasswordValid;
import static com.prisalin.buddycare.utils.undefined.Validator.isPhoneValid;

public class SignInPhoneFragment extends BasicView<SubscriptionView, SubscriptionPresenter>
        implements SubscriptionView, DialogHelper.DialogCallback {

    private SignInListener mListener;
    private RedeemListener redeemListener;
    /**
     * A new instance is created in each onResume and disposed in onPause, so the field watcher
     * runs only while the screen is in the foreground. A new instance is needed because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private CompositeDisposable composite;

    @BindView(R.id.login_btn_signin) Button btnSignIn;
    @BindView(R.id.login_main_page_ccp) CountryCodePicker pickerCode;
    @BindView(R.id.phone_number) EditText inputPhone;
    @BindView(R.id.password) EditText inputPassword;

    /**
     * Filled from the arguments in onCreate; they keep their defaults when no arguments were set.
     */
    private String activationCode;
    private int yearOfBirth;
    private ActivationCodeFragment.FlowType flowType;

    public static SignInPhoneFragment newInstance(
            String activationCode,
            int yearOfBirth,
            ActivationCodeFragment.FlowType flowType) {

        SignInPhoneFragment fragment = new SignInPhoneFragment();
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

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SignInListener) {
            mListener = (SignInListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof RedeemListener) {
            redeemListener = (RedeemListener) context;
        } else {
            throw new RuntimeException(context + " must implement RedeemListener");
        }
    }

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
            flowType = (ActivationCodeFragment.FlowType) getArguments().get("FlowType");
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.input_phone_password_fragment, container, false);
        bindView(view);

        // Without a context, the keyboard action, picker setup and country listener are skipped
        // and the bare view is returned.
        if (getContext() == null) return view;

        // IME_NULL, such as the Enter key, submits the form; other actions fall through to the
        // default handling.
        inputPassword.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> {
            if (id == EditorInfo.IME_NULL) {
                attemptLoginWithPhone();
                return true;
            }
            return false;
        });

        // Configures the picker with the context before the change listener is registered.
        CountryCodeHelper.setCCP(pickerCode, getContext());
        // Choosing a country moves focus to the number field. It then opens the keyboard 100 ms
        // later, through a runnable posted on that field.
        pickerCode.setOnCountryChangeListener(() -> {
            inputPhone.requestFocus();
            inputPhone.postDelayed(() -> openSoftKeyboardForView(getContext(), inputPhone), 100);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        composite = new CompositeDisposable();

        // Nothing is emitted until both fields have been edited once, because each stream skips
        // its current text. After that, every change re-checks both the password and the typed
        // number without its country code.
        Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(inputPassword).skipInitialValue(),
                RxTextView.textChanges(inputPhone).skipInitialValue(),
                (password, phone) ->
                        isPasswordValid(password.toString()) && isPhoneValid(phone.toString())
        ).subscribe(clickable -> {
            if (clickable) {
                ButtonHelper.enableAuthBtn(btnSignIn, getContext());
            } else {
                ButtonHelper.disableAuthBtn(btnSignIn, getContext());
            }
        }, e -> {
            ErrorHandler.logError(e, "Validate phone number and password failed");
        });

        composite.add(disposable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the subscription created in onResume; the next onResume builds a fresh composite.
        composite.dispose();
    }

    /* OnClick */

    @OnClick(R.id.login_forget)
    void onForgetClick() {
        if (mListener != null) {
            mListener.onForgetTextClicked();
        }
    }

    @OnClick(R.id.login_btn_signin)
    void onLoginClick() {
        // Hides the soft keyboard, then runs the same validation as the keyboard action.
        KeyboardHelper.hideSoftKeyboard(getContext(), getView());
        attemptLoginWithPhone();
    }

    /* Dialog Callback */

    @Override
    public void onPositiveButtonClick() {
        // Only the invalidated-code dialog registers this callback, so its positive button signs
        // the user out.
        SignOutHelper.signOut(getContext());
    }

    /* SubscriptionView */

    @Override
    public void onSubscribeSuccess(String countryCode, String phoneNumber) {
        // HOSPITAL_FLOW binds the operation using the reported country code and number; any other
        // flow redeems the code with the year of birth. flowType must be non-null, which holds
        // when the fragment is created through newInstance.
        if (flowType.equals(ActivationCodeFragment.FlowType.HOSPITAL_FLOW)) {
            mPresenter.bindOperationToUser(activationCode, countryCode, phoneNumber);
        } else {
            mPresenter.redeem(activationCode, yearOfBirth, countryCode);
        }
    }

    @Override
    public void onSubscribeFail(Error error) {
        // Every login failure shows the wrong-credential dialog worded for phone; the Error
        // argument is ignored.
        DialogHelper.getInstance(getContext()).showBoringDialog(
                R.string.login_dialog_wrong_credential_title,
                R.string.login_dialog_wrong_crdential_msg_phone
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
            // Adds the activation code; errorCode is passed on as the host's needResetPassword
            // argument.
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

    private void attemptLoginWithPhone() {
        // For example, with +49 selected and 1701234567 typed, phoneNumber becomes
        // "+491701234567". Validation checks only the typed part, without the code.
        String countryCode = pickerCode.getSelectedCountryCodeWithPlus();
        String phone = inputPhone.getText().toString();
        String phoneNumber = countryCode + inputPhone.getText();
        String password = inputPassword.getText().toString();

        boolean passwordFlag = isPasswordValid(password);
        boolean phoneFlag = isPhoneValid(phone);

        // An invalid number shows a dialog and forces passwordFlag to false so login is skipped.
        // An invalid password with a valid number skips login without a dialog.
        if (!phoneFlag) {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_title_phone,
                    R.string.login_dialog_msg_phone
            );
            passwordFlag = false;
        }

        if (passwordFlag) {
            actualLogin(password, phoneNumber);
        }
    }

    /**
     * The username is the full international number built in attemptLoginWithPhone.
     */
    private void actualLogin(String password, String username) {
        Credential.Method methodUsed = Credential.Method.PHONE;
        mPresenter.login(username, password, methodUsed);
    }

    /**
     * Must be implemented by the host context of both sign-in fragments; it receives the
     * forgot-password tap.
     */
    public interface SignInListener {
        void onForgetTextClicked();
    }

    /**
     * Redeem results from either sign-in fragment. activeCode is the fragment's activation code,
     * and needResetPassword receives the presenter's errorCode.
     */
    public interface RedeemListener {
        void onRedeemSuccess();

        void onRedeemFail(String errorMessage, String activeCode, int needResetPassword);
    }
}
