/*
 * Adds a mutable comment id to the inherited Status; it stays null until setCommentID is called
 * after construction.
 */
package com.prisalin.buddycare.model.event;

public class MessageReceiveEvent extends BaseEvent
{
    private String commentID;
    public MessageReceiveEvent(Status status)
    {
        super(status);
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }
}
