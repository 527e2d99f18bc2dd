/*
 * Gson-parsed counters of events and unread chat, folded into one badge number.
 */
package com.prisalin.buddycare.model.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Badges {

    @SerializedName("app_event_now")
    @Expose
    private int now;
    @SerializedName("app_event_progress")
    @Expose
    private int progress;
    @SerializedName("app_event_miss_deadline")
    @Expose
    private int missDeadline;
    @SerializedName("app_chat_unread")
    @Expose
    private int chat;

    public Badges() {
    }

    /**
     * Unread chat adds at most one and progress is left out. For example, chat 4, missDeadline 2
     * and now 3 give 1 + 2 + 3 = 6.
     */
    public int getDispalyBadge() {
        return (chat < 1 ? 0 : 1) + missDeadline + now;
    }
}
