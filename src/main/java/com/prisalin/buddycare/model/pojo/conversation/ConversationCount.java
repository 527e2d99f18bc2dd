/*
 * A server reply holding a status, passed up to BaseResponse, and an integer read from the JSON
 * key "count"; getCount returns it unchanged.
 */
package com.prisalin.buddycare.model.pojo.conversation;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationCount extends BaseResponse {
    @SerializedName("count")
    @Expose
    private int count;

    public ConversationCount(String status, int count) {
        super(status);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
