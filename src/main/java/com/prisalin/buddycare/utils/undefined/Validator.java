/*
 * Static form checks, each returning true only when a string meets one rule: phone length and
 * first digit, password strength, matching repeats, email and Finnish SSN patterns, non-blank text
 * and non-weak four-character PIN codes. The enum has no constants and serves only as a holder for
 * these methods.
 */
package com.prisalin.buddycare.utils.undefined;

import android.widget.EditText;

import com.prisalin.buddycare.model.logic.access_secured.PinCodeAction;

import java.util.Arrays;

/**
 * This utility class is for form validation.
 */
public enum Validator {
    ;

    public static boolean isPhoneValid(String phone) {
        boolean isValid = false;
        // The empty case returns before charAt(0) would throw; a null phone still throws. Valid
        // means 6 to 12 characters, inclusive, not starting with '0': "401234" passes, "0401234"
        // fails.
        if (phone.length() == 0) return false;
        if (phone.charAt(0) != '0' && phone.length() >= 6 && phone.length() <= 12)
            isValid = true;
        return isValid;
    }

    public static boolean isPasswordValid(String password) {
        // A string that contains an uppercase letter changes when lowercased: "abc1defg" equals
        // its lowercase form, so hasUpper is false.
        final boolean hasUpper = !password.equals(password.toLowerCase());

        final boolean hasLower = !password.equals(password.toUpperCase());

        final boolean hasDigit = password.matches(".*\\d.*");

        // The length must be at least 8 characters.
        final boolean length = password.length() > 7;

        return hasLower && hasUpper && hasDigit && length;
    }

    public static boolean isRepeatValid(String password, String repeatPassword) {
        return password.equals(repeatPassword);
    }

    public static boolean isRepeatEditTextValid(EditText passwordET, EditText repeatPasswordET) {
        String password = passwordET.getText().toString();
        String repeatPassword = repeatPasswordET.getText().toString();
        // Both fields must contain non-whitespace text, so two blank fields fail even though they
        // are equal.
        final boolean notEmpty1 = isStringsValid(password);
        final boolean notEmpty2 = isStringsValid(repeatPassword);
        final boolean equality = password.equals(repeatPassword);
        return notEmpty1 && notEmpty2 && equality;
    }

    public static boolean isEmailValid(String email) {
        return email.matches("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    }

    public static boolean isStringValid(String string) {
        // Strings made only of whitespace count as invalid.
        return (string != null) && !string.isEmpty() && !string.trim().isEmpty();
    }

    public static boolean isStringsValid(String... strings) {
        // Passing no strings returns true.
        for (String string : strings) if (!isStringValid(string)) return false;
        return true;
    }

    public static boolean isFinnishSSNValid(String SSN) {
        // Checks the shape only: the first day digit is 0-3, the first month digit is 0-1, then a
        // two-digit year, a '+', '-' or 'A' separator, three digits and a final digit or uppercase
        // letter.
        return SSN.matches("^[0-3][\\d][0-1][0-9][0-9]{2}[+\\-A][\\d]{3}[\\dA-Z]$");
    }

    public static boolean isPinCodeValid(String pinCode) {
        // Only the length is checked, not whether the characters are digits, and the weak list is
        // matched by exact string equality.
        return pinCode.length() == 4 &&
                !Arrays.asList(PinCodeAction.WEAK_PIN_CODE).contains(pinCode);
    }
}
