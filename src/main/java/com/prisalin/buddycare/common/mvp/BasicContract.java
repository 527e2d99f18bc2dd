/*
 * The same fetch callbacks as a view contract, plus ensureContext, through which BasicPresenter
 * reaches a Context.
 */
package com.prisalin.buddycare.common.mvp;

import android.content.Context;

public interface BasicContract {
    Context ensureContext();

    void onFetchStart();

    void onFetchError(Throwable throwable);

    void onFetchComplete();

    void onShowNoNetworkDialog();
}
