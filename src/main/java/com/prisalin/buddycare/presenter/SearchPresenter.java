/*
 * Reads search items through SearchAction using the inherited realm and passes them to SearchView.
 * Package search by query and timeline search both report through onSearchItemFetch, so the view
 * receives lists from either source through the same callback. Failures go to the inherited
 * error() handler.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.search.SearchAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.SearchView;

import io.reactivex.disposables.Disposable;

public class SearchPresenter extends BasicPresenter<SearchView> {

    public void fetchInfoPackageSearchItem(String query){
        Disposable disposable = SearchAction.INSTANCE
                .getPackagesSearchItem(realm, query)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        items -> mView.onSearchItemFetch(items),
                        error()
                );

        mCompositeDisposable.add(disposable);
    }

    /**
     * Takes no query: the timeline items are loaded as a whole.
     */
    public void fetchTimelineSearchItem(){
        Disposable disposable = SearchAction.INSTANCE
                .getTimelineSearchItem(realm)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        items -> mView.onSearchItemFetch(items),
                        error()
                );

        mCompositeDisposable.add(disposable);
    }
}
