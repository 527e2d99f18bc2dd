/*
 * Authorization page variants; isLogin is true only for the phone-password and email-password
 * variants.
 */
package com.prisalin.buddycare.view.fragment.base;

/**
 * Enum for authorization pages info types
 */
public enum PageType {
    PhonePassword,
    EmailPassword,
    PhoneOnly,
    EmailOnly,
    PhoneSSN,
    EmailSSN,
    PhonePasswordRecover,
    EmailPasswordRecover;

    public boolean isLogin() {
        return this == PhonePassword || this == EmailPassword;
    }
}
