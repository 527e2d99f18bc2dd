/*
 * Loads all subscriptions through SubscriptionAction with the inherited retrofit, sp and
 * tokenHelper, and hands the list to the view. Errors go to the base class's error() handler, and
 * the disposable is added to the inherited composite.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.UserView;

import io.reactivex.disposables.Disposable;

public class UserPresenter extends BasicPresenter<UserView> {
	public void fetchSubscriptions() {
		Disposable disposable = SubscriptionAction.INSTANCE.getAll(retrofit, sp, tokenHelper).compose(RxHelper.singlePresenter(mView))
				.subscribe(list -> {
					mView.onFetchSubscriptions(list);
				}, error());
		mCompositeDisposable.add(disposable);
	}
}
