/*
 * Shows one comment image full screen in a zoomable view, with the author's avatar and title and
 * an optional delete button. newInstance packs the avatar, title, image, delete flag and comment
 * id into arguments under fixed keys, and onCreateDialog reads them back. commentID is kept in a
 * field for the delete click. Delete sends that id to the host's ImageFullViewListener, which is
 * set in onAttach and cleared in onDetach, and then closes the dialog. If the arguments, the
 * activity or the window are missing, a blank AlertDialog is returned.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.model.pojo.conversation.CommentImage;
import com.prisalin.buddycare.utils.custom_view.PinchImageView;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageFullViewDialog extends DialogFragment {

    private ImageFullViewListener mListener;
    private String commentID;

    /**
     * shouldRemove decides whether the delete button appears, and id is handed back unchanged when
     * delete is pressed.
     */
    public static ImageFullViewDialog newInstance(String avatar, String title, CommentImage image, boolean shouldRemove, String id) {
        ImageFullViewDialog fragment = new ImageFullViewDialog();
        Bundle args = new Bundle();
        args.putString("ArgAvatar", avatar);
        args.putString("ArgTitle", title);
        args.putParcelable("ArgImage", image);
        args.putBoolean("ArgDelete", shouldRemove);
        args.putString("ArgID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null || getActivity() == null) {
            return emptyDialog();
        }

        String avatar = getArguments().getString("ArgAvatar");
        String title = getArguments().getString("ArgTitle");
        CommentImage image = getArguments().getParcelable("ArgImage");
        // getBoolean defaults to false, so the delete button stays hidden when the flag is absent.
        boolean shouldRemove = getArguments().getBoolean("ArgDelete");
        commentID = getArguments().getString("ArgID");

        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        if (dialog.getWindow() == null) {
            return emptyDialog();
        }

        // requestFeature must run before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.convo_image_full_dialog);

        // Copying the current attributes first keeps the theme's other window settings, so only
        // width and height change to MATCH_PARENT.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(wmlp);


        PinchImageView iv = dialog.findViewById(R.id.image_full_image);
        ImageLoader.getInstance().displayImageWithFallBack(image, iv);
        ImageButton imageBtn = dialog.findViewById(R.id.image_preview_btn_add);
        // This button only closes the viewer; it reports nothing to the listener.
        imageBtn.setOnClickListener(v -> dialog.dismiss());


        CircleImageView dialogAvatar = dialog.findViewById(R.id.convo_dialog_avatar);
        // R.drawable.convo_user is passed as the placeholder for the avatar.
        ImageLoader.getInstance().displayImageWithPlaceHolder(avatar, dialogAvatar, R.drawable.convo_user);

        TextView dialogTitle = dialog.findViewById(R.id.convo_dialog_tv_title);
        dialogTitle.setText(title);

        ImageButton deleteBtn = dialog.findViewById(R.id.convo_dialog_delete);
        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        deleteBtn.setVisibility(shouldRemove ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(v -> {
            // The listener is null once the fragment has detached, but the dialog still closes.
            if (mListener != null) {
                mListener.onImageDelete(commentID);
            }
            dialog.dismiss();
        });
        return dialog;
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the callback; a parent fragment is not checked.
        if (context instanceof ImageFullViewListener) {
            mListener = (ImageFullViewListener) context;
        } else {
            throw new RuntimeException(context + " must implement " + ImageFullViewListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @FunctionalInterface
    public interface ImageFullViewListener {
        /**
         * Receives the value stored under ArgID, which is null if none was given.
         */
        void onImageDelete(String id);
    }
}
