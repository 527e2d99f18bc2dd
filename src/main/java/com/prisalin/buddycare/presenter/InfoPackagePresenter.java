/*
 * Loads the info packages for a code and records acknowledgement of a timeline item. Fetching
 * works like the timeline presenters: a sync Single for the code is built and passed to
 * InfoPackageAction.fetch with the Realm instance. The result reaches the view with its flag set
 * to false. Acknowledging picks a branch from connectivity at call time, then maps either outcome
 * to BaseResponse.OK().
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.pack.InfoPackageAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.InfoPackageView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.NoSuchElementException;

public class InfoPackagePresenter extends BasicPresenter<InfoPackageView> {

    public void fetchInfoPackage(String code) {
        Single<List<Pack>> infoPackageItems = InfoPackageAction.INSTANCE
                .sync(realm, retrofit, sp, code, tokenHelper);

        Disposable disposable = InfoPackageAction.INSTANCE
                .fetch(realm, infoPackageItems, code)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        v -> mView.onFetchSuccess(v, false),
                        error -> mView.onFetchError(error)
                );
        mCompositeDisposable.add(disposable);

    }

    public void acknowledge(String timelineItemId) {
        Single<?> acknowledge;
        // Without a connection the acknowledgement is queued locally instead of sent
        if (NetworkHelper.isInternetOn(mView.ensureContext())) {
            acknowledge = TimelineItemAction.INSTANCE
                    .acknowledge(realm, retrofit, sp, timelineItemId, tokenHelper)
                    .toSingle();
        } else {
            acknowledge = TimelineItemAction.INSTANCE.queue(realm, sp, timelineItemId);
        }
        Disposable disposable = acknowledge
                .compose(RxHelper.singleThreader(mView))
                .map(response -> BaseResponse.OK())
                .subscribe(
                        response -> mView.onReadInfoPackage(response),
                        error -> {
                            // An empty acknowledge result is closed with onFetchComplete rather
                            // than reported as a failure.
                            if (error instanceof NoSuchElementException) {
                                mView.onFetchComplete();
                                return;
                            }
                            mView.onFetchError(error);
                        }
                );
        mCompositeDisposable.add(disposable);
    }
}
