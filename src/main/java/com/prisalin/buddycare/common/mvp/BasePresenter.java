/*
 * Declares presenter lifecycle calls on top of the NetworkView no-network hook.
 */
package com.prisalin.buddycare.common.mvp;

public interface BasePresenter extends NetworkView {
    void unSubscribe();

    void refresh();

    void onDestroy();
}
