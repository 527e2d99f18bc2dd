/*
 * Single callback that delivers fetched subscriptions to the view as a list of
 * SubscriptionResponse objects.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;

import java.util.List;

public interface UserView extends BasicContract {
    void onFetchSubscriptions(List<SubscriptionResponse> subscriptionResponses);
}
