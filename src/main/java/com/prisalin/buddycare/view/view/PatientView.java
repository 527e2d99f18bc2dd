/*
 * Patient profile callbacks that show the name, avatar and caption text, open image dialogs, and
 * report a stored image path or a share link.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;

public interface PatientView extends BasicContract {

    void showPatientName(String firstName);

    void showAddImageDialog();

    void showBelowText(String s);

    void showEditImageDialog();

    void onInternalStored(String imagePath);

    void onFetchSharedSuccess(String shareLink);

    void showAvatar(String avatarPath);

    void showControlAvatarTitle(boolean b);
}
