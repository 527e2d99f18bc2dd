/*
 * Wires the six row views of a conversation list item into a ConversationAdapter.ViewHolder and
 * clears them again. The constructor finds each view in the inflated row by its id and stores it,
 * with its type, in the holder's package-visible fields. unbind first drops the holder reference
 * and then nulls every field, so the holder stops pointing at the row views. ButterKnife.bind in
 * ViewHolder.bindView creates an instance of this class for the holder.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.ViewHolder target;

  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the constructor fail
    // instead of leaving a null field.
    target.convoItemAvatar = Utils.findRequiredViewAsType(source, R.id.convo_item_avatar, "field 'convoItemAvatar'", CircleImageView.class);
    target.convoItemTitle = Utils.findRequiredViewAsType(source, R.id.convo_item_title, "field 'convoItemTitle'", TextView.class);
    target.convoItemSub = Utils.findRequiredViewAsType(source, R.id.convo_item_sub, "field 'convoItemSub'", TextView.class);
    target.convoItemContent = Utils.findRequiredViewAsType(source, R.id.convo_item_content, "field 'convoItemContent'", TextView.class);
    target.convoItemImage = Utils.findRequiredViewAsType(source, R.id.convo_item_image, "field 'convoItemImage'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.convo_item_content_container, "field 'contentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convoItemAvatar = null;
    target.convoItemTitle = null;
    target.convoItemSub = null;
    target.convoItemContent = null;
    target.convoItemImage = null;
    target.contentContainer = null;
  }
}
