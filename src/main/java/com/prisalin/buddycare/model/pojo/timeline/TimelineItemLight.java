/*
 * Holds six string values taken from a TimelineItem at construction: its ID, title and template
 * ID, plus its open, miss and expire dates under the names active, deadline and expired. Later
 * changes to the item do not reach it, and empty() returns one whose fields are all empty strings.
 */
package com.prisalin.buddycare.model.pojo.timeline;

public class TimelineItemLight {

    private String itemID = "";
    private String activeDateTime = "";
    private String deadlineDateTime = "";
    private String expiredDateTime = "";
    private String title = "";
    private String itemTemplateID = "";

    private TimelineItemLight() {}

    /**
     * Only code in this package can build one from an item, and a null from any getter replaces
     * the empty-string default.
     */
    TimelineItemLight(TimelineItem timelineItem) {
        itemID = timelineItem.getID();
        activeDateTime = timelineItem.getOpenDate();
        deadlineDateTime = timelineItem.getMissDate();
        expiredDateTime = timelineItem.getExpireDate();
        title = timelineItem.getTitle();
        itemTemplateID = timelineItem.getTemplateID();
    }

    public static TimelineItemLight empty() {
        return new TimelineItemLight();
    }

    public String getItemID() {
        return itemID;
    }

    public String getActiveDateTime() {
        return activeDateTime;
    }

    public String getDeadlineDateTime() {
        return deadlineDateTime;
    }

    public String getExpiredDateTime() {
        return expiredDateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getItemTemplateID() {
        return itemTemplateID;
    }
}
