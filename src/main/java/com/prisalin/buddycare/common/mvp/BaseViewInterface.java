/*
 * Callbacks a view implements to show fetch progress, errors and the no-network dialog.
 */
package com.prisalin.buddycare.common.mvp;

public interface BaseViewInterface {
    void onFetchStart();

    void onFetchError(Throwable throwable);

    void onFetchComplete();

    void onShowNoNetworkDialog();
}
