/*
 * Creates, lists and deletes share targets through ShareTargetAction on the realm, and shares the
 * carepath through remote calls. checkShareTargetAddable fetches the carepath and compares its
 * sharing allowance with the targets the caller already holds. The local operations use
 * RxHelper.singlePresenter or singleThreader, and the remote ones use singleThreader.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.carepath.CarepathAction;
import com.prisalin.buddycare.model.logic.share.ShareAction;
import com.prisalin.buddycare.model.logic.share.ShareTargetAction;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.ShareView;

import io.reactivex.disposables.Disposable;

import java.util.Collection;

public class SharePresenter extends BasicPresenter<ShareView> {

    public void create(ShareTarget shareTarget) {
        Disposable disposable = ShareTargetAction.INSTANCE
                .create(realm, shareTarget)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        response -> mView.onShareTargetStore(response),
                        error()
                );

        mCompositeDisposable.add(disposable);
    }

    public void loadAll() {
        // Uses the singlePresenter transformer and subscribes with a success consumer only.
        Disposable disposable = ShareTargetAction.INSTANCE.fetchAll(realm).compose(RxHelper.singlePresenter(mView)).subscribe(response -> {
            mView.onFetchShareTargetSuccess(response);
        });

        mCompositeDisposable.add(disposable);
    }

    public void remove(ShareTarget shareTarget) {
        // The target is deleted by its getVia() value, not by the whole object.
        Disposable disposable = ShareTargetAction.INSTANCE.delete(realm, shareTarget.getVia()).compose(RxHelper.singlePresenter(mView)).subscribe();

        mCompositeDisposable.add(disposable);
    }

    public void shareCarepath() {
        Disposable disposable = ShareAction.INSTANCE
                .share(realm, retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseChildren -> {
                    mView.onShareSuccess(baseChildren);
                }, throwable -> {
                    // Share failures go straight to onFetchError instead of the inherited error()
                    // handler.
                    mView.onFetchError(throwable);
                });

        mCompositeDisposable.add(disposable);
    }

    public void checkShareTargetAddable(Collection<ShareTarget> shareTargets) {
        Disposable disposable = CarepathAction.INSTANCE
                .get(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseCarepath -> {
                    // Remaining slots equal the allowance minus the targets passed in. For
                    // example, 3 available with 2 targets gives 1, so adding is allowed; 3 with 3
                    // gives 0, so it is not.
                    int sharableCount = baseCarepath.getSharingAvailable() - shareTargets.size();
                    mView.onCheckShareable(sharableCount > 0);
                }, throwable -> {
                    mView.onFetchError(throwable);
                });

        mCompositeDisposable.add(disposable);
    }
}
