/*
 * Callbacks delivering packs with a loader flag and the timeline as a list of carepath dates.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.pack.Pack;

import java.util.List;

public interface PackageListView extends BasicContract {

    void onFetchPacks(List<Pack> packs, boolean shouldSetLoader);

    void onFetchTimeline(List<CarepathDate> carepathDates);
}
