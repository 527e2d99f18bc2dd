/*
 * Reads and turns on biometric unlock for the settings screen through BiometricIDAction, using the
 * shared "AccessSecured" preferences. Each call runs through RxHelper.singleThreader, reports to
 * the view, sends failures to error(), and is kept in mCompositeDisposable.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.access_secured.BiometricIDAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.BiometricIDSetterView;

import io.reactivex.disposables.Disposable;

public class BiometricIDSetterPresenter extends BasicPresenter<BiometricIDSetterView> {

	/**
	 * Reports whether biometric unlock is on; a failure reaches error() instead of
	 * onBiometricStatusFetch.
	 */
	public void get() {
		Disposable disposable = BiometricIDAction.INSTANCE.get(accessSecuredPreferences())
		                                                  .compose(RxHelper.singleThreader(mView))
		                                                  .subscribe(enabled -> mView.onBiometricStatusFetch(enabled), error());
		// Kept with the presenter's other subscriptions so it can be cleared together with them.
		mCompositeDisposable.add(disposable);
	}

	/**
	 * Turns biometric unlock on; any stored PIN is dropped by BiometricIDAction.
	 */
	public void record() {
		Disposable disposable = BiometricIDAction.INSTANCE.record(accessSecuredPreferences())
		                                                  .compose(RxHelper.singleThreader(mView))
		                                                  .subscribe(response -> mView.onBiometricIDSet(), error());
		mCompositeDisposable.add(disposable);
	}

	/**
	 * The same private "AccessSecured" file the PIN setter and the lock screen read.
	 */
	private SharedPreferences accessSecuredPreferences() {
		return mView.ensureContext().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
	}
}
