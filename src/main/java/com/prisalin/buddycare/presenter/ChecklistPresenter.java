/*
 * Loads the timeline items for the checklist screen. A sync Single is built first and handed to
 * TimelineAction.fetch together with the Realm instance. Only the items of the resulting timeline
 * reach the view, and the subscription is kept in the composite disposable.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.ChecklistView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ChecklistPresenter extends BasicPresenter<ChecklistView> {

    public void subscribe() {
        Single<Timeline> timeline = TimelineAction.INSTANCE
                .sync(realm, retrofit, sp, tokenHelper);
        Disposable disposable = TimelineAction.INSTANCE
                .fetch(realm, timeline)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        t -> mView.onFetchSuccess(t.getItems()),
                        error()
                );
        mCompositeDisposable.add(disposable);
    }
}
