/*
 * Keeps the state of the sign-up and activation flow in SPHelper storage. This covers whether two
 * pages are open, plus temporary values such as the activation code, birth year, remaining
 * attempts, names, username and flow type. Each value has a store method, a read method and a
 * remove method that share one key, so the key string must stay the same across all three. All
 * methods are static, and they do not use the single INSTANCE constant.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

public enum AuthHelper {
    INSTANCE;

    /**
     * Reads the flag that saveRegisterConfirmationPageState writes and
     * removeRegisterConfirmationPageState clears.
     */
    public static boolean isRegisterConfirmationPageOpen(Context context) {
        return SPHelper.getInstance(context).getBoolean("RegisterConfirmationOpen");
    }

    /**
     * Pairs with saveUnmatchedInfoPageState and removeUnmattchedInfoPageState, which all use the
     * "UnmatchedInfoOpen" key.
     */
    public static boolean isUnmatchedInfoPageOpen(Context context) {
        return SPHelper.getInstance(context).getBoolean("UnmatchedInfoOpen");
    }

    public static void saveRegisterConfirmationPageState(Context context, boolean isOpen) {
        SPHelper.getInstance(context).storeBoolean("RegisterConfirmationOpen", isOpen);
    }

    public static void saveUnmatchedInfoPageState(Context context, boolean isOpen) {
        SPHelper.getInstance(context).storeBoolean("UnmatchedInfoOpen", isOpen);
    }

    /**
     * getTempActivationCode reads this value back, and removeTempActivationCode clears it.
     */
    public static void storeTempActivationCode(Context context, String code) {
        SPHelper.getInstance(context).storeString("ActivationCode", code);
    }

    /**
     * Shares the "BirthYear" key with getTempYearOfBirth and removeTempBirthYear, despite the
     * different method names.
     */
    public static void storeTempYearBirthYear(Context context, int birthYear) {
        SPHelper.getInstance(context).storeInt("BirthYear", birthYear);
    }

    /**
     * getRemainAttempts reads this value, and removeTempRemainAttempt clears it.
     */
    public static void storeTempRemainAttempts(Context context, int remainAttempts) {
        SPHelper.getInstance(context).storeInt("RemainAttempts", remainAttempts);
    }

    /**
     * First name, last name and username each have matching get and remove methods, on the keys
     * "FirstName", "LastName" and "Username".
     */
    public static void storeTempFirstName(Context context, String firstName) {
        SPHelper.getInstance(context).storeString("FirstName", firstName);
    }

    public static void storeTempLastName(Context context, String lastName) {
        SPHelper.getInstance(context).storeString("LastName", lastName);
    }

    public static void storeTempUsername(Context context, String userName) {
        SPHelper.getInstance(context).storeString("Username", userName);
    }

    /**
     * The flow type is not named temporary, yet removeTempFlowType clears it like the other
     * temporary values.
     */
    public static void storeFlowType(Context context, String flowType) {
        SPHelper.getInstance(context).storeString("FlowType", flowType);
    }

    public static String getTempActivationCode(Context context) {
        return SPHelper.getInstance(context).getString("ActivationCode");
    }

    public static int getTempYearOfBirth(Context context) {
        return SPHelper.getInstance(context).getInt("BirthYear");
    }

    public static String getFlowType(Context context) {
        return SPHelper.getInstance(context).getString("FlowType");
    }

    public static int getRemainAttempts(Context context) {
        return SPHelper.getInstance(context).getInt("RemainAttempts");
    }

    public static String getTempFirstName(Context context) {
        return SPHelper.getInstance(context).getString("FirstName");
    }

    public static String getTempLastName(Context context) {
        return SPHelper.getInstance(context).getString("LastName");
    }

    public static String getTempUsername(Context context) {
        return SPHelper.getInstance(context).getString("Username");
    }

    public static void removeRegisterConfirmationPageState(Context context) {
        SPHelper.getInstance(context).removeBoolean("RegisterConfirmationOpen");
    }

    public static void removeUnmattchedInfoPageState(Context context) {
        SPHelper.getInstance(context).removeBoolean("UnmatchedInfoOpen");
    }

    public static void removeTempActivationCode(Context context) {
        SPHelper.getInstance(context).removeString("ActivationCode");
    }

    public static void removeTempFirstName(Context context) {
        SPHelper.getInstance(context).removeString("FirstName");
    }

    public static void removeTempLastName(Context context) {
        SPHelper.getInstance(context).removeString("LastName");
    }

    public static void removeTempUsername(Context context) {
        SPHelper.getInstance(context).removeString("Username");
    }

    public static void removeTempFlowType(Context context) {
        SPHelper.getInstance(context).removeString("FlowType");
    }

    /**
     * Removes the int stored by storeTempYearBirthYear.
     */
    public static void removeTempBirthYear(Context context) {
        SPHelper.getInstance(context).removeInt("BirthYear");
    }

    public static void removeTempRemainAttempt(Context context) {
        SPHelper.getInstance(context).removeInt("RemainAttempts");
    }
}
