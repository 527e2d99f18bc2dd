/*
 * Gson model of one timeline event as the server sends it: its identity, type, timing, texts for
 * each state, media and an optional nested Action. TimelineFactory.mapToItem turns each instance
 * into a TimelineItem, matching the event type and icon type against fixed strings and linking the
 * event to a CarepathDate through the timeline ID. Each field is left at its default when its JSON
 * key is absent.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * Values for eventType; in TimelineFactory only the transport and info types change how an
     * item is built.
     */
    public static final String TYPE_REMINDER = "reminder.reminder";
    public static final String TYPE_TRANSPORT = "reminder.transportreminder";
    public static final String TYPE_PAIN_METER = "painscale.painscalereminder";
    public static final String TYPE_INFO = "info.infopack";
    public static final String TYPE_QUIZ = "quiz.quiz";

    /**
     * Subtitle variants, one per event state, each from its own key; the whole Meta is passed to
     * TimelineItem.setSubtitles rather than single values.
     */
    @SerializedName("subtitle_done")
    @Expose
    private String subtitleDone;
    @SerializedName("subtitle_progress")
    @Expose
    private String subtitleProgress;
    @SerializedName("subtitle_expired")
    @Expose
    private String subtitleExpired;
    @SerializedName("subtitle_missed")
    @Expose
    private String subtitleMissed;
    @SerializedName("subtitle_active")
    @Expose
    private String subtitleActivite;
    @SerializedName("subtitle_inactive")
    @Expose
    private String subtitleInactive;
    @SerializedName("subtitle_generic")
    @Expose
    private String subtitleGeneric;
    /**
     * Body text variants, one per event state, handed over with the whole Meta to
     * TimelineItem.setBodies.
     */
    @SerializedName("body_generic")
    @Expose

    private String bodyGeneric;
    @SerializedName("body_inactive")
    @Expose

    private String bodyInactive;
    @SerializedName("body_active")
    @Expose
    private String bodyActive;
    @SerializedName("body_missed")
    @Expose

    private String bodyMissed;
    @SerializedName("body_expired")
    @Expose

    private String bodyExpired;
    @SerializedName("body_progress")
    @Expose
    private String bodyProgress;
    @SerializedName("body_done")
    @Expose
    private String bodyDone;
    /**
     * A null or empty image makes TimelineFactory use a fixed placeholder URL instead.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("template_id")
    @Expose
    private String templateID;
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * TimelineFactory calls equals on this, so it must be present in the JSON or mapping throws a
     * NullPointerException.
     */
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * Kept as the raw JSON strings; nothing here parses them.
     */
    @SerializedName("active_at")
    @Expose
    private String activeAt;
    @SerializedName("deadline_at")
    @Expose
    private String deadlineAt;
    @SerializedName("expires_at")
    @Expose
    private String expiresAt;
    /**
     * Boxed, so a missing key leaves null rather than false.
     */
    @SerializedName("durative")
    @Expose
    private Boolean durative;
    /**
     * TimelineFactory also dereferences this, both for the HOSPITAL_TOUR check and as the icon map
     * key, so it must not be null.
     */
    @SerializedName("icon_type")
    @Expose
    private String iconType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * May be null, but TimelineFactory checks it only before reading the category, so transport,
     * info and hospital-tour events need it.
     */
    @SerializedName("action")
    @Expose
    private Action action;
    /**
     * Primitive, so an absent key leaves 0.
     */
    @SerializedName("hours_from_surgery")
    @Expose
    private int hoursFromSurgery;
    /**
     * If this or video is non-null, the item gets video details.
     */
    @SerializedName("video_provider")
    @Expose
    private String videoProvider;
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * Matched against CarepathDate IDs to pick up the date-only flag, and also stored on the item
     * as its timeline ID.
     */
    @SerializedName("timeline")
    @Expose
    private String timelineID;



    @SerializedName("language")
    @Expose
    private String language;

    public String getImage() {
        return image;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getId() {
        return id;
    }

    public String getEventType() {
        return eventType;
    }

    public String getActiveAt() {
        return activeAt;
    }

    public String getDeadlineAt() {
        return deadlineAt;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public Boolean getDurative() {
        return durative;
    }

    public String getIconType() {
        return iconType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getBodyGeneric() {
        return bodyGeneric;
    }

    public String getBodyInactive() {
        return bodyInactive;
    }

    public String getBodyActive() {
        return bodyActive;
    }

    public String getBodyMissed() {
        return bodyMissed;
    }

    public String getBodyExpired() {
        return bodyExpired;
    }

    public String getBodyProgress() {
        return bodyProgress;
    }

    public String getBodyDone() {
        return bodyDone;
    }

    public String getSubtitleGeneric() {
        return subtitleGeneric;
    }

    public String getSubtitleInactive() {
        return subtitleInactive;
    }

    public String getSubtitleActivite() {
        return subtitleActivite;
    }

    public String getSubtitleMissed() {
        return subtitleMissed;
    }

    public String getSubtitleExpired() {
        return subtitleExpired;
    }

    public String getSubtitleProgress() {
        return subtitleProgress;
    }

    public String getSubtitleDone() {
        return subtitleDone;
    }

    public String getVideo() {
        return video;
    }



    public Action getAction() {
        return action;
    }

    public String getTimelineID() {
        return timelineID;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public String getTemplateID() {
        return templateID;
    }
}
