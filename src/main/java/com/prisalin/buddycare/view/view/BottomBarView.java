/*
 * Single callback that hands the view a conversation count, named for checking the conversation
 * badge.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;

public interface BottomBarView extends BasicContract {

    void onConversationBadgeCheck(ConversationCount conversationCount);
}
