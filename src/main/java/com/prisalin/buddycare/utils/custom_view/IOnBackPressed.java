/*
 * Single-method callback for back-press handling that returns a boolean.
 */
package com.prisalin.buddycare.utils.custom_view;

public interface IOnBackPressed {

    boolean onBackPressed();
}
