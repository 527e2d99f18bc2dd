/*
 * Realm model for the nested data of a pack section, filled by Gson from video_id, image_link and
 * content. getVideoId is package-private, and Section.getDataValue reads it for YouTube sections.
 */
package com.prisalin.buddycare.model.pojo.pack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class Data implements RealmModel {
    @Expose
    @SerializedName("video_id")
    private String videoId;

    @Expose
    @SerializedName("image_link")
    private String imageLink;

    @Expose
    @SerializedName("content")
    private String content;

    String getVideoId() {
        return videoId;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getContent() {
        return content;
    }
}
