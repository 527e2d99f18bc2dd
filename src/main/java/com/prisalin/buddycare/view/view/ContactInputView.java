/*
 * Single callback signalling that a contact has been bound.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface ContactInputView extends BasicContract {

    void onContactBind();
}
