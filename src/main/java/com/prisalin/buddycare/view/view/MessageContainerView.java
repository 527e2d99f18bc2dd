/*
 * Callbacks for a comment thread: initial load, newest comments, further pages, a single received
 * comment, read comments and deletion by comment ID.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.conversation.Comment;

import java.util.List;

public interface MessageContainerView extends BasicContract {

    void onInitSuccess(List<Comment> comments);

    void onFetchLatestSuccess(List<Comment> comments);

    void onFetchNextPage(List<Comment> comments);

    void onFetchSingleComment(Comment received);

    void hideProgress();

    void onReadComments(List<Comment> comments);

    /**
     * Only the ID of the deleted comment comes back, not the comment itself.
     */
    void onDeleteCommentSuccess(String commentId);
}
