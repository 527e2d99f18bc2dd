/*
 * Full-screen preview of picked images before they are sent. It shows a large view of the selected
 * image, a horizontal thumbnail strip, gallery-add and camera buttons, cancel and send. mImages is
 * shared state: onCreateDialog loads it from arguments, onActivityResult and the adapter's delete
 * callback change it, and each change refreshes the count binding and the adapter. mImagePath
 * tracks the shown image with a file: prefix. Send hands all raw paths to the listener, which is
 * the target fragment if one is set, else the host context.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.databinding.ImagePreviewDialogBinding;
import com.prisalin.buddycare.utils.custom_view.ViewHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.adapter.ImagePreviewThumbnailAdapter;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDialog extends DialogFragment implements ImagePreviewThumbnailAdapter.ImagePreviewThumbnailListener {

    private ImagePreviewDialogListener mListener;
    private ImagePreviewThumbnailAdapter mAdapter;
    private ImagePreviewDialogBinding mBinding;
    /**
     * Holds the prefixed form produced by filePath, so it is only compared with prefixed paths.
     */
    private String mImagePath;
    private PreviewMode mPreviewMode;
    private RecyclerView mThumbnails;
    /**
     * The picker results, the adapter and the send button all read this list; a gallery result
     * replaces it rather than clearing it.
     */
    private ArrayList<Image> mImages;

    /**
     * mode decides in onActivityResult whether a camera result is appended or a gallery result
     * replaces the list.
     */
    public static ImagePreviewDialog newInstance(String title, ArrayList<Image> images, PreviewMode mode) {
        ImagePreviewDialog fragment = new ImagePreviewDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelableArrayList("images", images);
        args.putSerializable("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null || getActivity() == null || getContext() == null) {
            return emptyDialog();
        }
        String title = getArguments().getString("title");
        mImages = getArguments().getParcelableArrayList("images");
        mPreviewMode = (PreviewMode) getArguments().getSerializable("mode");
        // Callers must pass at least one image: only a missing list is caught here, and the first
        // entry is read next.
        if (mImages == null) {
            return emptyDialog();
        }
        // The first image is shown first; for example, /a.jpg becomes file:/a.jpg.
        mImagePath = filePath(mImages.get(0).getPath());
        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        if (dialog.getWindow() == null) {
            return emptyDialog();
        }
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        mBinding = DataBindingUtil.inflate(inflater, R.layout.image_preview_dialog, null, false);

        mBinding.setTarget(" " + SPHelper.getInstance(getContext()).getString("HospitalName"));
        mBinding.setTitle(title);
        mBinding.setMode(mPreviewMode);
        mBinding.setCount(mImages.size());
        // 10 matches the limit given to the picker on the add button.
        mBinding.setMax(10);

        mThumbnails = mBinding.imagePreviewSlider;
        ImageButton addBtn = mBinding.imagePreviewBtnAdd;
        ImageButton cameraBtn = mBinding.imagePreviewBtnCamera;
        TextView cancelBtn = mBinding.imagePreviewTvCancel;
        Button sendBtn = mBinding.imagePreviewBtnSend;

        displayImage(mImagePath);

        addBtn.setOnClickListener(v -> {
            // Passing this fragment sends the picker result back to onActivityResult here. origin
            // preselects the current images, so the returned set, at most 10, replaces the list.
            ImagePicker.create(this)
                    .returnMode(ReturnMode.NONE)
                    .folderMode(true)
                    .toolbarArrowColor(getResources().getColor(R.color.tint))
                    .showCamera(false)
                    .multi()
                    .limit(10)
                    .theme(R.style.ImagePickerTheme)
                    .origin(mImages)
                    .enableLog(false)
                    .start();
        });

        // How a camera result is merged depends on mPreviewMode, not on which button was pressed.
        cameraBtn.setOnClickListener(v -> ImagePicker.cameraOnly()
                .imageDirectory(getString(R.string.app_name))
                .start(this));

        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        // Raw paths without the file: prefix are sent. Without a listener the click does nothing
        // and the dialog stays open.
        sendBtn.setOnClickListener(v -> {
            if (mListener != null) {
                List<String> paths = new ArrayList<>();
                for (Image image : mImages) {
                    paths.add(image.getPath());
                }
                mListener.onImagesSendClick(paths);
                dialog.dismiss();
            }
        });

        // This must run after mBinding is assigned, because the scroll listener and the slider
        // buttons use it.
        setThumbnails();

        BuddyApplication.overrideFonts(sendBtn, FontHelper.FontType.LIGHT);

        dialog.setContentView(mBinding.getRoot());
        return dialog;
    }

    /**
     * The main image is loaded only while the activity is still present.
     */
    private void displayImage(String path) {
        if (getActivity() == null) {
            return;
        }
        ImageLoader.getInstance().displayImageWithPlaceHolder(
                path,
                mBinding.imagePreviewImageMain,
                R.drawable.convo_item_image_placeholder);
    }

    private void setThumbnails() {
        if (getContext() == null) {
            return;
        }
        mAdapter = new ImagePreviewThumbnailAdapter(mImages, this);
        // Selection starts on the first image, matching the image shown by onCreateDialog.
        mAdapter.setSelected(mImages.get(0).getName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThumbnails.setLayoutManager(layoutManager);
        mThumbnails.setAdapter(mAdapter);
        mThumbnails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollHorizontally(-1) is false at the strip's start and
                // canScrollHorizontally(1) is false at its end; these flags drive the first and
                // last state in the binding.
                mBinding.setIsFirst(!recyclerView.canScrollHorizontally(-1));
                mBinding.setIsLast(!recyclerView.canScrollHorizontally(1));
            }
        });
        // Set once up front because onScrolled does not fire until the strip moves.
        mBinding.setIsFirst(true);

        // Each next or previous tap scrolls the strip by the value ViewHelper.px2dp(60) returns.
        int sliderStep = ViewHelper.px2dp(60);
        mBinding.imagePreviewSliderBtnNext.setOnClickListener(v -> mThumbnails.scrollBy(sliderStep, 0));
        mBinding.imagePreviewSliderBtnPrev.setOnClickListener(v -> mThumbnails.scrollBy(-sliderStep, 0));
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A target fragment takes precedence over the host context. A failed cast in either
            // case is caught and rethrown as the RuntimeException.
            mListener = getTargetFragment() != null ?
                    (ImagePreviewDialogListener) getTargetFragment() :
                    (ImagePreviewDialogListener) context;
        } catch (Exception e) {
            throw new RuntimeException(context + " must implement " + ImagePreviewDialogListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that did not come from the image picker are ignored.
        if (!ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            return;
        }
        // CAMERA appends one image and selects it. Other modes replace the list with the picker's
        // full selection and select its last entry; for example, picking three images selects the
        // third.
        if (mPreviewMode == PreviewMode.CAMERA) {
            Image img = ImagePicker.getFirstImageOrNull(data);
            if (img == null) {
                return;
            }
            mImages.add(img);
            mAdapter.setSelected(img.getName());
        } else {
            // Wrapped in a new ArrayList so mImages stays a mutable list owned here.
            mImages = new ArrayList<>(ImagePicker.getImages(data));
            if (!mImages.isEmpty()) {
                mAdapter.setSelected(mImages.get(mImages.size() - 1).getName());
            }
        }
        // An empty selection closes the preview, since nothing is left to send.
        if (mImages.isEmpty()) {
            dismiss();
            return;
        }
        mBinding.setCount(mImages.size());
        mAdapter.updateData(mImages);
        mThumbnails.invalidate();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemDeleteClick(Image image) {
        // Removal relies on Image equality; deleting the last image closes the dialog.
        mImages.remove(image);
        if (mImages.isEmpty()) {
            dismiss();
            return;
        }
        mBinding.setCount(mImages.size());
        mAdapter.updateData(mImages);
        mThumbnails.invalidate();
        // mImagePath holds the prefixed path, so the raw path is prefixed before comparing.
        if (filePath(image.getPath()).equals(mImagePath)) {
            // If the deleted image was the one on display, the view moves to the new first image.
            onItemSelect(mImages.get(0));
        }

    }

    @Override
    public void onItemSelect(Image image) {
        // Kept in prefixed form so that the display and the delete comparison use the same string.
        mImagePath = filePath(image.getPath());
        displayImage(mImagePath);
        mAdapter.setSelected(image.getName());
        mThumbnails.invalidate();
    }

    /**
     * For example, /sdcard/x.jpg becomes file:/sdcard/x.jpg.
     */
    private static String filePath(String path) {
        return "file:" + path;
    }

    @FunctionalInterface
    public interface ImagePreviewDialogListener {
        void onImagesSendClick(List<String> paths);
    }

    /**
     * Stored in arguments as a Serializable; in this class's code only CAMERA changes behaviour.
     */
    public enum PreviewMode {
        CAMERA,
        GALLERY,
        SHARED
    }

}
