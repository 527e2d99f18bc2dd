/*
 * Single callback delivering the fetched carepath dates as a list.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;

import java.util.List;

public interface ImportantDatesView extends BasicContract {

    void onFetchSuccess(List<CarepathDate> dates);
}
