/*
 * Sharing callbacks: available share targets, a list of share results, a stored share target, and
 * whether the item can be shared.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.share.ShareResult;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;

import java.util.List;

public interface ShareView extends BasicContract {

    void onFetchShareTargetSuccess(List<ShareTarget> shareTargets);

    void onShareSuccess(List<ShareResult> shareResults);

    void onShareTargetStore(ShareTarget shareTarget);

    void onCheckShareable(boolean shareable);
}
