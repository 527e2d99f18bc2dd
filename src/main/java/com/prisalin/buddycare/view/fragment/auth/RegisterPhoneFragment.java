package com.prisalin.buddycare.view.fragment.auth;

/**
 * Registration of a new user with a phone number; it works like the e-mail page and reports to
 * the same RegisterEmailFragment.RegisterListener.
 */
public class RegisterPhoneFragment extends RegisterEmailFragment {

    public static RegisterPhoneFragment newInstance(String activationCode, int yearOfBirth,
                                                    ActivationCodeFragment.FlowType flowType) {
        RegisterPhoneFragment fragment = new RegisterPhoneFragment();
        fragment.setArguments(arguments(activationCode, yearOfBirth, flowType));
        return fragment;
    }

    @Override
    boolean usesPhone() {
        return true;
    }
}
