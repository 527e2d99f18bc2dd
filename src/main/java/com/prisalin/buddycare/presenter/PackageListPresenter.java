/*
 * Supplies a PackageListView with operational carepath dates and with the ABOUT, CONTACT and VIDEO
 * packs; both chains are composed with RxHelper.singlePresenter and pass failures to error().
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.carepath.CarepathDateAction;
import com.prisalin.buddycare.model.logic.pack.PackAction;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.PackageListView;

import io.reactivex.disposables.Disposable;

public class PackageListPresenter extends BasicPresenter<PackageListView> {
    public void fetchTimeline() {
        Disposable disposable = CarepathDateAction.INSTANCE
                .getAll(realm, CarepathDate::isOperational)
                .compose(RxHelper.singlePresenter(mView))
                .subscribe(dates -> mView.onFetchTimeline(dates),
                    error());
        mCompositeDisposable.add(disposable);
    }

    public void fetchPackages(String iosToken, boolean isAppLaunched) {
        PackType[] needPacks = new PackType[] {PackType.ABOUT, PackType.CONTACT, PackType.VIDEO};

        Disposable disposable = PackAction.INSTANCE
                .syncAll(realm, retrofit, sp, iosToken, tokenHelper, needPacks)
                .onErrorResumeNext(PackAction.INSTANCE.loadAll(realm, iosToken, needPacks))
                .compose(RxHelper.singlePresenter(mView))
                .subscribe(packages -> mView.onFetchPacks(packages, isAppLaunched),
                    error());
        mCompositeDisposable.add(disposable);
    }
}
