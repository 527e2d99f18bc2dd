/*
 * Callbacks delivering fetched packs together with a loader flag, and the server response after a
 * package is read.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import java.util.List;

public interface InfoPackageView extends BasicContract {

    void onFetchSuccess(List<Pack> packages, boolean turnOnLoader);

    void onReadInfoPackage(BaseResponse response);
}
