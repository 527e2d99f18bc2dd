/*
 * Display contract with dialogs for an invalidated code, a wrong year of birth and general errors,
 * a year picker fed a String array, and navigation calls.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface UnmatchedInformationView extends BasicContract {
    void showInvalidatedCodeDialog();
    void showAttemptsMessage(int attempts);
    void showIncorrectYearOfBirthDialog();
    void showStandardErrorDialog();
    void showIntro(String intro);
    void showYearPickerValue(String yearValue);
    void onValuesForPickerGenerated(String[] years);

    void openLaunchScreen();
    void onRedeemSuccess();
    void signOut();
}
