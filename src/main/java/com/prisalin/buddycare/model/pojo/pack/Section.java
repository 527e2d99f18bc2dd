/*
 * Realm model of one entry in a pack, such as a phone number, link, video, text or image, filled
 * by Gson from its type, icon, subtitle, content and nested Data. getType resolves the raw type
 * string to SectionType, and getDataValue turns the nested data into a value fit for that type.
 * Fields without @Expose hold local context: a resource ID for locally built images, the preceding
 * title section, and the pack's ID and title.
 */
package com.prisalin.buddycare.model.pojo.pack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Section implements RealmModel {
    /**
     * Raw type strings as sent in the payload; most equal a SectionType name, but E-MAIL and
     * TEXT-GREEN contain hyphens.
     */
    public static final String TYPE_CALL = "CALL";
    public static final String TYPE_PHONE = "PHONE_NUMBER";
    public static final String TYPE_CALL_INFO = "PHONE_NUMBER_INFO";
    public static final String TYPE_FAX = "PHONE_NUMBER_FAX";
    public static final String TYPE_E_MAIL = "E-MAIL";
    public static final String TYPE_ADDRESS = "ADDRESS";
    public static final String TYPE_WEBSITE = "WEBSITE";
    public static final String TYPE_VIDEO_YOUTUBE = "VIDEO_YOUTUBE";
    public static final String TYPE_TITLE = "TITLE";
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_IMAGE_ART = "IMAGE_ART";
    public static final String TYPE_FACEBOOK = "FACEBOOK";
    public static final String TYPE_INSTAGRAM = "INSTAGRAM";
    public static final String TYPE_TWITTER = "TWITTER";
    public static final String TYPE_TEXT_GREEN = "TEXT-GREEN";
    public static final String TYPE_NO_ICON = "NO_ICON";

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("icon_type")
    private String iconType;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Only set by ImageWithResID; it stays 0 for sections parsed from a payload.
     */
    private int resourceID;

    //Used to pass the information about the previous title section
    private String prevTitleSectionID;
    private String prevTitleSectionContent;
    private String packID;
    private String packTitle;

    /**
     * Pack ID and title start as empty strings, so getPackTitle returns "" until setPackTitle is
     * called.
     */
    public Section () {
        packTitle = "";
        packID = "";
    }

    /**
     * Builds a local IMAGE_ART section that shows the given resource; it has no ID, content or
     * data.
     */
    public static Section ImageWithResID (int resourceID) {
        final Section section = new Section();
        section.type = TYPE_IMAGE_ART;
        section.resourceID = resourceID;
        return section;
    }

    //Getters and Setters

    public int getResourceID() {
        return resourceID;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTypeStr () {
        return type;
    }

    /**
     * "E-MAIL" and "TEXT-GREEN" are no valid enum names, so they are mapped by hand; a null type
     * would throw inside the catch switch.
     */
    public SectionType getType () {
        try {
            // The match is exact and case-sensitive, so "text" does not match TEXT and ends as
            // UNKNOWN.
            return SectionType.valueOf(type);
        } catch (IllegalArgumentException e) {
            switch (type) {
                case Section.TYPE_E_MAIL:
                    return SectionType.E_MAIL;
                case Section.TYPE_TEXT_GREEN:
                    return SectionType.TEXT_GREEN;
                default:
            }

            return SectionType.UNKNOWN;
        }
    }

    /**
     * Becomes true only after setTitleSection has copied a title section with a non-null ID. The
     * copied content is never null because getContent returns "" for null.
     */
    public boolean hasPrevSectionTitle () {
        return prevTitleSectionContent != null &&
                prevTitleSectionID != null;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }

        // Line breaks are removed without inserting spaces, so "Line one\nLine two" becomes "Line
        // oneLine two".
        return content.replace("\r", "").replace("\n", "");
    }

    public String getIconTypeStr () {
        return iconType;
    }

    public Section setIconTypeStr(String iconType) {
        this.iconType = iconType;
        return this;
    }

    public Data getData() {
        return data;
    }

    public String getDataValue () {
        switch (type) {
            case TYPE_VIDEO_YOUTUBE:
                return data.getVideoId();
            case TYPE_WEBSITE: {
                final String content = data.getContent();
                return content.charAt(0) == 'w' ? "http://" + content : content;
            }
            case TYPE_FACEBOOK:
                return "https://" + data.getContent();
            default:
                return data.getContent();
        }
    }

    /**
     * Copies the given section's line-break-free content and its ID, then returns this for
     * chaining.
     */
    public Section setTitleSection (Section section) {
        this.prevTitleSectionContent = section.getContent();
        this.prevTitleSectionID = section.getId();
        return this;
    }

    public String getPrevTitleSectionContent() {
        return prevTitleSectionContent;
    }

    public String getPackTitle() {
        return packTitle;
    }

    public Section setPackTitle(String packTitle) {
        this.packTitle = packTitle;
        return this;
    }

    public void setPackID(String packID) {
        this.packID = packID;
    }

    public String getId() {
        return id;
    }
}
