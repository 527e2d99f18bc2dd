/*
 * Reply to creating a comment, read from JSON as a "data" list and a "content" comment; the
 * protected constructor hands a null status to BaseResponse.
 */
package com.prisalin.buddycare.model.pojo.conversation;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

    public class CreateCommentResponse extends BaseResponse {
        @SerializedName("data")
        @Expose
        private List<Comment> data;
        @SerializedName("content")
        @Expose
        private Comment comment;

        protected CreateCommentResponse() {super(null);}
    }
