/*
 * Callback for a ScrollViewExt scroll change, with the new and previous x and y.
 */
package com.prisalin.buddycare.utils.custom_view;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);

}
