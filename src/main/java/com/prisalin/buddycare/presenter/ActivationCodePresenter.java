package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.activation_code.InvalidActivationCodeAction;
import com.prisalin.buddycare.model.logic.subscription.CodeAction;
import com.prisalin.buddycare.model.pojo.activation_code.BlockedCodeDate;
import com.prisalin.buddycare.model.pojo.activation_code.InvalidCodeHolder;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.view.ActivationCodeView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import retrofit2.HttpException;

/**
 * Checks patient and hospital codes with the server, and blocks the page for one day once too
 * many invalid codes were entered within a day.
 */
public class ActivationCodePresenter extends BasicPresenter<ActivationCodeView> {
    /**
     * Invalid codes allowed within one day before the page is blocked.
     */
    private static final int MAX_INVALID_CODES = 5;

    /**
     * Array with year of birth list
     */
    private String[] yearPickerValues;

    /**
     * Nothing is stored here; the view decides whether to call onPatientCodeNotValid.
     */
    public void checkCode(String code) {
        Disposable disposable = CodeAction.INSTANCE.checkCode(retrofit, code)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> mView.onCodeValid(response), throwable -> {
                    // Only a server verdict marks the code as invalid; anything else is a fetch
                    // error.
                    if (throwable instanceof HttpException) {
                        mView.onCodeNotValid(toResponse(throwable));
                    } else {
                        mView.onFetchError(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public void checkHospitalCode(String code) {
        Disposable disposable = CodeAction.INSTANCE.checkHospitalCode(retrofit, code)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(hospital -> mView.onHospitalCodeValid(hospital), throwable -> {
                    // Same split as checkCode: only an HTTP error reply means the hospital code
                    // was rejected.
                    if (throwable instanceof HttpException) {
                        mView.onHospitalCodeNotValid(toResponse(throwable));
                    } else {
                        mView.onFetchError(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Shows the time left when a block from the last day is stored. With no block, the expired
     * block and the invalid codes older than one day are removed.
     */
    public void checkPageBlocking() {
        Disposable disposable = InvalidActivationCodeAction.INSTANCE.readBlockedCodeDate(realm)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(blockedCodeDate -> showRemainingBlockTime(blockedCodeDate.getDate()), throwable -> {
                    // NoSuchElementException means no block is stored, so the page is open and
                    // stale records can be cleared.
                    if (throwable instanceof NoSuchElementException) {
                        removeExpiredRecords();
                    } else {
                        mView.onFetchError(throwable);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void removeExpiredRecords() {
        // The block date goes first, then the old invalid codes. A failure is only logged, since
        // the page stays usable either way.
        Disposable disposable = InvalidActivationCodeAction.INSTANCE.removeBlockedCodeDate(realm)
                .flatMap(response -> InvalidActivationCodeAction.INSTANCE.removeAllOldCodes(realm))
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> {
                }, throwable -> ErrorHandler.logError(throwable, "Failed to remove expired activation code records"));
        mCompositeDisposable.add(disposable);
    }

    private void showRemainingBlockTime(Date blockedDate) {
        // Clamped at zero, so a block that has just run out shows 0:00:00. For example, 5,025,000
        // ms gives 1 h, 23 min and 45 s.
        long remaining = Math.max(0, TimeHelper.dayAfter(blockedDate).calTimeDiff(TimeHelper.today()));
        int hours = (int) (remaining / 3600000);
        int minutes = (int) (remaining / 60000 % 60);
        int seconds = (int) (remaining / 1000 % 60);
        mView.showPageBlockedDialog(hours, minutes, seconds);
    }

    /**
     * Stores the invalid code and counts the invalid codes of the last day: under the limit the
     * attempts left are shown, at the limit the page is blocked for one day.
     */
    public void onPatientCodeNotValid(String code) {
        // The code is written first, so the count read next includes it.
        Disposable disposable = InvalidActivationCodeAction.INSTANCE
                .writeInvalidActivationCode(realm, new InvalidCodeHolder(code, new Date()))
                .flatMap(date -> InvalidActivationCodeAction.INSTANCE.readInvalidCodeCount(realm))
                .flatMap(count -> {
                    // With 5 allowed, the first invalid code leaves 4 attempts, and the fifth
                    // reaches the limit and writes the block.
                    if (count < MAX_INVALID_CODES) {
                        return Single.just(MAX_INVALID_CODES - count);
                    }
                    // At the limit the block time is stored, and the mapped 0 selects the blocked
                    // dialog below.
                    return InvalidActivationCodeAction.INSTANCE
                            .writeBlockedCodeDate(realm, new BlockedCodeDate(new Date()))
                            .map(blockedCodeDate -> 0);
                })
                .compose(RxHelper.singleThreader(mView))
                .subscribe(attemptsLeft -> {
                    if (attemptsLeft > 0) {
                        mView.showIncorrectCodeDialog(attemptsLeft);
                    } else {
                        mView.showActivationPageCodeBlockedDialog();
                    }
                }, error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Generate year of birth list, from the current year back 120 years, newest first
     */
    public void generateValuesForYearPicker() {
        // For current year Y the list runs from Y down to Y - 120, which is 121 entries.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int oldestYear = year - 120;
        List<String> listPickerValue = new ArrayList<>();
        while (year >= oldestYear) {
            listPickerValue.add(Integer.toString(year));
            year--;
        }
        // Kept so onYearValueChanged can map a picker position back to its year.
        yearPickerValues = listPickerValue.toArray(new String[0]);
        mView.showBirthYearField(yearPickerValues);
    }

    public void onYearValueChanged(int position) {
        // With no list the picker was never filled, so the change is ignored.
        if (yearPickerValues == null) return;
        mView.showBirthYearValue(yearPickerValues[position]);
    }

    /**
     * The server's error body, or a plain error when it cannot be read.
     */
    private BaseResponse toResponse(Throwable throwable) {
        // Any failure while reading the body falls back to a plain error, so this error path
        // cannot throw itself.
        try {
            BaseResponse response = BaseResponse.fromThrowable(throwable);
            return response != null ? response : BaseResponse.ERROR();
        } catch (Exception e) {
            return BaseResponse.ERROR();
        }
    }
}
