package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionErrorResponse;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.AuthHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.view.view.UnmatchedInformationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heraeus.heraeuscare.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.HttpException;

public class UnmatchedInformationPresenter extends BasicPresenter<UnmatchedInformationView> {
    /**
     * Array with year of birth list
     */
    private String[] yearPickerValues;
    /**
     * Activation code
     */
    private String code;
    /**
     * Remaining attempts for entering the year of birth
     */
    private int remainAttempt;
    /**
     * First name of the matching subscription
     */
    private String firstName;

    /**
     * Used only to parse the error body of a failed redeem.
     */
    private Gson gson;

    /**
     * Steps run in this order: the fields are set first so the page state saved last holds the
     * current code, attempts and first name.
     */
    public void init(String code, String firstName, int remainAttempt) {
        this.code = code;
        this.remainAttempt = remainAttempt;
        this.firstName = firstName;
        gson = new GsonBuilder().create();
        generateValuesForYearPicker();
        showInitialData(firstName, remainAttempt);
        saveOpenPageState();
    }

    private void showInitialData(String firstName, int remainAttempt) {
        mView.showIntro(firstName);
        mView.showAttemptsMessage(remainAttempt);
    }

    /**
     * Call redeem subscription endpoint, check for error code or success
     *
     * @param yearOfBirth Year user selected
     */
    public void redeem(int yearOfBirth) {
        String language = LocaleHelper.getLanguage(mView.ensureContext());

        String defaultLanguage = mView.ensureContext().getString(R.string.default_language);

        // A success and each kind of failure are routed to different dialogs; only an
        // HttpException is looked at for attempts.
        Disposable disposable = SubscriptionAction.INSTANCE.redeem(retrofit, sp, code, yearOfBirth, tokenHelper, language, defaultLanguage)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(subs -> {
                    mView.onRedeemSuccess();
                }, exception -> {
                    if (exception instanceof HttpException) {
                        checkErrorCode((HttpException) exception);
                    } else {
                        mView.showStandardErrorDialog();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Check redeem error code
     *
     * @param exception Exception error code thrown by redeem
     */
    private void checkErrorCode(HttpException exception) {
        //If code is 400 show dialog, else show standard error dialog
        if (exception.code() == 400) {
            // The count from the server replaces the local one and is saved at once, so a reopened
            // page shows the same number.
            remainAttempt = getRemainAttempts(exception);
            saveRemainAttempt();

            // Zero attempts means the code can no longer be used, so a different dialog is shown
            // instead of the wrong-year one.
            if (remainAttempt == 0) {
                mView.showInvalidatedCodeDialog();
            } else {
                mView.showIncorrectYearOfBirthDialog();
            }
            mView.showAttemptsMessage(remainAttempt);
        } else {
            mView.showStandardErrorDialog();
        }
    }

    /**
     * Get remaining attempts from HttpException (which comes from WebService)
     *
     * @param exception Exception thrown by redeem
     * @return Remaining attempts
     */
    private int getRemainAttempts(HttpException exception) {
        // If the body cannot be read, this returns 0, which the caller treats as an invalidated
        // code.
        try {
            String errorBodyResponse = exception.response().errorBody().string();
            SubscriptionErrorResponse subscriptionErrorResponse = gson.fromJson(errorBodyResponse, SubscriptionErrorResponse.class);
            return subscriptionErrorResponse.getRemainingAttemps();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fetch all subscription, check if subscription list is empty or not
     */
    public void fetchAllSubscriptions() {
        Disposable disposable = SubscriptionAction.INSTANCE.getAll(retrofit, sp, tokenHelper).compose(RxHelper.singlePresenter(mView))
                .subscribe(subscriptionList -> {
                    // An empty list means the user holds no subscription, so the user is signed
                    // out instead of going on.
                    if (subscriptionList.size() == 0) {
                        mView.signOut();
                    } else {
                        mView.openLaunchScreen();
                    }
                }, error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Save this page state
     */
    private void saveOpenPageState() {
        // Each value is stored so the page can be rebuilt with the same code, attempts and name;
        // saveClosePageState removes the same four.
        AuthHelper.saveUnmatchedInfoPageState(mView.ensureContext(), true);
        AuthHelper.storeTempActivationCode(mView.ensureContext(), code);
        AuthHelper.storeTempRemainAttempts(mView.ensureContext(), remainAttempt);
        AuthHelper.storeTempFirstName(mView.ensureContext(), firstName);
    }

    private void saveRemainAttempt() {
        AuthHelper.storeTempRemainAttempts(mView.ensureContext(), remainAttempt);
    }

    /**
     * Remove saved page state
     */
    public void saveClosePageState() {
        AuthHelper.removeUnmattchedInfoPageState(mView.ensureContext());
        AuthHelper.removeTempActivationCode(mView.ensureContext());
        AuthHelper.removeTempRemainAttempt(mView.ensureContext());
        AuthHelper.removeTempFirstName(mView.ensureContext());
    }

    /**
     * Generate year of birth list, from the current year back 120 years
     */
    private void generateValuesForYearPicker() {
        // The list is built only once per presenter, even if init runs again.
        if (yearPickerValues != null) return;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Both ends are included, giving 121 entries; in 2024 that is "2024" down to "1904",
        // newest first.
        int oldestYear = year - 120;

        //Create a list for YearPickerValue array
        List<String> listPickerValue = new ArrayList<>();
        while (year >= oldestYear) {
            listPickerValue.add(Integer.toString(year));
            year--;
        }

        //Convert back to array
        yearPickerValues = listPickerValue.toArray(new String[0]);
        //Assign to picker
        mView.onValuesForPickerGenerated(yearPickerValues);
    }

    /**
     * Year picker value has been changed
     */
    public void onYearPickerValueChanged(int position) {
        //If array isn't initialized -> return;
        if (yearPickerValues == null) return;
        // The position is not range-checked, so it must be a valid index into the generated years.
        mView.showYearPickerValue(yearPickerValues[position]);
    }
}
