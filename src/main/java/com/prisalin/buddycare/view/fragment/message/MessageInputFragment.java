/*
 * Provides the message composer: a text field whose empty state shows camera and library buttons
 * and whose non-empty state shows a send button, plus image picking that ends in a preview dialog.
 * Text goes to the presenter through post. Library picks, camera captures and images handed in as
 * shared arguments all go through previewImage, which opens ImagePreviewDialog with the mode
 * recorded just before the source was opened. Compressed file paths reach the presenter through
 * the public postImage. Successful posts clear the field and forward each Comment to the host
 * activity, which onAttach requires to implement MessageInputListener.
 */
package com.prisalin.buddycare.view.fragment.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.MessageInputFragmentBinding;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.presenter.MessageInputPresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.dialog.ImagePreviewDialog;
import com.prisalin.buddycare.view.view.MessageInputView;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.esafirm.imagepicker.model.Image;
import com.heraeus.heraeuscare.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class MessageInputFragment
        extends BasicView<MessageInputView, MessageInputPresenter>
        implements MessageInputView {

    private MessageInputFragmentBinding mBinding;
    /**
     * Set just before each image source is opened (SHARED, GALLERY or CAMERA) and read by
     * previewImage when images arrive, so the dialog knows which source produced them.
     */
    private ImagePreviewDialog.PreviewMode mPreviewMode;
    /**
     * Host activity, assigned in onAttach and set back to null in onDetach, so it is only set
     * while the fragment is attached.
     */
    private MessageInputListener mListener;
    /**
     * Created in onCreateView and bound to this fragment; it requests the camera and storage
     * permissions before a picker is opened.
     */
    private RxPermissions mRxPermission;

    /**
     * The list is copied into an ArrayList because putParcelableArrayList takes only that type;
     * the images are stored under SharedImages and read once in onViewCreated.
     */
    public static MessageInputFragment newInstance(@NonNull List<Image> selectedPicturesFromShare) {
        MessageInputFragment fragment = new MessageInputFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("SharedImages", new ArrayList<>(selectedPicturesFromShare));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MessageInputPresenter createPresenter() {
        return new MessageInputPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRxPermission = new RxPermissions(this);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.message_input_fragment, null, false);

        mBinding.convoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the camera/library group and hides send, and any text swaps
                // them, so send is only tappable with text present; deleting the last character
                // brings the two buttons back.
                if (s.toString().isEmpty()) {
                    mBinding.convoBtnGroup.setVisibility(View.VISIBLE);
                    mBinding.convoBtnSend.setVisibility(View.GONE);
                } else {
                    mBinding.convoBtnGroup.setVisibility(View.GONE);
                    mBinding.convoBtnSend.setVisibility(View.VISIBLE);
                }
            }
        });

        mBinding.convoBtnSend.setOnClickListener(v -> onSendClick());
        mBinding.convoBtnCamera.setOnClickListener(v -> onCameraClick());
        mBinding.convoBtnLibrary.setOnClickListener(v -> onLibraryClick());

        notCancelable();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        ArrayList<Image> sharedImages = getArguments().getParcelableArrayList("SharedImages");
        // The key is removed once it has been read, so a later view recreation that reuses these
        // arguments does not open the preview a second time.
        getArguments().remove("SharedImages");
        if (sharedImages == null) {
            return;
        }

        if (!sharedImages.isEmpty()) {
            // Preview at most 10 of the shared images
            List<Image> limitedImages = new ArrayList<>();
            // The loop always runs ten times but copies only indices below the list size: with 15
            // shared images it keeps indices 0 to 9, and with 3 it keeps 0 to 2.
            for (int i = 0; i < 10; i++) {
                if (i < sharedImages.size()) {
                    limitedImages.add(sharedImages.get(i));
                }
            }
            mPreviewMode = ImagePreviewDialog.PreviewMode.SHARED;
            previewImage(limitedImages);
        }
    }

    @Override
    public void onPostSuccess(@NonNull Comment comment) {
        // Clearing the field also fires afterTextChanged, which hides send and shows the
        // camera/library buttons again.
        mBinding.convoEt.setText("");
        mListener.onMessagePost(comment);
    }

    @Override
    public void onPostSuccess(@NonNull List<Comment> comments) {
        mBinding.convoEt.setText("");
        // Each posted comment is forwarded on its own, in list order.
        for (Comment comment : comments) {
            mListener.onMessagePost(comment);
        }
    }

    private void onSendClick() {
        // With no connection, BasicView's fetch-error handling gets a SocketTimeoutException and
        // nothing is posted.
        if (!NetworkHelper.isInternetOn(getContext())) {
            super.onFetchError(new SocketTimeoutException("NoInternet"));
            return;
        }
        String message = mBinding.convoEt.getText().toString();
        mPresenter.post(message);
    }

    private void onLibraryClick() {
        // Same offline guard as send; permission is asked for only when online, and a denied
        // permission does nothing.
        if (!NetworkHelper.isInternetOn(getContext())) {
            super.onFetchError(new SocketTimeoutException("NoInternet"));
            return;
        }
        mRxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        selectPictures();
                    }
                });
    }

    private void onCameraClick() {
        if (!NetworkHelper.isInternetOn(getContext())) {
            super.onFetchError(new SocketTimeoutException("NoInternet"));
            return;
        }
        mRxPermission.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        capturePicture();
                    }
                });
    }

    private void selectPictures() {
        // The mode is set before the picker starts because the picked images arrive later in
        // onActivityResult, which cannot tell which source was used; multi-selection is capped at
        // 10, the same cap as shared images.
        mPreviewMode = ImagePreviewDialog.PreviewMode.GALLERY;
        ImagePicker.create(this)
                .returnMode(ReturnMode.NONE)
                .toolbarArrowColor(getResources().getColor(R.color.tint))
                .showCamera(false)
                .folderMode(true)
                .multi()
                .limit(10)
                .theme(R.style.ImagePickerTheme)
                .enableLog(false)
                .start();
    }

    private void capturePicture() {
        mPreviewMode = ImagePreviewDialog.PreviewMode.CAMERA;

        ImagePickerCameraOnly cameraOnlyConfig = ImagePicker.cameraOnly();
        // Captured photos go into a directory named after the app name string.
        cameraOnlyConfig.imageDirectory(getString(R.string.app_name));
        cameraOnlyConfig.start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the picker recognises are previewed; the superclass still receives every
        // result afterwards.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            previewImage(ImagePicker.getImages(data));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void previewImage(@NonNull List<Image> images) {
        // Returns when there is no context, because the dialog needs the host activity's fragment
        // manager.
        if (getContext() == null) {
            return;
        }
        // An empty image list shows the general error dialog instead of an empty preview.
        if (images.isEmpty()) {
            DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            return;
        }
        ImagePreviewDialog previewDialog = ImagePreviewDialog.newInstance("", new ArrayList<>(images), mPreviewMode);
        // The context is cast to FragmentActivity, so the host has to be one for the dialog to
        // show.
        previewDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                ImagePreviewDialog.class.getSimpleName());
    }

    /**
     * Hands compressed image file paths to the presenter's postImages.
     */
    public void postImage(@NonNull List<String> compressedFilePathList) {
        mPresenter.postImages(compressedFilePathList);
    }

    public interface MessageInputListener {

        void onMessagePost(@NonNull Comment comment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws on attach if the host does not implement MessageInputListener, so mListener is
        // non-null for as long as the fragment is attached.
        if (!(context instanceof MessageInputListener)) {
            throw new RuntimeException(context + " must implement MessageInputListener");
        }

        mListener = (MessageInputListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
