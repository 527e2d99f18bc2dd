/*
 * Loads a pack, by id or by PackType, together with a light copy of a timeline item and delivers
 * both to a PackView; it also acknowledges timeline items and loads search items. Both fetch
 * methods build a sync Single and pass it to PackAction.fetch. They zip the result with a timeline
 * item lookup into a Holder, and the subscriber unpacks the Holder.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.pack.PackAction;
import com.prisalin.buddycare.model.logic.search.SearchAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.PackView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class PackPresenter extends BasicPresenter<PackView> {
    /**
     * Pairs the two zipped results so one subscriber can hand each to its own view callback.
     */
    private class Holder {
        private Pack pack;
        private TimelineItemLight item;

        private Holder(Pack pack, TimelineItemLight item) {
            this.pack = pack;
            this.item = item;
        }

        public Pack getPack() {
            return pack;
        }

        public TimelineItemLight getItem() {
            return item;
        }
    }

    public void fetchPack(String packageId, String timelineId) {
        Single<Pack> syncSingle = PackAction.INSTANCE.sync(realm, retrofit, sp, packageId, tokenHelper);
        Disposable disposable = PackAction.INSTANCE
                .fetch(realm, syncSingle, packageId)
                .zipWith(TimelineItemAction.INSTANCE.load(realm, timelineId).map(TimelineItem::toLight).onErrorReturnItem(TimelineItemLight.empty()), Holder::new)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(holder -> {
                    // The pack is always delivered before the timeline item.
                    mView.onFetchPackage(holder.getPack());
                    mView.onFetchTimelineItem(holder.getItem());
                }, error());
        mCompositeDisposable.add(disposable);
    }

    public void fetch(PackType packType, String timelineId) {
        // Same flow as fetchPack, with the pack selected by type instead of by id.
        Single<Pack> syncSingle = PackAction.INSTANCE.sync(realm, retrofit, sp, packType, tokenHelper);
        Disposable disposable = PackAction.INSTANCE
                .fetch(realm, syncSingle, packType)
                .zipWith(TimelineItemAction.INSTANCE.load(realm, timelineId).map(TimelineItem::toLight).onErrorReturnItem(TimelineItemLight.empty()), Holder::new)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(holder -> {
                    mView.onFetchPackage(holder.getPack());
                    mView.onFetchTimelineItem(holder.getItem());
                }, error());
        mCompositeDisposable.add(disposable);
    }

    public void ackItem(String timelineItemId) {
        Disposable disposable = TimelineItemAction.INSTANCE
                .acknowledge(realm, retrofit, sp, timelineItemId, tokenHelper)
                .compose(RxHelper.maybeThreader(mView))
                .subscribe(baseResponse -> {},
                        error());
        mCompositeDisposable.add(disposable);
    }

    public void fetchSearchItems(String locationName) {
        Disposable disposable = SearchAction.INSTANCE
                .getSinglePackSearchItems(realm, locationName)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(searchableItems -> mView.onFetchSearchItem(searchableItems),
                        error());
        mCompositeDisposable.add(disposable);
    }
}
