/*
 * Realm model of an information pack, filled by Gson from the id, timeline_id, template_id, body,
 * pack_type, icon_type, index, title and sections keys. The owning timeline item's ID is not in
 * the payload and must be set afterwards through setTimelineItemID, which returns the pack for
 * chaining. Type and icon stay raw strings, and getType resolves the type to PackType on demand.
 */
package com.prisalin.buddycare.model.pojo.pack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.List;

@RealmClass
public class Pack implements RealmModel {
    /**
     * String forms of pack types; each equals a PackType name, and FAQ and GLOSSARY have no
     * constant here.
     */
    public static final String TYPE_GENERAL = "GENERAL";
    public static final String TYPE_CONTACT = "CONTACT";
    public static final String TYPE_ABOUT = "ABOUT";
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_SURGERY = "SURGERY";
    public static final String TYPE_PRE_SURGERY = "PRE_SURGERY";
    public static final String TYPE_AT_HOSPITAL =  "AT_HOSPITAL";
    public static final String TYPE_AFTER_SURGERY = "AFTER_SURGERY";

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Required
    private String timelineItemID; //used to store the timeline items id

    @Expose
    @SerializedName("timeline_id")
    private String timelineID; //this is the timeline id

    @Expose
    @SerializedName("template_id")
    private String templateID;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("pack_type")
    private String packType;

    @Expose
    @SerializedName("icon_type")
    private String iconType;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("sections")
    private RealmList<Section> sections;

    /**
     * A pack whose payload lacks a sections key still gets an empty list instead of null.
     */
    public Pack () {
        sections = new RealmList<>();
    }

    public String getPackTypeStr () {
        return packType;
    }

    /**
     * Case-sensitive match against PackType names, and an unmatched string gives UNKNOWN. Only
     * IllegalArgumentException is caught, so packType must be non-null here.
     */
    public PackType getType () {
        try {
            return PackType.valueOf(packType);
        } catch (IllegalArgumentException e) {
            return PackType.UNKNOWN;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Section> getSections() {
        return sections;
    }

    public String getTimelineID () {
        return timelineID;
    }

    public String getIconTypeStr () {
        return iconType;
    }

    public String getTemplateID() {
        return templateID;
    }

    public String getTimelineItemID() {
        return timelineItemID;
    }

    public Pack setTimelineItemID(String timelineItemID) {
        this.timelineItemID = timelineItemID;
        return this;
    }
}
