/*
 * A conversation message that Gson fills from JSON and Realm stores under its id. Public getters
 * and setters go through the realmGet$/realmSet$ accessors, so a Realm-managed proxy, which
 * overrides them, serves database values. createComment builds a locally written message,
 * getCommentType decodes the stored integer by enum position, and compareTo orders comments by
 * created_at through TimeHelper.
 */
package com.prisalin.buddycare.model.pojo.conversation;

import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CommentRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Objects;

@RealmClass
public class Comment implements RealmModel,Comparable<Comment>, CommentRealmProxyInterface {


    /**
     * Realm primary key: stored comments are identified by it, so each must be unique; equals and
     * hashCode use it too.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;
    @Expose
    @SerializedName("comment_type")
    private int commentType;
    @Expose
    @SerializedName("event")
    private String eventID;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("body")
    private String body;
    /**
     * Nullable; isRead treats a null value as read.
     */
    @Expose
    @SerializedName("read_by_patient")
    private Boolean read;
    @Expose
    @SerializedName("comment_by")
    private People commentBy;
    @Expose
    @SerializedName("image")
    private CommentImage commentImage;

    public Comment() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Body, event, image and read flag stay unset, so isRead reports true until setRead is called.
     */
    public static Comment createComment(String id, People people) {
        Comment comment = new Comment();
        comment.realmSet$id(id);
        // 3 is USER_TO_NURSE
        comment.realmSet$commentType(3);
        comment.realmSet$createdAt(TimeHelper.utcNowStr());
        comment.realmSet$commentBy(people);
        return comment;
    }

    /**
     * Uses the stored integer as an index into CommentType.values(), so the enum's declaration
     * order is part of the data format: 4 gives NURSE_TO_USER, while -1 or 8 throws
     * ArrayIndexOutOfBoundsException and falls back to UNKNOWN. A stored 7 also gives UNKNOWN.
     */
    public CommentType getCommentType() {
        try {
            return CommentType.values()[realmGet$commentType()];
        } catch (RuntimeException e) {
            return CommentType.UNKNOWN;
        }
    }

    public People getCommentBy() {
        return realmGet$commentBy();
    }

    public String getBody() {
        return realmGet$body();
    }

    public Comment setBody(String body) {
        realmSet$body(body);
        return this;
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    /**
     * A null flag, as on comments made by createComment, counts as read.
     */
    public Boolean isRead() {
        Boolean isRead = realmGet$read();
        return isRead == null ? true : isRead;
    }

    public String getId() {
        return realmGet$id();
    }

    public CommentImage getCommentImage() {
        return realmGet$commentImage();
    }

    /**
     * Takes a local file path, not a content URI; the image's size is read from that file right
     * away.
     */
    public Comment setCommentImage(String uri) {
        realmSet$commentImage(CommentImage.fromUri(uri));
        return this;
    }

    public String getEventID() {
        return realmGet$eventID();
    }

    /**
     * Orders by created_at; equal timestamps compare as 0.
     */
    @Override
    public int compareTo(Comment o) {
        // Long.signum reduces the long difference to -1, 0 or 1, so gaps too large for an int
        // cannot overflow as a cast would.
        TimeHelper rhs = new TimeHelper(o.getCreatedAt());
        TimeHelper lhs = new TimeHelper(this.getCreatedAt());
        long diff = lhs.calTimeDiff(rhs);
        return Long.signum(diff);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the id-based hash codes, so two instances with the same id are equal whatever
        // their other fields.
        if (obj instanceof Comment) {
            Comment that = (Comment) obj;
            return this.hashCode() == that.hashCode();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null id, so a comment with no id still hashes without throwing.
        return Objects.hash(realmGet$id());
    }

    public Comment setRead(Boolean read) {
        realmSet$read(read);
        return this;
    }

    /**
     * Plain field accessors required by the Realm proxy interface; a managed proxy overrides them
     * to read and write the database.
     */
    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public People realmGet$commentBy() {
        return commentBy;
    }

    @Override
    public CommentImage realmGet$commentImage() {
        return commentImage;
    }

    @Override
    public int realmGet$commentType() {
        return commentType;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$eventID() {
        return eventID;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$commentBy(People commentBy) {
        this.commentBy = commentBy;
    }

    @Override
    public void realmSet$commentImage(CommentImage commentImage) {
        this.commentImage = commentImage;
    }

    @Override
    public void realmSet$commentType(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$eventID(String eventID) {
        this.eventID = eventID;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$read(Boolean read) {
        this.read = read;
    }

    /**
     * Stored codes select constants by ordinal, so reordering or inserting constants changes how
     * existing codes decode.
     */
    public enum CommentType {
        /// System to all nurses and self
        SYSTEM_TO_ALL,
        /// System Sends message to User corresponding to specific event (Created, Sign-off etc)
        SYSTEM_TO_PATIENT,
        /// System sends messages to nurses corresponding to specific event (User hit Emergency, User messaged)
        SYSTEM_TO_NURSE,
        /// User sends message to nurse
        USER_TO_NURSE,
        /// Nurse sends message to User
        NURSE_TO_USER,
        /// A received event is closed
        NURSE_ACTION,
        /// A subscriber follows up the case
        SUBSCRIBER_ACTION,
        /// Unknown or unmapped type
        UNKNOWN

    }


}
