/*
 * Two overloads of onPostSuccess let a post result arrive either as one comment or as a list.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.conversation.Comment;

import java.util.List;

public interface MessageInputView extends BasicContract {

    void onPostSuccess(Comment comment);

    void onPostSuccess(List<Comment> comments);
}
