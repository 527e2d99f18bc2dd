/*
 * Presents camera, album and cancel choices, plus delete in edit flow, and forwards each pick to
 * an ImageEditDialogListener given through the constructor. onCreateDialog inflates the layout and
 * then runs initUI, changeUI and setListeners in that order. Each of these steps needs the views
 * that initUI finds. Each pick dismisses the fragment first and then calls the listener; cancel
 * only closes the dialog.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heraeus.heraeuscare.R;

public class ImageEditDialog extends DialogFragment {

    private boolean isEditFlow = false;
    private ImageEditDialogListener mListener;
    private AlertDialog dialog;


    /**
     * With this constructor the listener stays null and edit flow stays off, so every click only
     * closes the dialog.
     */
    public ImageEditDialog() {
    }

    /**
     * The listener and the flag live only in fields, not in the argument Bundle.
     */
    public ImageEditDialog(ImageEditDialogListener listener, boolean isEditFlow) {
        this.mListener = listener;
        this.isEditFlow = isEditFlow;
    }


    public interface ImageEditDialogListener {
        void onOpenCameraClick();

        void onOpenAlbumClick();

        void onDeleteImageClick();
    }

    private TextView deleteTV, cameraTV, albumTV, cancelTV;
    private View deleteDivider;


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.image_edit_dialog, null);

        initUI(view);
        changeUI();
        setListeners();

        dialog = builder.setView(view).create();
        return dialog;
    }

    private void initUI(View view) {
        deleteTV = view.findViewById(R.id.delete_tv);
        cameraTV = view.findViewById(R.id.camera_tv);
        albumTV = view.findViewById(R.id.album_tv);
        cancelTV = view.findViewById(R.id.cancel_tv);
        deleteDivider = view.findViewById(R.id.divider_view);
    }

    private void changeUI() {
        // This only switches delete on; otherwise the row and divider keep whatever visibility the
        // layout gives them.
        if (isEditFlow){
            deleteTV.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        deleteTV.setOnClickListener(v -> {
            if (dialog != null) {
                // The fragment's dismiss also removes the fragment, while cancel below dismisses
                // only the dialog.
                dismiss();
            }
            // The null check is needed because the no-argument constructor leaves no listener.
            if (mListener != null) mListener.onDeleteImageClick();
        });

        cameraTV.setOnClickListener(v -> {
            if (dialog != null) {
                dismiss();
            }
            if (mListener != null) mListener.onOpenCameraClick();
        });
        albumTV.setOnClickListener(v -> {
            if (dialog != null) {
                dismiss();
            }
            if (mListener != null) mListener.onOpenAlbumClick();
        });
        cancelTV.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }
}
