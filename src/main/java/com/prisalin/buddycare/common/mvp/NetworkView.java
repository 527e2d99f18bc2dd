package com.prisalin.buddycare.common.mvp;

/**
 * Expand interface for indicating Network issue
 * Call this for issue status
 */
public interface NetworkView {
    /**
     * Called to show the no-network notice.
     */
    void showNoNetworkDialog();
}
