/*
 * Collects a user's name, contact and password, checks them in a fixed order, and passes a
 * SubscriptionPayload to RegisterPresenter; the answer returns through onRegisterSuccess or
 * onRegisterFail. One layout serves both the e-mail page and the phone subclass: usesPhone decides
 * which field is hidden, how the contact is built and which page type is sent. The activation
 * code, year of birth and flow type travel in the fragment arguments written by arguments and are
 * read back in onCreate. The listener is the host activity, set in onAttach and cleared in
 * onDetach.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.undefined.Error;
import com.prisalin.buddycare.presenter.RegisterPresenter;
import com.prisalin.buddycare.utils.undefined.CountryCodeHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.RegisterView;
import com.heraeus.heraeuscare.R;

/**
 * Registration of a new user with an e-mail address after a valid activation code. It declares
 * the RegisterListener that the host activity implements for both registration pages.
 */
public class RegisterEmailFragment extends BasicView<RegisterView, RegisterPresenter> implements RegisterView {

    /**
     * Called once the presenter reports success; the contact arrives in the username parameter and
     * the flow type as its enum name.
     */
    public interface RegisterListener {
        void onRegisterSuccess(String firstName, String lastName, String username,
                               String activationCode, int birthYear, String flowType);
    }

    private RegisterListener mListener;
    private String activationCode;
    private int yearOfBirth;
    private ActivationCodeFragment.FlowType flowType;

    EditText inputFirstName;
    EditText inputLastName;
    EditText inputEmail;
    EditText inputPhone;
    EditText inputPassword;
    EditText inputRepeatPassword;
    CountryCodePicker pickerCode;

    public static RegisterEmailFragment newInstance(String activationCode, int yearOfBirth,
                                                    ActivationCodeFragment.FlowType flowType) {
        RegisterEmailFragment fragment = new RegisterEmailFragment();
        fragment.setArguments(arguments(activationCode, yearOfBirth, flowType));
        return fragment;
    }

    /**
     * Shared by both page factories, so the keys match the ones onCreate reads; a null flow type
     * is stored as it is and replaced by DEFAULT_FLOW in onCreate.
     */
    static Bundle arguments(String activationCode, int yearOfBirth, ActivationCodeFragment.FlowType flowType) {
        Bundle args = new Bundle();
        args.putString("ActivationCode", activationCode);
        args.putInt("YearOfBirth", yearOfBirth);
        args.putSerializable("FlowType", flowType);
        return args;
    }

    /**
     * Whether the contact is a phone number; the phone page overrides this.
     */
    boolean usesPhone() {
        return false;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that is not a RegisterListener fails at once, rather than at
        // the first successful registration.
        if (context instanceof RegisterListener)
            mListener = (RegisterListener) context;
        else
            throw new RuntimeException(context + " must implement RegisterListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activationCode = getArguments().getString("ActivationCode");
            yearOfBirth = getArguments().getInt("YearOfBirth");
            flowType = (ActivationCodeFragment.FlowType) getArguments().getSerializable("FlowType");
        }
        // Covers both missing arguments and a null flow type, so the later flowType.name() call
        // always has a value.
        if (flowType == null) flowType = ActivationCodeFragment.FlowType.DEFAULT_FLOW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_input_fragment, container, false);
        inputFirstName = view.findViewById(R.id.register_first_name);
        inputLastName = view.findViewById(R.id.register_last_name);
        inputEmail = view.findViewById(R.id.register_email);
        inputPhone = view.findViewById(R.id.register_phone);
        inputPassword = view.findViewById(R.id.register_password);
        inputRepeatPassword = view.findViewById(R.id.register_repeat_password);
        pickerCode = view.findViewById(R.id.register_ccp);
        // The phone page hides the e-mail field and sets up the country picker; the e-mail page
        // hides the phone row instead.
        if (usesPhone()) {
            inputEmail.setVisibility(View.GONE);
            CountryCodeHelper.setCCP(pickerCode, requireContext());
        } else {
            view.findViewById(R.id.register_phone_row).setVisibility(View.GONE);
        }
        view.findViewById(R.id.register_btn).setOnClickListener(v -> {
            // The keyboard is closed before validation, so an error dialog is not shown beneath
            // it.
            KeyboardHelper.hideSoftKeyboard(getContext(), getView());
            attemptRegister();
        });
        return view;
    }

    private void attemptRegister() {
        String firstName = inputFirstName.getText().toString().trim();
        String lastName = inputLastName.getText().toString().trim();
        String password = inputPassword.getText().toString();
        DialogHelper dialog = DialogHelper.getInstance(getContext());

        // Checks run in this order and stop at the first failure: contact, names, password rules,
        // password repeat; only the first problem is reported.
        String contact;
        if (usesPhone()) {
            String phone = inputPhone.getText().toString().trim();
            if (!Validator.isPhoneValid(phone)) {
                dialog.showBoringDialog(R.string.login_dialog_title_phone, R.string.login_dialog_msg_phone);
                return;
            }
            // The contact is the picked code followed directly by the digits; for example, +49 and
            // 1701234 give +491701234.
            contact = pickerCode.getSelectedCountryCodeWithPlus() + phone;
        } else {
            contact = inputEmail.getText().toString().trim();
            if (!Validator.isEmailValid(contact)) {
                dialog.showBoringDialog(R.string.login_dialog_msg_email);
                return;
            }
        }
        if (!Validator.isStringsValid(firstName, lastName)) {
            (firstName.isEmpty() ? inputFirstName : inputLastName).requestFocus();
            return;
        }
        if (!Validator.isPasswordValid(password)) {
            dialog.showBoringDialog(R.string.login_dialog_title_password, R.string.login_dialog_msg_password);
            return;
        }
        // The repeat check runs only after the password itself has passed its rules.
        if (!Validator.isRepeatEditTextValid(inputPassword, inputRepeatPassword)) {
            dialog.showBoringDialog(R.string.login_dialog_title_repeat_password, R.string.login_dialog_msg_repeat_password);
            return;
        }

        // The page type records which page built the payload, phone or e-mail.
        SubscriptionPayload payload = SubscriptionPayload.builder()
                .firstName(firstName)
                .lastName(lastName)
                .contact(contact)
                .password(password)
                .activationCode(activationCode)
                .yearOfBirth(yearOfBirth)
                .pageType(usesPhone() ? PageType.PhonePassword : PageType.EmailPassword)
                .build();

        // A hospital code gets an anonymous account first, which the contact is then bound to.
        if (flowType == ActivationCodeFragment.FlowType.HOSPITAL_FLOW) {
            if (usesPhone()) mPresenter.registerHospitalTypeWithPhone(payload);
            else mPresenter.registerHospitalTypeWithEmail(payload);
        } else {
            // Every other flow, DEFAULT_FLOW included, uses the plain register call.
            mPresenter.register(payload);
        }
    }

    @Override
    public void onRegisterSuccess(String firstName, String lastName, String contact) {
        // The result is dropped if the fragment has been detached in the meantime.
        if (mListener != null)
            mListener.onRegisterSuccess(firstName, lastName, contact, activationCode, yearOfBirth, flowType.name());
    }

    @Override
    public void onRegisterFail(Error error) {
        // Without an error value, a general error dialog is shown instead of the message.
        if (error == null || error.getValue() == null)
            DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
        else
            DialogHelper.getInstance(getContext()).showBoringDialog(error.getValue());
    }
}
