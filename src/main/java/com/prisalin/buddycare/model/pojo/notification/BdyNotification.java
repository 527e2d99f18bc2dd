/*
 * Turns an incoming push payload, given as a string map or an Android Bundle, into a notification
 * object through a JSON string parsed by GsonHelper, then applies its side effects to local
 * storage. The raw type string is resolved on demand by getType, and handle dispatches on it to
 * one of three private handlers. These record IDs in SPHelper string sets, delete stored records
 * through RealmAgent, or mark timeline items done. Instances can also be built locally, and they
 * cross processes as a Parcelable whose write order and read order must match.
 */
package com.prisalin.buddycare.model.pojo.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizHolder;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.language.GsonHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.heraeus.heraeuscare.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public class BdyNotification implements Parcelable {
    /**
     * Required by Parcelable so the platform can rebuild instances from a parcel.
     */
    public static final Creator<BdyNotification> CREATOR = new Creator<BdyNotification>() {
        @Override
        public BdyNotification createFromParcel(Parcel in) {
            return new BdyNotification(in);
        }

        @Override
        public BdyNotification[] newArray(int size) {
            return new BdyNotification[size];
        }
    };

    /**
     * Kept as the raw payload string so an unrecognized value survives; getType resolves it each
     * time it is called.
     */
    @Expose
    @SerializedName("type")
    private String typeStr;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("carepath_id")
    private String carepathID;

    @Expose
    @SerializedName("event_id")
    private String eventID;

    @Expose
    @SerializedName("comment_id")
    private String commentID;

    /**
     * Left false when the payload has no silent key and for every locally built instance.
     */
    @Expose
    @SerializedName("silent")
    private boolean silent;

    /**
     * Used by the local factories; every field starts null and silent false.
     */
    private BdyNotification () {}

    /**
     * Reads in exactly the order writeToParcel writes: silent byte, carepath, type, event,
     * comment, message. Changing one order without the other shifts every later field into the
     * wrong slot.
     */
    private BdyNotification (Parcel in) {
        silent     = in.readByte() != 0;
        carepathID = in.readString();
        typeStr     = in.readString();
        eventID    = in.readString();
        commentID = in.readString();
        message    = in.readString();
    }

    /**
     * Unlike the Bundle variant, this does not replace an unresolvable type with a fresh UNKNOWN
     * instance, although getType still reports UNKNOWN for it.
     */
    public static BdyNotification parse (Map<String, String> jsonMap) {
        JSONObject jsonData = new JSONObject(jsonMap);
        return GsonHelper.INSTANCE.parse(jsonData.toString(), BdyNotification.class);
    }

    /**
     * Builds a local conversation notification with a localized message and no carepath, event or
     * comment ID.
     */
    public static BdyNotification general (Context context) {
        BdyNotification bdyNotification = new BdyNotification();
        bdyNotification.message = context.getString(R.string.notification_convo_msg);
        bdyNotification.typeStr = BdyNotificationType.CAREPATH_NEW_MESSAGE.name();
        return bdyNotification;
    }

    public static BdyNotification carepathRemoved (Context context) {
        BdyNotification bdyNotification = new BdyNotification();
        bdyNotification.message = context.getString(R.string.notification_carepath_removed_msg);
        bdyNotification.typeStr = BdyNotificationType.CAREPATH_REMOVED.name();
        return bdyNotification;
    }

    /**
     * A null bundle or a value that JSONObject rejects yields UNKNOWN. A parsed payload whose type
     * does not resolve is also swapped for a bare UNKNOWN, so its message and IDs are dropped.
     */
    public static BdyNotification parse (Bundle dataBundle) {
        if (dataBundle == null) {
            return Unknown();
        }

        JSONObject jsonObject = new JSONObject();
        for (String key : dataBundle.keySet()) {
            try {
                // wrap turns each Bundle value into a JSON-compatible form, so a key "type"
                // holding "event_changed" becomes {"type":"event_changed"} for Gson.
                jsonObject.put(key, JSONObject.wrap(dataBundle.get(key)));
            } catch (JSONException e) {
                return Unknown();
            }
        }

        BdyNotification bdyNotification = GsonHelper.INSTANCE.parse(jsonObject.toString(), BdyNotification.class);
        return bdyNotification.isUnknown() ? Unknown() : bdyNotification;
    }

    private static BdyNotification Unknown () {
        BdyNotification bdyNotification = new BdyNotification();
        bdyNotification.typeStr = BdyNotificationType.UNKNOWN.name();
        return bdyNotification;
    }

    public boolean isUnknown() {
        return getType() == BdyNotificationType.UNKNOWN;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getCarepathID() {
        return carepathID;
    }

    public String getEventID() {
        return eventID;
    }

    public String getCommentID () {
        return commentID;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device language, e.g.
     * "event_changed" becomes EVENT_CHANGED. A null typeStr throws NullPointerException at
     * toUpperCase and an unmatched name throws IllegalArgumentException; both give UNKNOWN.
     */
    public BdyNotificationType getType() {
        try {
            return BdyNotificationType.valueOf(typeStr.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return BdyNotificationType.UNKNOWN;
        } catch (NullPointerException e) {
            return BdyNotificationType.UNKNOWN;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // silent is written as byte 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeString(carepathID);
        dest.writeString(typeStr);
        dest.writeString(eventID);
        dest.writeString(commentID);
        dest.writeString(message);
    }

    /**
     * True only for CAREPATH_NEW_MESSAGE and CAREPATH_REMOVED_MESSAGE, the same two types that
     * handle sends to the conversation handler.
     */
    public boolean isConversationType () {
        return Arrays.asList(
                BdyNotificationType.CAREPATH_NEW_MESSAGE,
                BdyNotificationType.CAREPATH_REMOVED_MESSAGE
        ).contains(getType());
    }

    /**
     * PATIENT_UPDATED and UNKNOWN reach default and change nothing.
     */
    public void handle (Context context) {
        switch (getType()) {
            case CAREPATH_REMOVED_MESSAGE:
            case CAREPATH_NEW_MESSAGE:
                handleConversationNotification(context);
                break;
            case CAREPATH_REMINDED:
            case CAREPATH_CHANGED:
            case CAREPATH_SUBSCRIBED:
            case CAREPATH_FORM_APPROVED:
            case CAREPATH_REMOVED:
                handleCarepathNotification(context);
                break;
            case EVENT_REMINDED:
            case EVENT_ACKNOWLEDGED:
            case EVENT_CHANGED:
                handleEventNotification(context);
                break;
            default:
        }
    }

    private void handleConversationNotification (Context context) {
        SPHelper spHelper = SPHelper.getInstance(context);
        RealmAgent realmAgent = RealmAgent.getInstance();

        switch (getType()) {
            case CAREPATH_NEW_MESSAGE:
                // Records the new comment's ID under the "ConvoNewItems" string set key.
                spHelper.storeStringSet("ConvoNewItems", commentID);
                break;
            // Removes the stored Comment whose primary key equals this notification's comment ID;
            // success needs no further action.
            case CAREPATH_REMOVED_MESSAGE:
                // A failure of the delete is logged here.
                realmAgent.deleteByPrimaryKey(Comment.class, getCommentID()).subscribe(response -> {}, throwable -> {
                    ErrorHandler.logError(throwable, "Delete comment failed when triggered by notification");
                });
                break;
        }
    }

    private void handleCarepathNotification (Context context) {
        SPHelper spHelper = SPHelper.getInstance(context);
        RealmAgent realmAgent = RealmAgent.getInstance();

        switch (getType()) {
            // Reminders and subscriptions need no local change here.
            case CAREPATH_REMINDED:
            case CAREPATH_SUBSCRIBED:
                break;
            // An approved form is handled like an acknowledged event: its timeline item is marked
            // done and its quiz items are deleted.
            case CAREPATH_FORM_APPROVED:
                ackItem(realmAgent, getEventID());
                break;
            case CAREPATH_CHANGED:
                // Clears cached timeline and questionnaire data, then records CAREPATH_UPDATE
                // under "CarepathStatus".
                cleanCarepathStore(realmAgent);
                spHelper.storeString("CarepathStatus", Carepath.CarepathStatus.CAREPATH_UPDATE.name());
                break;
            case CAREPATH_REMOVED:
                // Removal calls SignOutHelper.cleanStore with true instead of clearing only the
                // carepath data, then stores the same CAREPATH_UPDATE status.
                SignOutHelper.cleanStore(context, true);
                spHelper.storeString("CarepathStatus", Carepath.CarepathStatus.CAREPATH_UPDATE.name());
                break;
        }
    }

    private void handleEventNotification (Context context) {
        SPHelper spHelper = SPHelper.getInstance(context);
        RealmAgent realmAgent = RealmAgent.getInstance();

        switch (getType()) {
            case EVENT_REMINDED:
                break;
            case EVENT_CHANGED:
                // Records the changed event's ID under the "UpdateItems" string set key.
                spHelper.storeStringSet("UpdateItems", eventID);
                break;
            case EVENT_ACKNOWLEDGED:
                ackItem(realmAgent, getEventID());
                break;
        }
    }

    /**
     * Each deletion starts from the previous one's result, so timeline items, quiz holders, quiz
     * items and answers go in that order. An error ends the chain, the later deletions do not run,
     * and one log entry is written.
     */
    private void cleanCarepathStore (RealmAgent realmAgent) {
        realmAgent
                .deleteAll(TimelineItem.class)
                .flatMap(response -> realmAgent.deleteAll(QuizHolder.class))
                .flatMap(response -> realmAgent.deleteAll(QuizItem.class))
                .flatMap(response -> realmAgent.deleteAll(QuestionAnswer.class))
                .subscribe(response -> {}, throwable -> {
                    ErrorHandler.logError(throwable, "Delete carepath store when triggered by notification failed");
                });
    }

    /**
     * Starts two independent operations for the same ID: marking the timeline item done and
     * deleting quiz items whose eventID field matches. Neither one waits for the other or depends
     * on its outcome.
     */
    private void ackItem (RealmAgent realmAgent, String itemId) {
        TimelineItemAction
                .INSTANCE
                .done(realmAgent, itemId)
                .subscribe(response -> {}, throwable -> {
                    // a missing timeline item is not worth logging
                    if (throwable instanceof NoSuchElementException) {}
                    else {
                        // Other errors are logged with the item ID so the failing item can be
                        // traced.
                        ErrorHandler.logError(throwable, "Update timeline item to done failed when triggered by notification","TimelineItem Id is : "+itemId);
                    }
                });

        realmAgent
                .deleteByKey(QuizItem.class, "eventID", itemId)
                .subscribe(response -> {}, throwable -> {
                    ErrorHandler.logError(throwable, "Delete quiz item failed when triggered by notification");
                });
    }
}
