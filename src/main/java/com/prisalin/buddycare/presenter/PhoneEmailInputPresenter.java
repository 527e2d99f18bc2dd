/*
 * Runs an email or phone login for a LoginView. The raw login and password are wrapped in a
 * CryptoCredential with the chosen method and passed to AuthAction together with the inherited
 * retrofit, sp and tokenHelper.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.authentication.AuthAction;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.LoginView;

import io.reactivex.disposables.Disposable;

public class PhoneEmailInputPresenter extends BasicPresenter<LoginView> {
	public void doNormalLogin(String login, String password, Credential.Method method) {
		CryptoCredential credential = new CryptoCredential(login, password, method);
		Disposable disposable = AuthAction.INSTANCE.login(retrofit, sp, tokenHelper, credential)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(login1 -> mView.onNormalLoginSuccess(login1), error());
		// Added to the inherited composite so the pending login can be disposed along with the
		// presenter's other subscriptions.
		mCompositeDisposable.add(disposable);
	}
}
