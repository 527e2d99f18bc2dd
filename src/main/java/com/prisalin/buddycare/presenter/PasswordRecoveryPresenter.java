/*
 * Submits a password recovery contact through PasswordAction and tells the view once it has been
 * sent.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.authentication.PasswordAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.PasswordRecoveryView;

import io.reactivex.disposables.Disposable;

public class PasswordRecoveryPresenter extends BasicPresenter<PasswordRecoveryView> {
    public void submitContact(String contact) {
        Disposable disposable = PasswordAction.INSTANCE
                .submit(retrofit, contact)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseResponse -> mView.onContactSent(contact),
                        error());
        mCompositeDisposable.add(disposable);
    }
}
