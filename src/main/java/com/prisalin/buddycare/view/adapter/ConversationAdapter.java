/*
 * Shows a conversation thread as a RecyclerView list of comments, each row with an avatar, a
 * sender title, a timestamp, the text body and an optional image. The adapter keeps its own copy
 * of the comments; updateData replaces that copy and addListTop inserts a batch at the top.
 * onBindViewHolder fills a row according to the comment type and passes the image part to
 * showImage. showImage wires a tap to a full-screen ImageFullViewDialog and a long press to a
 * small action menu. The menu only reports a delete request, through
 * ConvoItemInteractListener.deleteItem, and offers it only for the current user's own
 * USER_TO_NURSE comments.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.conversation.CommentImage;
import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.dialog.ImageFullViewDialog;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    /**
     * Adapter-owned copy of the comments. The constructor and updateData copy into it, so later
     * changes to the caller's collection do not reach the list.
     */
    private final List<Comment> mValues = new ArrayList<>();
    private Context mContext;
    /**
     * Receives delete requests chosen in the long-press menu.
     */
    private ConvoItemInteractListener mListener;

    public ConversationAdapter(@NonNull Collection<Comment> values, Context context, ConvoItemInteractListener listener) {
        mValues.addAll(values);
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inserts the batch at the top while keeping its order: comment i goes to index i and is
     * announced with its own notifyItemInserted. For a batch [a, b] over existing [c], a lands at
     * 0 giving [a, c], then b lands at 1 giving [a, b, c].
     */
    public void addListTop(List<Comment> comments) {
        for (int i = 0, size = comments.size(); i < size; i++) {
            mValues.add(i, comments.get(i));
            notifyItemInserted(i);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Comment item = mValues.get(position);
        // Looks up the row views through ButterKnife on every bind, before the null check; a null
        // comment then leaves the row as it was.
        holder.bindView();
        if (item == null) return;
        People people = item.getCommentBy();
        // Nurse comments use the sender's avatar URL when it is non-empty, else the convo_nurse
        // drawable; user comments load their avatar through AvatarHelper. Both build the title as
        // a label string, then " | ", then the sender's full name.
        switch (item.getCommentType()) {
            case NURSE_ACTION:
            case NURSE_TO_USER:
                if (people.getAvatar() != null && !people.getAvatar().isEmpty())
                    ImageLoader.getInstance().displayImage(people.getAvatar(), holder.convoItemAvatar);
                else holder.convoItemAvatar.setImageResource(R.drawable.convo_nurse);
                String titleNurse = String.format("%s | %s",
                        mContext.getString(R.string.convo_nurse),
                        people.getFullName());
                holder.convoItemTitle.setText(titleNurse);
                break;
            case SUBSCRIBER_ACTION:
            case USER_TO_NURSE:
                AvatarHelper.loadAvatar(mContext, holder.convoItemAvatar);
                String titleUser = String.format("%s | %s",
                        mContext.getString(R.string.new_patient),
                        people.getFullName());
                holder.convoItemTitle.setText(titleUser);
                break;
        }
        // Handle Date String
        String dateString = new TimeHelper(item.getCreatedAt())
                .getLocalYearDateAndTimeShort();
        // Handle Body
        holder.convoItemContent.setMovementMethod(LinkMovementMethod.getInstance());
        holder.convoItemSub.setText(dateString);
        holder.convoItemContent.setText(item.getBody());
        // A comment has an image exactly when getCommentImage is non-null. showImage both shows
        // and hides the image part, so a recycled row is reset to the current comment either way.
        boolean isImage = !(item.getCommentImage() == null);
        showImage(holder, item, isImage);
        BuddyApplication.overrideFonts(holder.convoItemContent, FontHelper.FontType.LIGHT);
    }

    /**
     * Without an image, the container background is cleared and the image view is gone. With one,
     * the image is loaded at the comment's compressed width and height with a placeholder, and tap
     * and long-press handlers are attached. The bubble background is set only when the body text
     * is non-empty.
     */
    private void showImage(ViewHolder holder, Comment comment, boolean isImage) {
        if (!isImage) {
            holder.contentContainer.setBackground(null);
            holder.convoItemImage.setVisibility(View.GONE);
            return;
        }
        CommentImage ci = comment.getCommentImage();
        // Screen density scale from dpi, with 160 as the baseline; for example 480 dpi gives 3.0.
        // It is passed to the loader along with the stored width and height.
        float density = mContext.getResources().getDisplayMetrics().densityDpi / 160f;
        holder.convoItemImage.setVisibility(View.VISIBLE);
        String imgUrl = ci.getCompressedImage();
        ImageLoader.getInstance()
                .displayImageResize(imgUrl, holder.convoItemImage,
                        R.drawable.convo_item_image_placeholder,
                        ci.getCompreImageWidth(), ci.getCompressImageHeight(), density);
        // Handle click show dialog
        holder.convoItemImage.setOnClickListener(view -> showImageDialog(holder, comment));
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.convoItemImage.setOnLongClickListener(view -> {
            showActionDialog(view, comment);
            return true;
        });

        if (!comment.getBody().isEmpty()) {
            Drawable bg = ContextCompat.getDrawable(mContext,
                    R.drawable.convo_item_content_container);
            holder.contentContainer.setBackground(bg);
        }
    }

    /**
     * Builds the dialog title from the row's current title and date texts, joined by a newline.
     * Deletion is allowed in the dialog only for a USER_TO_NURSE comment whose sender id equals
     * the "UserID" stored through SPHelper. mContext must be a FragmentActivity for the cast that
     * supplies the fragment manager.
     */
    private void showImageDialog(ViewHolder holder, Comment comment) {
        String title = holder.convoItemTitle.getText() + "\n" + holder.convoItemSub.getText();
        String avatarUrl = comment.getCommentBy().getAvatar();
        String userIdOrNurseId = comment.getCommentBy().getId();
        String currentId = SPHelper.getInstance(mContext).getString("UserID");
        boolean isDeleteAble = (comment.getCommentType() == Comment.CommentType.USER_TO_NURSE)
                && (currentId.equals(userIdOrNurseId));
        ImageFullViewDialog.newInstance(avatarUrl, title, comment.getCommentImage(),
                isDeleteAble, comment.getId())
                .show(((FragmentActivity) mContext).getSupportFragmentManager(), "Show Image");
    }

    /**
     * Always offers "view" at index 0, and offers "delete" at index 1 only under the same
     * ownership rule as showImageDialog. Picking index 0 calls performClick on the pressed image,
     * which reuses its tap handler to open the full view; index 1 passes the comment id to the
     * listener.
     */
    private void showActionDialog(View viewClick, Comment comment) {
        List<String> actions = new ArrayList<>();
        actions.add(mContext.getString(R.string.convo_dialog_view));

        String userIdOrNurseId = comment.getCommentBy().getId();
        String currentUserId = SPHelper.getInstance(mContext).getString("UserID");
        boolean isDeleteAble = (comment.getCommentType() == Comment.CommentType.USER_TO_NURSE)
                && (currentUserId.equals(userIdOrNurseId));
        if (isDeleteAble)
            actions.add(mContext.getString(R.string.convo_dialog_delete));

        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(actions.toArray(new CharSequence[0]), (dialog, idx) -> {
            if (idx == 0) viewClick.performClick();
            else mListener.deleteItem(comment.getId());
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Replaces all comments and redraws every row.
     */
    public void updateData(@NonNull Collection<Comment> values) {
        mValues.clear();
        mValues.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * The row view fields are filled by the companion binding class when bindView runs, not in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView convoItemAvatar;

        TextView convoItemTitle;

        TextView convoItemSub;

        TextView convoItemContent;

        ImageView convoItemImage;

        LinearLayout contentContainer;

        private View mView;

        /**
         * Keeps the row root so bindView can bind against it later.
         */
        ViewHolder(View view) {
            super(view);
            mView = view;
        }

        public void bindView() {
            ButterKnife.bind(this, mView);
        }

    }

    /**
     * Single-method callback, so a lambda can serve as the listener; it is called with the id of
     * the comment to delete.
     */
    @FunctionalInterface
    public interface ConvoItemInteractListener {
        void deleteItem(String commentId);
    }

}
