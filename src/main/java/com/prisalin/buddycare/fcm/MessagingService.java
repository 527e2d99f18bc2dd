/*
 * Receives Firebase data messages, drops any whose carepath ID differs from the stored
 * "OperationID", and routes the rest by notification type to a handler. The handlers update Realm
 * tables and shared preferences, post EventBus events so open screens can refresh, and may return
 * a NotificationPayload. onMessageReceived then shows that payload through initNotify unless it is
 * silent. Notification IDs come from getUniqueInteger applied to the carepath or event ID, or from
 * the current time for reminders without an event ID. onNewToken sends a refreshed registration
 * token to the server.
 */
package com.prisalin.buddycare.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.CarepathStatusUpdateEvent;
import com.prisalin.buddycare.model.event.MessageDeleteEvent;
import com.prisalin.buddycare.model.event.MessageReceiveEvent;
import com.prisalin.buddycare.model.event.TimelineItemUpdateEvent;
import com.prisalin.buddycare.model.event.TimelineUpdateEvent;
import com.prisalin.buddycare.model.logic.message.MessageDelete;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.model.FCMModel;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.notification.BdyNotification;
import com.prisalin.buddycare.model.pojo.notification.BdyNotificationType;
import com.prisalin.buddycare.model.pojo.notification.NotificationPayload;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizHolder;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.utils.undefined.UniqueInteger;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.heraeus.heraeuscare.R;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * <p>
 * Service for handling firebase messaging service listener and notification building
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Must match the channel created in initNotify and the one passed to the builder in
     * buildNotification; on Android O and later a notification posted to a channel that was never
     * created is not shown.
     */
    public static final String BUDDY_CHANNEL = "BuddyNotificationChannel";
    /**
     * Fallback ID when an ID string cannot be turned into an integer, so all such notifications
     * share this one slot.
     */
    private static final int NOT_EVENT_NOTIFICATION_ID = 0x270F;

    /**
     * Event notifications use the event ID's integer when there is one; otherwise the ID is built
     * from the current day, time and milliseconds, so separate reminders get separate slots.
     */
    private static int getScheduledID(BdyNotification bdyNotification) {
        String eventID = bdyNotification.getEventID();
        if (eventID != null) return getUniqueInteger(eventID);
        // Example: day 31 at 23:59:59.999 formats as "31235959999", which is 31,235,959,999; taken
        // modulo 2,147,483,647 that gives 1,171,188,941.
        Date date = new Date();

        // the formatted timestamp can exceed the int range, so reduce it into range
        return (int) (Long.parseLong(new SimpleDateFormat("ddHHmmssSS", Locale.US).format(date)) % Integer.MAX_VALUE);
    }

    /**
     * Turns an ID string into a notification or request-code integer; if UniqueInteger throws
     * NoSuchAlgorithmException or NullPointerException (for instance on a null ID),
     * NOT_EVENT_NOTIFICATION_ID is returned instead.
     */
    private static int getUniqueInteger(String uid) {
        int uniqueInteger = NOT_EVENT_NOTIFICATION_ID;
        try {
            uniqueInteger = UniqueInteger.getUniqueIntegerFromUuid(uid);
        } catch (NoSuchAlgorithmException | NullPointerException ignored) {
        }

        return uniqueInteger;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        Timber.e("onMessageReceived: " + data);
        if (data == null) return;

        final BdyNotification notification = BdyNotification.parse(data);
        //only handle notifications for the carepath currently in progress
        SPHelper spHelper = SPHelper.getInstance(getApplicationContext());
        String operationID = spHelper.getString("OperationID");
        String carepathID = notification.getCarepathID();
        // operationID.equals is only reached once the validity check has passed, so a missing
        // stored ID returns here rather than being dereferenced.
        if (!Validator.isStringsValid(operationID, carepathID)
                || !operationID.equals(carepathID)) return;

        NotificationPayload notificationPayload = null;
        BdyNotificationType type = notification.getType();
        // Types without a case leave notificationPayload null, so nothing is shown for them.
        switch (type) {
            case CAREPATH_NEW_MESSAGE:
            case CAREPATH_REMOVED_MESSAGE:
                notificationPayload = conversationHandler(notification, spHelper);
                break;
            case CAREPATH_CHANGED:
            case CAREPATH_FORM_APPROVED:
            case CAREPATH_REMOVED:
            case CAREPATH_SUBSCRIBED:
            case CAREPATH_REMINDED:
                notificationPayload = carepathHandler(notification, spHelper);
                break;
            case PATIENT_UPDATED:
                notificationPayload = patientHandler(notification, spHelper);
                break;
            case EVENT_ACKNOWLEDGED:
            case EVENT_CHANGED:
            case EVENT_REMINDED:
                notificationPayload = eventHandler(notification);
                break;
        }

        //build and dispatch to user
        if (notificationPayload != null && !notificationPayload.isSilent()) {
            // By this point the handler has already updated the stores and posted its events, so
            // the silent flag only suppresses the visible notification.
            initNotify(notificationPayload);
        }
    }

    /**
     * Initialize notification for carepath update
     *
     * @param notificationPayload {@link NotificationPayload} object to be sent to user
     */
    private void initNotify(NotificationPayload notificationPayload) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Creating the channel on every message is harmless: for an existing channel ID Android
        // keeps the user's importance setting and updates only the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(BUDDY_CHANNEL, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification is identified by the package-name tag plus the ID, so a later notify
        // with the same tag and ID replaces the one already shown.
        notificationManager.notify(getPackageName(),
                notificationPayload.getNotificationID(), notificationPayload.getNotification());
    }

    /**
     * Handles conversation messages. For a new message the receive event is posted first, so an
     * open chat refreshes even when no notification is shown. For a removed message all stored
     * messages are deleted and a delete event is posted, with no notification.
     */
    @Nullable
    private NotificationPayload conversationHandler(BdyNotification notification, SPHelper spHelper) {
        BdyNotificationType conversationType = notification.getType();
        switch (conversationType) {
            case CAREPATH_NEW_MESSAGE:
                MessageReceiveEvent event = new MessageReceiveEvent(BaseEvent.Status.NEED_UPDATE);
                String commentID = notification.getCommentID();
                event.setCommentID(commentID);
                EventBus.getDefault().post(event);

                // While the conversation screen is marked open the user is already looking at it,
                // so the comment is neither recorded as new nor notified.
                if (spHelper.getBoolean("ConvoOpen")) return null;

                SPHelper.getInstance(getApplicationContext())
                        .storeStringSet("ConvoNewItems", commentID);
                // The ID comes from the carepath, not the comment, so new-message notifications
                // for one carepath use one slot.
                int notificationID = getUniqueInteger(notification.getCarepathID());
                Notification notificationBuild = buildNotification(notification, notificationID);
                return new NotificationPayload(notificationID, notificationBuild, notification.isSilent());
            case CAREPATH_REMOVED_MESSAGE:
                MessageDelete.INSTANCE.deleteAll(RealmAgent.getInstance())
                        .subscribe(response -> {
                        }, e -> ErrorHandler.logError(e, "Delete comment when triggered by notification failed"));
                // Posted right after subscribing to the delete, without waiting for its result.
                MessageDeleteEvent deleteEvent = new MessageDeleteEvent(BaseEvent.Status.NEED_UPDATE);
                EventBus.getDefault().post(deleteEvent);
                break;
        }
        return null;
    }

    /**
     * Every branch keys its notification to the carepath ID. Form approval marks the event done
     * and shows the server's text. A carepath change clears the carepath tables and shows generic
     * text. Removal cleans the whole store and shows the removed text. Subscription and reminder
     * notifications show the server's text unchanged.
     */
    @Nullable
    private NotificationPayload carepathHandler(BdyNotification notification, SPHelper spHelper) {
        int uniqueInteger = getUniqueInteger(notification.getCarepathID());
        NotificationPayload notificationPayload = null;
        BdyNotificationType carepathType = notification.getType();
        switch (carepathType) {
            case CAREPATH_FORM_APPROVED:
                String eventID = notification.getEventID();
                ackItem(eventID);
                EventBus.getDefault().post(new TimelineUpdateEvent(BaseEvent.Status.NEED_UPDATE));
                Notification notificationBuild = buildNotification(notification, uniqueInteger);
                notificationPayload = new NotificationPayload(uniqueInteger, notificationBuild, notification.isSilent());
                break;
            case CAREPATH_CHANGED:
                EventBus.getDefault().post(new CarepathStatusUpdateEvent(BaseEvent.Status.NEED_UPDATE));
                // The status event is posted before this clean-up is started, and the clean-up
                // runs through subscriptions, so listeners may react before the tables are empty.
                cleanCarepathStore();
                spHelper.storeString("CarepathStatus",
                        Carepath.CarepathStatus.CAREPATH_UPDATE.name());
                // The generic text replaces the server's message, but the silent flag is still
                // taken from the original notification.
                BdyNotification generticNotification = BdyNotification.general(getApplicationContext());
                notificationBuild = buildNotification(generticNotification, uniqueInteger);
                notificationPayload = new NotificationPayload(uniqueInteger, notificationBuild, notification.isSilent());
                break;
            case CAREPATH_REMOVED:
                SignOutHelper.cleanStore(getApplicationContext(), true);
                EventBus.getDefault()
                        .post(new CarepathStatusUpdateEvent(BaseEvent.Status.NEED_UPDATE));
                spHelper.storeString("CarepathStatus",
                        Carepath.CarepathStatus.CAREPATH_UPDATE.name());
                BdyNotification carpathRemoved = BdyNotification.carepathRemoved(getApplicationContext());
                notificationBuild = buildNotification(carpathRemoved, uniqueInteger);
                notificationPayload = new NotificationPayload(uniqueInteger, notificationBuild, notification.isSilent());
                break;
            case CAREPATH_SUBSCRIBED:
            case CAREPATH_REMINDED:
                notificationBuild = buildNotification(notification, uniqueInteger);
                notificationPayload = new NotificationPayload(uniqueInteger, notificationBuild, notification.isSilent());
                break;
        }
        return notificationPayload;
    }

    /**
     * Only records PATIENT_UPDATE as the carepath status and posts a status event; returning null
     * means no notification is shown.
     */
    private NotificationPayload patientHandler(BdyNotification notification, SPHelper spHelper) {
        spHelper.storeString("CarepathStatus",
                Carepath.CarepathStatus.PATIENT_UPDATE.name());
        EventBus.getDefault()
                .post(new CarepathStatusUpdateEvent(BaseEvent.Status.NEED_UPDATE));
        return null;
    }

    /**
     * The deletes are chained with flatMap, so each table is cleared only after the previous
     * delete emits; an error stops the remaining deletes and is logged once.
     */
    private void cleanCarepathStore() {
        RealmAgent dbAgent = RealmAgent.getInstance();
        dbAgent.deleteAll(TimelineItem.class)
                .flatMap(response -> dbAgent.deleteAll(QuizHolder.class))
                .flatMap(response -> dbAgent.deleteAll(QuizItem.class))
                .flatMap(response -> dbAgent.deleteAll(QuestionAnswer.class))
                .flatMap(response -> dbAgent.deleteAll(CarepathDate.class))
                .subscribe(response -> {
                }, e -> ErrorHandler.logError(e, "Delete carepath store when triggered by notification failed"));
    }

    /**
     * Event notifications. scheduledID is computed up front but is used only by the reminder and
     * acknowledge branches; a changed event records its ID under "UpdateItems" and shows generic
     * text in the carepath's slot.
     */
    @Nullable
    private NotificationPayload eventHandler(BdyNotification notification) {
        NotificationPayload notificationPayload = null;
        BdyNotificationType eventType = notification.getType();
        int scheduledID = getScheduledID(notification);

        switch (eventType) {
            case EVENT_CHANGED:
                String eventID = notification.getEventID();
                TimelineItemUpdateEvent changedEvent =
                        new TimelineItemUpdateEvent(BaseEvent.Status.NEED_UPDATE, eventID);
                EventBus.getDefault().post(changedEvent);

                SPHelper.getInstance(getApplicationContext())
                        .storeStringSet("UpdateItems", eventID);

                int generalID = getUniqueInteger(notification.getCarepathID());
                BdyNotification generticNotification = BdyNotification.general(getApplicationContext());
                Notification genericBuild = buildNotification(generticNotification, generalID);
                notificationPayload = new NotificationPayload(generalID, genericBuild, notification.isSilent());
                break;
            case EVENT_REMINDED:
                notificationPayload =
                        new NotificationPayload(
                                scheduledID,
                                buildNotification(notification, scheduledID),
                                notification.isSilent());
                break;
            case EVENT_ACKNOWLEDGED:
                String itemID = notification.getEventID();
                ackItem(itemID);
                EventBus.getDefault().post(new TimelineUpdateEvent(BaseEvent.Status.NEED_UPDATE));
                // Cancels the notification with the integer derived from the acknowledged item's
                // ID, before the acknowledgement itself is shown under scheduledID.
                cancelNotification(getUniqueInteger(itemID));
                notificationPayload =
                        new NotificationPayload(
                                scheduledID,
                                buildNotification(notification, scheduledID),
                                notification.isSilent());
                break;
        }

        return notificationPayload;
    }

    /**
     * Marks the timeline item done and deletes quiz items whose eventID matches; the two
     * operations are subscribed separately, and neither waits for the other.
     */
    private void ackItem(String eventID) {
        RealmAgent dbAgent = RealmAgent.getInstance();
        TimelineItemAction.INSTANCE.done(dbAgent, eventID)
                .subscribe(item -> {

                }, e -> {
                    // A NoSuchElementException here is treated as nothing to update and is not
                    // logged.
                    if (e instanceof NoSuchElementException) {
                        return;
                    }
                    ErrorHandler.logError(e,
                            "Update timeline item to done failed when triggered by notification",
                            "TimelineItem Id is : " + eventID);
                });

        dbAgent.deleteByKey(QuizItem.class, "eventID", eventID)
                .subscribe(response -> {
                }, e -> ErrorHandler.logError(e, "Delete quiz item failed when triggered by notification"));
    }

    /**
     * Cancels by ID alone, with no tag; does nothing when the notification manager is unavailable.
     */
    public void cancelNotification(int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) getSystemService(ns);

        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * Build notification about current carepath in progress
     *
     * @param notification {@link BdyNotification} object
     * @return notification object
     */
    private Notification buildNotification(BdyNotification notification, int uniqueInteger) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.mipmap.launch_android);
        //this intent is intended to relaunch the app from recent OR notification center
        Intent newIntent = new Intent(getApplicationContext(), AccessSecuredActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("AuthRelative", true)
                .putExtra("BdyNotification", notification);

        // addParentStack adds the parent activities of AccessSecuredActivity, so pressing back
        // from the opened screen goes to its parent instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(AccessSecuredActivity.class);
        taskStackBuilder.addNextIntent(newIntent);

        // The request code is the notification ID, so notifications in the same slot reuse one
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the newest
        // BdyNotification; different IDs keep separate intents.
        PendingIntent resultPendingIntent =
                taskStackBuilder.getPendingIntent(uniqueInteger, PendingIntent.FLAG_UPDATE_CURRENT);

        //generate BigTextStyle for notification
        NotificationCompat.BigTextStyle
                bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));
        // The expanded text uses the raw message, while the collapsed text below falls back to a
        // default.
        bigTextStyle.bigText(notification.getMessage());

        // Example: an empty or invalid message shows notification_convo_msg; any valid message is
        // shown as it is.
        String notificationMsg =
                Validator.isStringsValid(notification.getMessage())
                        ? notification.getMessage()
                        : getString(R.string.notification_convo_msg);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), BUDDY_CHANNEL);
        // DEFAULT_ALL asks for sound, vibration and lights on versions before O; from O on, the
        // channel's settings decide.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setSmallIcon(R.drawable.timeline_infopackage_i);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(notificationMsg);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setStyle(bigTextStyle);
        // Removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        return mBuilder.build();
    }

    /**
     * Called when a new registration token is generated; registers it with the server.
     */
    @Override
    public void onNewToken(String refreshedToken) {

        //register new device to server
        FCMModel fcmModel = new FCMModel(getApplicationContext());

        // All four callbacks are empty, so neither success nor failure of the registration has any
        // effect here.
        MySubscriber<FCMResponse> fcmResponseMySubscriber = new MySubscriber<FCMResponse>() {
            @Override
            public void onBegin() {
                //Empty Implementation
            }

            @Override
            public void onComplete() {
                //Empty Implementation
            }

            @Override
            public void onError(Throwable t) {
                //Empty Implementation
            }

            @Override
            public void onNext(FCMResponse fcmResponse) {
                //Empty Implementation
            }

        };

        // The result is ignored, so a failed registration is not reported or retried here; the
        // subscription is left to finish, as releasing it at once would cancel the request.
        fcmModel.sendRegistrationToServer(fcmResponseMySubscriber, refreshedToken,
                TokenHelper.getInstance(getApplicationContext()));
        // Called right after the request is started; nothing here waits for the server's reply
        // first.
        fcmModel.closeRealm();
    }
}
