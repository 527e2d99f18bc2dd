/*
 * Fetches the unread-message count through BadgeAction and passes it to the view's conversation
 * badge. The subscription goes into the shared composite disposable, and failures go to the
 * inherited error() handler.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.badge.BadgeAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.BottomBarView;

import io.reactivex.disposables.Disposable;

public class BottomBarPresenter extends BasicPresenter<BottomBarView> {

    public void getBadgeNumber() {
        Disposable disposable = BadgeAction.INSTANCE
                .getUnreadMessage(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        count -> mView.onConversationBadgeCheck(count),
                        error()
                );
        mCompositeDisposable.add(disposable);
    }
}
