/*
 * Handles PIN setup for a PinCodeSetterView. Input validation and PIN creation run through
 * PinCodeAction, and their results go back to the view. The two indicator handlers choose which
 * warning dialog to show.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.access_secured.PinCodeAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.PinCodeSetterView;

import io.reactivex.disposables.Disposable;

public class PinCodeSetterPresenter extends BasicPresenter<PinCodeSetterView> {
	
	public void validatePinCode(String pinCode, String repeatPinCode) {
		Disposable disposable = PinCodeAction.INSTANCE.validateInput(pinCode, repeatPinCode)
		                                              .compose(RxHelper.singleThreader(mView))
		                                              .subscribe(validate -> mView.onPinCodeValidate(validate), error());
		mCompositeDisposable.add(disposable);
	}
	
	public void setPinCode(String pinCode) {
		// PinCodeAction.create receives the private "AccessSecured" preferences, opened again from
		// the view's context on each call.
		SharedPreferences sp = mView.ensureContext()
		                            .getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
		Disposable disposable = PinCodeAction.INSTANCE.create(sp, pinCode)
		                                              .compose(RxHelper.singleThreader(mView))
		                                              .subscribe(aBoolean -> mView.onPinCodeSet(), error());
		mCompositeDisposable.add(disposable);
	}
	
	public void onPinCodeIndicatorClick(boolean isStrong) {
		if (!isStrong) {
			mView.onWeakDialogShow();
		}
	}
	
	public void onRepeatIndicatorClick(boolean isStrong, boolean isMatch) {
		// A mismatch takes priority over weakness: isStrong=false with isMatch=false shows only
		// the repeat dialog. The weak dialog appears only when the entries match but are weak.
		if (!isMatch) {
			mView.onRepeatDialogShow();
		} else {
			if (!isStrong) {
				mView.onWeakDialogShow();
			}
		}
	}
}
