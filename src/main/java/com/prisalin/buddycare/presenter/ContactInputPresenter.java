/*
 * Sends a contact value to be bound to the current user and calls onContactBind once the request
 * succeeds, ignoring the response body. Errors go to the inherited error() handler.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.user.UserAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.ContactInputView;

import io.reactivex.disposables.Disposable;

public class ContactInputPresenter extends BasicPresenter<ContactInputView> {

    public void bindContact(String contact) {
        Disposable disposable = UserAction.INSTANCE
                .bindContact(retrofit, contact, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> mView.onContactBind(), error());

        mCompositeDisposable.add(disposable);
    }
}
