/*
 * Gson model of the action block attached to a timeline event, with each field read from the JSON
 * key named in its @SerializedName. TimelineFactory reads its category, transports, info ID and
 * choices when it builds a TimelineItem.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Action {

    /**
     * String values for the category field; TimelineFactory copies the category onto the item as
     * it is, without checking it against these.
     */
    public static final String CATEGORY_FEEDBACK = "FEEDBACK";
    public static final String CATEGORY_PRE_QUEST = "PRE";
    public static final String CATEGORY_PRE_KOOS = "KOOS";
    public static final String CATEGORY_PRE_SF36 = "SF36";
    public static final String CATEGORY_PRE_HOOS = "HOOS";
    public static final String CATEGORY_PRE_GENERIC = "GENERIC";
    public static final String CATEGORY_DAY_BEFORE = "DAYBEFORE";
    public static final String STATUS_NOT_ANSWERED = "NOT_ANSWERED";
    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Filled from the JSON key choices and stays null when that key is absent, which
     * buildDateChoice treats as having no choices.
     */
    @SerializedName("choices")
    @Expose
    private ArrayList<Choice> dateChoices;
    @SerializedName("info_id")
    @Expose
    private String infoID;
    @SerializedName("transports")
    @Expose
    private ArrayList<Transport> transports;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("video_type")
    @Expose
    private String videoType;

    public String getCategory() {
        return category;
    }

    public ArrayList<Choice> getDateChoices() {
        return dateChoices;
    }

    public ArrayList<Transport> getTransports() {
        return transports;
    }

    public String getInfoID() {
        return infoID;
    }
}
