/*
 * Reads all important dates from Realm through ImportantDatesAction and passes the result to the
 * view. Unlike presenters that use error(), failures go straight to the view's onFetchError. The
 * subscription is tracked in the composite disposable.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.carepath.ImportantDatesAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.ImportantDatesView;

import io.reactivex.disposables.Disposable;

public class ImportantDatesPresenter extends BasicPresenter<ImportantDatesView>{

    public void fetchImportantDates(){
        Disposable disposable = ImportantDatesAction.INSTANCE.getAll(realm)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        response -> mView.onFetchSuccess(response),
                        error -> mView.onFetchError(error)
                );
        mCompositeDisposable.add(disposable);
    }
}
