/*
 * Shows an Album and a Camera button for a timeline item. After a connectivity check and the
 * matching runtime permission, a click opens either a multi-select gallery picker or a camera-only
 * capture from the image picker library. Picked images return in onActivityResult and appear in an
 * ImagePreviewDialog titled with the item's title. mPreviewMode carries the chosen source from the
 * launch step to the preview step, so it is set before each picker starts. Without a connection, a
 * click reports a SocketTimeoutException through the inherited onFetchError and opens nothing.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.dialog.ImagePreviewDialog;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.esafirm.imagepicker.model.Image;
import com.heraeus.heraeuscare.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class TimelineSendImageFragment extends TimelineContentBaseFragment {
    /**
     * Bound to this fragment in onCreate; requests are made only from click handlers, which run
     * after creation.
     */
    private RxPermissions mRxPermission;
    /**
     * Gallery by default; selectPictures or capturePicture overwrite it just before each launch,
     * and previewImage reads it when the result arrives.
     */
    private ImagePreviewDialog.PreviewMode mPreviewMode;

    /**
     * The item goes into the arguments under the "TimelineItem" key as a Parcelable, so it
     * survives fragment recreation.
     */
    public static TimelineSendImageFragment newInstance(TimelineItem item) {
        TimelineSendImageFragment fragment = new TimelineSendImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TimelineItem", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPermission = new RxPermissions(this);
        mPreviewMode = ImagePreviewDialog.PreviewMode.GALLERY;
    }

    @Override
    void buildButton(boolean enabled) {
        // A detached fragment has no context, and then neither button is shown.
        Context ctx = getContext();
        if (ctx == null) return;
        mBinding.timelineContainerBtnTwo.setVisibility(View.VISIBLE);

        Button mBtnAlbum = mBinding.timelineBtn2;
        Button mBtnCamera = mBinding.timelineBtn3;

        mBtnAlbum.setText(ctx.getString(R.string.timeline_action_album));
        mBtnCamera.setText(ctx.getString(R.string.timeline_action_camera));
        // When disabled, both buttons are still visible with their labels but get no enabled
        // styling and no click listeners.
        if (enabled) {
            ButtonHelper.enableNonAuthBtn(mBtnAlbum, ctx);
            ButtonHelper.enableNonAuthBtn(mBtnCamera, ctx);
            mBtnAlbum.setOnClickListener(v -> onGalleryClick());
            mBtnCamera.setOnClickListener(v -> onCameraClick());
        }
    }

    private void onGalleryClick() {
        // The network is checked first, so offline no permission dialog appears.
        if (NetworkHelper.isInternetOn(getContext())) {
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            mRxPermission
                    .request(permission)
                    .subscribe((granted) -> {
                        if (granted) selectPictures();
                    });
        } else {
            // The offline case is reported through the base class's fetch-error handling, the same
            // path as a timed-out request.
            super.onFetchError(new SocketTimeoutException("NoInternet"));
        }
    }

    private void onCameraClick() {
        if (NetworkHelper.isInternetOn(getContext())) {
            String permission = Manifest.permission.CAMERA;
            mRxPermission
                    .request(permission)
                    .subscribe((granted) -> {
                        if (granted) capturePicture();
                    });
        } else {
            super.onFetchError(new SocketTimeoutException("NoInternet"));
        }
    }

    private void selectPictures() {
        mPreviewMode = ImagePreviewDialog.PreviewMode.GALLERY;
        // Up to 10 images in multi-select mode, browsed by folder, with no camera tile in the
        // grid.
        int limit = 10;
        boolean showCamera = false;
        boolean isFolderMode = true;
        ImagePicker pickerBuilder = ImagePicker.create(this);
        pickerBuilder.returnMode(ReturnMode.NONE); // set whether pick and / or camera action should return immediate result or not.
        pickerBuilder.toolbarArrowColor(getResources().getColor(R.color.tint));
        pickerBuilder.showCamera(showCamera);
        pickerBuilder.folderMode(isFolderMode);
        pickerBuilder.multi(); // multi/single mode.
        pickerBuilder.limit(limit);
        pickerBuilder.theme(R.style.ImagePickerTheme);
        pickerBuilder.enableLog(false);
        pickerBuilder.start();
    }

    private void capturePicture() {
        // Set before launching so the preview dialog is told the images came from the camera.
        mPreviewMode = ImagePreviewDialog.PreviewMode.CAMERA;

        ImagePickerCameraOnly cameraOnly = ImagePicker.cameraOnly();
        // Captured photos go into a directory named after the app's name string.
        cameraOnly.imageDirectory(getString(R.string.app_name));
        cameraOnly.start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that belong to the image picker are previewed; every result is still
        // forwarded to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            previewImage(images);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void previewImage(List<Image> images) {
        Context ctx = getContext();
        if (ctx == null) return;
        // An empty result shows the general error dialog instead of an empty preview.
        if (images.isEmpty()) {
            DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            return;
        }
        // The images are copied into a new ArrayList, and the dialog is shown on the host's
        // fragment manager under its class name, which requires the context to be a
        // FragmentActivity.
        ImagePreviewDialog dialog = ImagePreviewDialog.newInstance(item.getTitle(), new ArrayList<>(images), mPreviewMode);
        dialog.show(((FragmentActivity) ctx).getSupportFragmentManager(), ImagePreviewDialog.class.getSimpleName());
    }
}
