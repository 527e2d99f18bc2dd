/*
 * Shows one phone or email entry page, chosen by a PageType passed through the arguments bundle,
 * and optionally pairs it with a password or SSN field. onCreateView uses the type twice: first to
 * pick the layout, then to attach text watchers that enable the sign-in button only while every
 * field on the page passes its validator. A button click runs the matching attempt method, which
 * validates again and shows an error dialog on failure. Otherwise it hands off to action, which
 * either calls the presenter's login or notifies the host activity. Login failures come back
 * through onFetchError.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Optional;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.presenter.PhoneEmailInputPresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.CountryCodeHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.LoginView;
import com.hbb20.CountryCodePicker;
import com.heraeus.heraeuscare.R;

import retrofit2.HttpException;

/**
 * For phone / email input, alone or paired with a second field.
 * Supports pairs or single of <br>
 * 1. Phone + password<br>
 * 2. Email + password<br>
 * 3. Email<br>
 * 4. Phone<br>
 * 5. Phone + SSN<br>
 * 6. Email + SSN<br>
 *
 * Use the {@link InputPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InputPagerFragment
        extends BasicView<LoginView, PhoneEmailInputPresenter>
        implements LoginView {
    /**
     * Key under which newInstance stores the PageType in the arguments bundle and onCreate reads
     * it back.
     */
    private static final String PAGE_TYPE = "Page_Type";

    /**
     * The view fields below are filled by InputPagerFragment_ViewBinding with optional lookups.
     * Any of them can be null when the inflated layout lacks that view, which is why the helpers
     * check for null before using them.
     */
    ImageView loginIcon;

    Button loginBtnSignIn;
    CountryCodePicker loginMainPageCcp;
    EditText phoneNumber;
    EditText password;
    EditText ssn;
    EditText emailAddress;
    TextView textForget;

    /**
     * Decides the layout, the watchers, the submit path and the error text. It stays null if the
     * fragment was built without arguments, and the switch in onCreateView would then throw
     * NullPointerException.
     */
    private PageType pageType;

    /**
     * Host activity callbacks. Set in onAttach and cleared in onDetach, so every use checks for
     * null.
     */
    private PhoneEmailInputListener mListener;

    /**
     * Callbacks the host activity must implement; onAttach throws if it does not.
     */
    public interface PhoneEmailInputListener {
        void onShareTargetSubmit(ShareTarget shareTarget);

        void onNormalLoginSuccess();

        void onPhoneOrEmailSubmit(String phoneOrEmail);

        void onForgetTextClicked();
    }

    public InputPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageType type of page
     * @return A new instance of fragment InputPagerFragment.
     */
    public static InputPagerFragment newInstance(PageType pageType) {
        // The type goes through the arguments bundle rather than a constructor, so onCreate can
        // read it again when the fragment is recreated.
        InputPagerFragment fragment = new InputPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is required to implement the callbacks, and attaching to any other context
        // fails immediately.
        if (context instanceof PhoneEmailInputListener) {
            mListener = (PhoneEmailInputListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement PhoneEmailInputListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageType keeps its previous value, or null on a fresh instance.
        if (getArguments() != null) {
            pageType = (PageType) getArguments().getSerializable(PAGE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = null;
        // Each PageType has its own layout, and the two recovery types reuse the single-field
        // behaviour below. A type not listed here leaves layout null.
        switch (pageType) {
            case PhonePassword:
                layout = inflater.inflate(R.layout.input_phone_password_fragment,
                        container, false);
                break;
            case PhoneOnly:
                layout = inflater.inflate(R.layout.input_phone_fragment,
                        container, false);
                break;
            case EmailPassword:
                layout = inflater.inflate(R.layout.input_email_password_fragment,
                        container, false);
                break;
            case EmailOnly:
                layout = inflater.inflate(R.layout.input_email_fragment,
                        container, false);
                break;
            case PhoneSSN:
                layout = inflater.inflate(R.layout.input_phone_ssn_fragment,
                        container, false);
                break;
            case EmailSSN:
                layout = inflater.inflate(R.layout.input_email_ssn_fragment,
                        container, false);
                break;
            case PhonePasswordRecover:
                layout = inflater.inflate(R.layout.input_phone_password_recovery,
                        container, false);
                break;
            case EmailPasswordRecover:
                layout = inflater.inflate(R.layout.input_email_password_recovery,
                        container, false);
                break;
        }
        // Binding has to happen before the watchers are set up, because they read the bound
        // fields.
        bindView(layout);

        // The button starts disabled and is enabled only by the watchers once the input is valid.
        ButtonHelper.disableAuthBtn(loginBtnSignIn, getContext());

        // A watcher is attached to each field on the page because only the edited field's watcher
        // runs. Each watcher rechecks the other field, so the button state always reflects both
        // fields. Passing null as the second field means single-field pages treat the missing
        // field as valid.
        switch (pageType) {
            case PhonePassword:
                setCCP();
                setPhoneChangeListener(password);
                setSubInputListener(password);
                break;
            case PhoneOnly:
            case PhonePasswordRecover:
                setCCP();
                setPhoneChangeListener(null);
                break;
            case EmailPassword:
                setEmailChangeListener(password);
                setSubInputListener(password);
                break;
            case EmailOnly:
            case EmailPasswordRecover:
                setEmailChangeListener(null);
                break;
            case PhoneSSN:
                setCCP();
                setPhoneChangeListener(ssn);
                setSubInputListener(ssn);
                break;
            case EmailSSN:
                setEmailChangeListener(ssn);
                setSubInputListener(ssn);
                break;
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the bold font to the forget text after the view exists. On layouts without that
        // view, textForget is null.
        BuddyApplication.overrideFonts(textForget, FontHelper.FontType.BOLD);
    }

    /**
     * Watches the phone field. When subInput is given, it also checks that field: password rules
     * for the password field, and isStringsValid for any other field such as SSN.
     */
    private void setPhoneChangeListener(EditText subInput) {
        if (phoneNumber == null) return;

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Defaults to true, so PhoneOnly and PhonePasswordRecover pages depend on the
                // phone check alone.
                boolean stringSecondValid = true;
                if (subInput != null) {
                    if (subInput == password) {
                        stringSecondValid = Validator.isPasswordValid(subInput.getText().toString());
                    } else {
                        stringSecondValid = Validator.isStringsValid(subInput.getText().toString());
                    }
                }

                if (Validator.isPhoneValid(s.toString()) && stringSecondValid) {
                    ButtonHelper.enableAuthBtn(loginBtnSignIn, getContext());
                } else {
                    ButtonHelper.disableAuthBtn(loginBtnSignIn, getContext());
                }
            }
        });
    }

    /**
     * Watches the second field and rechecks the primary field, which is phone or email depending
     * on pageType. This lets a change to either field update the button.
     */
    private void setSubInputListener(EditText subInput) {
        if (subInput == null) return;

        subInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stays true for page types not listed below, so only the second field is checked
                // for them.
                boolean isFisrtValid = true;
                switch (pageType) {
                    case PhonePassword:
                    case PhoneSSN:
                        // Returning here leaves the button in its current state rather than
                        // changing it.
                        if (phoneNumber == null) return;
                        isFisrtValid = Validator.isPhoneValid(phoneNumber.getText().toString());
                        break;
                    case EmailPassword:
                    case EmailSSN:
                        if (emailAddress == null) return;
                        isFisrtValid = Validator.isEmailValid(emailAddress.getText().toString());
                        break;
                }

                boolean stringSubValid = true;
                if (subInput == password) {
                    stringSubValid = Validator.isPasswordValid(s.toString());
                } else {
                    stringSubValid = Validator.isStringsValid(s.toString());
                }

                if (stringSubValid && isFisrtValid) {
                    ButtonHelper.enableAuthBtn(loginBtnSignIn, getContext());
                } else {
                    ButtonHelper.disableAuthBtn(loginBtnSignIn, getContext());
                }
            }
        });
    }

    /**
     * Mirror of setPhoneChangeListener for the email field. It uses isEmailValid on the edited
     * text and the same rule for the second field.
     */
    private void setEmailChangeListener(EditText subInput) {
        if (emailAddress == null) return;

        emailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean stringSecondValid = true;
                if (subInput != null) {
                    if (subInput == password) {
                        stringSecondValid = Validator.isPasswordValid(subInput.getText().toString());
                    } else {
                        stringSecondValid = Validator.isStringsValid(subInput.getText().toString());
                    }
                }

                if (Validator.isEmailValid(s.toString()) && stringSecondValid) {
                    ButtonHelper.enableAuthBtn(loginBtnSignIn, getContext());
                } else {
                    ButtonHelper.disableAuthBtn(loginBtnSignIn, getContext());
                }
            }
        });
    }

    /**
     * Does nothing unless the context, picker and phone field all exist, which only phone layouts
     * provide.
     */
    private void setCCP() {
        if (getContext() == null || loginMainPageCcp == null || phoneNumber == null) return;

        CountryCodeHelper.setCCP(loginMainPageCcp, getContext());
        // After a country is picked, focus moves back to the phone field. The keyboard is opened
        // 100 ms later through the field's postDelayed instead of straight away.
        loginMainPageCcp.setOnCountryChangeListener(() -> {
            phoneNumber.requestFocus();
            phoneNumber.postDelayed(() -> {
                KeyboardHelper.openSoftKeyboardForView(getContext(),
                        phoneNumber);
            }, 100);
        });
    }

    /**
     * A throwable that is not an HttpException fails the cast with ClassCastException. A null one
     * fails on code() with NullPointerException. Both are caught below and passed to the base
     * handler.
     */
    @Override
    public void onFetchError(Throwable e) {
        try {
            HttpException exception =
                    (HttpException) e;
            // Only a 400 gets the wrong-credential dialog; any other HTTP code is passed on to
            // the base class.
            if (exception.code() == 400) {
                // Only PhonePassword gets the phone wording. Every other page type, including SSN
                // and recovery pages, gets the email wording.
                if (pageType == PageType.PhonePassword) {
                    DialogHelper.getInstance(getContext()).showBoringDialog(
                            R.string.login_dialog_wrong_credential_title,
                            R.string.login_dialog_wrong_crdential_msg_phone
                    );
                } else {
                    DialogHelper.getInstance(getContext()).showBoringDialog(
                            R.string.login_dialog_wrong_credential_title,
                            R.string.login_dialog_wrong_crdential_msg_email
                    );
                }
                // Ends the fetch as completed instead of calling onFetchError, so the base error
                // handling does not also run for a 400.
                super.onFetchComplete();
            } else {
                super.onFetchError(e);
            }
        } catch (RuntimeException exception) {
            super.onFetchError(e);
        }
    }

    @Override
    protected PhoneEmailInputPresenter createPresenter() {
        return new PhoneEmailInputPresenter();
    }

    /**
     * Invoked by the sign-in button's click listener set in the view binding. The keyboard is
     * hidden before any dialog or navigation.
     */
    @Optional
    void onBtnClick() {
        KeyboardHelper.hideSoftKeyboard(getContext(), getView());
        switch (pageType) {
            case PhonePassword:
                attemptSubmitPhoneWithSub(password);
                break;
            case PhoneOnly:
            case PhonePasswordRecover:
                attemptSubmitPhone();
                break;
            case PhoneSSN:
                attemptSubmitPhoneWithSub(ssn);
                break;
            case EmailPassword:
                attemptSubmitEmailWithSub(password);
                break;
            case EmailOnly:
            case EmailPasswordRecover:
                attemptSubmitEmail();
                break;
            case EmailSSN:
                attemptSubmitEmailWithSub(ssn);
                break;
        }
    }

    /**
     * Invoked by the forget text's click listener set in the view binding.
     */
    @Optional
    void onForgetClick() {
        if (mListener != null) {
            mListener.onForgetTextClicked();
        }
    }

    /**
     * The response is not used here; the host is only told that login succeeded.
     */
    @Override
    public void onNormalLoginSuccess(LoginResponse loginResponse) {
        if (mListener != null) {
            mListener.onNormalLoginSuccess();
        }
    }

    /**
     * Checks the second field before the phone. With both fields invalid, the user sees the
     * second-field error first. SSN values are checked with isFinnishSSNValid here, which is not
     * the isStringsValid check the watchers use.
     */
    private void attemptSubmitPhoneWithSub(EditText subInput) {
        if (phoneNumber == null || subInput == null)
            return;

        String phone = phoneNumber.getText().toString();
        // The raw text is what gets validated, but the country-prefixed form is what gets
        // submitted.
        String phoneWithCCP = getPhoneWithPrefix();
        String subInputString = subInput.getText().toString();

        boolean stringSubValid = true;
        if (subInput == password) {
            stringSubValid = Validator.isPasswordValid(subInput.getText().toString());
        } else {
            stringSubValid = Validator.isFinnishSSNValid(subInput.getText().toString());
        }

        if (!stringSubValid) {
            // Password failures show the password message, and any other second field shows the
            // code-format message.
            int stringSubInvalid = subInput == password ?
                    R.string.login_dialog_msg_password :
                    R.string.share_dialog_sso_input_code_format;

            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.general_error_title,
                    stringSubInvalid
            );
            return;
        }

        if (Validator.isPhoneValid(phone)) {
            // submit
            action(
                    subInputString,
                    phoneWithCCP
            );
        } else {
            // show bad phone message
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_title_phone,
                    R.string.login_dialog_msg_phone
            );
        }
    }

    /**
     * Unlike the phone variant, this checks the email first and the second field only after the
     * email passes. An invalid email then hides any second-field error.
     */
    private void attemptSubmitEmailWithSub(EditText subInput) {
        if (emailAddress == null || subInput == null)
            return;

        String emailAddressString = emailAddress.getText().toString();
        String subInputString = subInput.getText().toString();

        if (Validator.isEmailValid(emailAddressString)) {
            boolean stringSubValid = true;
            if (subInput == password) {
                stringSubValid = Validator.isPasswordValid(subInputString);
            } else {
                stringSubValid = Validator.isFinnishSSNValid(subInputString);
            }

            if (!stringSubValid) {
                int stringSubInvalid = subInput == password ?
                        R.string.login_dialog_msg_password :
                        R.string.share_dialog_sso_input_code_format;

                DialogHelper.getInstance(getContext()).showBoringDialog(
                        R.string.general_error_title,
                        stringSubInvalid
                );
                return;
            }
            action(
                    subInputString,
                    emailAddressString
            );
        } else {
            // show bad email message
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_wrong_credential_title,
                    R.string.login_dialog_wrong_crdential_msg_email
            );
        }
    }


    /**
     * Serves PhoneOnly and PhonePasswordRecover. The empty second argument is ignored by action
     * for these page types.
     */
    private void attemptSubmitPhone() {
        if (phoneNumber == null) return;

        String phone = phoneNumber.getText().toString();
        String phoneWithCCP = getPhoneWithPrefix();

        if (Validator.isPhoneValid(phone)) {
            // submit
            action(
                    "",
                    phoneWithCCP
            );
        } else {
            // show bad phone message
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_msg_phone
            );
        }
    }

    /**
     * Serves EmailOnly and EmailPasswordRecover. The empty second argument is ignored by action
     * for these page types.
     */
    private void attemptSubmitEmail() {
        if (emailAddress == null) return;

        String emailAddressString = emailAddress.getText().toString();

        if (Validator.isEmailValid(emailAddressString)) {
            action(
                    "",
                    emailAddressString
            );
        } else {
            // show bad email message
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_msg_email
            );
        }
    }

    /**
     * Note the argument order: firstString is the phone or email, and secondString is the
     * password, SSN or empty text. The method returns without doing anything when no host is
     * attached, even for the presenter-based login cases.
     */
    private void action(String secondString, String firstString) {
        if (mListener == null) {
            return;
        }

        // Single-field and recovery pages pass the identifier to the host. Password pages start a
        // login with the matching Credential.Method. SSN pages wrap both values in a ShareTarget
        // for the host.
        switch (pageType) {
            case PhoneOnly:
            case EmailOnly:
            case PhonePasswordRecover:
            case EmailPasswordRecover:
                mListener.onPhoneOrEmailSubmit(firstString);
                break;
            case PhonePassword:
                mPresenter.doNormalLogin(
                        firstString,
                        secondString,
                        Credential.Method.PHONE);
                break;
            case EmailPassword:
                mPresenter.doNormalLogin(
                        firstString,
                        secondString,
                        Credential.Method.EMAIL);
                break;
            case PhoneSSN:
            case EmailSSN:
                mListener.onShareTargetSubmit(
                        new ShareTarget(firstString, secondString));
                break;
        }
    }

    /**
     * Returns an empty string when the picker or phone field is missing. Example: the picker
     * returns "+44" and the field holds "07700900123". The leading "0" is removed, giving
     * "+447700900123". Input without a leading zero is appended unchanged.
     */
    private String getPhoneWithPrefix() {
        if (loginMainPageCcp == null || phoneNumber == null) return "";

        String fullPhone = "";
        fullPhone = loginMainPageCcp.getSelectedCountryCodeWithPlus();
        String phone = phoneNumber.getText().toString();
        char zeroChar = '0';
        // drop the leading trunk prefix before adding the country code
        if (!phone.isEmpty() && phone.charAt(0) == zeroChar) {
            phone = phone.substring(1);
        }
        fullPhone += phone;
        return fullPhone;
    }
}
