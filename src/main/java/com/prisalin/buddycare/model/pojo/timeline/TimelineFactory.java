/*
 * Converts a server timeline response into a Timeline of TimelineItems. generateTimeline maps
 * every scheduled Meta and then every pending Meta through mapToItem, keeping that order.
 * mapToItem copies the core fields, looks up the linked CarepathDate through the RealmAgent, and
 * adds transport, info, video and date-choice details according to the event type and icon type.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.heraeus.heraeuscare.R;

import io.realm.RealmList;

import java.util.Collection;

import timber.log.Timber;

public enum TimelineFactory {

    /**
     * With no constants the enum only holds static methods and can't be instantiated.
     */
    ;

    public static Timeline generateTimeline(TimelineResponse timelineResponse, RealmAgent realmAgent) {

        RealmList<TimelineItem> timelineItems = buildTimelineItems(timelineResponse, realmAgent);

        Timeline timeline = Timeline.with(timelineItems);
        return timeline;
    }

    private static RealmList<TimelineItem> buildTimelineItems(TimelineResponse timelineResponse, RealmAgent realmAgent) {

        RealmList<TimelineItem> result = new RealmList<>();
        for (Meta meta : timelineResponse.getScheduledMeta()) {
            result.add(mapToItem(meta,realmAgent));
        }


        for (Meta meta : timelineResponse.getPendingMeta()) {
            result.add(mapToItem(meta,realmAgent));
        }
        return result;
    }

    public static TimelineItem mapToItem(Meta meta, RealmAgent realmAgent) {
        TimelineItem timelineItem;
        Action action = meta.getAction();
        timelineItem = new TimelineItem(meta.getId(), meta.getTitle(), meta.getBody(), meta.getIconType(), meta.getActiveAt(), meta.getSubtitle(), meta.getExpiresAt(), meta.getDeadlineAt(), meta.getDurative(), meta.getStatusCode());

        // Takes the first stored CarepathDate whose id equals the event's timeline ID; if none
        // matches, blockingFirst returns the new CarepathDate given as the default, so the
        // date-only flag comes from that object's initial state.
        CarepathDate carepathDate = realmAgent.read(CarepathDate.class).filter(cpDate -> cpDate.getId().equals(meta.getTimelineID())).blockingFirst(new CarepathDate());
        timelineItem.setDateOnly(carepathDate.isDateOnly());
        timelineItem.setTimelineID(meta.getTimelineID());
        timelineItem.setBodies(meta);
        timelineItem.setSubtitles(meta);
        timelineItem.setStatusCode(meta.getStatusCode());
        timelineItem.setTemplateID(meta.getTemplateID());

        // Null or empty images fall back to a fixed placeholder URL.
        if (meta.getImage() == null || meta.getImage().isEmpty()) {
            timelineItem.setImage("https://static.example/static-images/timeline_images/undefined.jpg ");
        } else {
            timelineItem.setImage(meta.getImage());
        }

        // Transport and info events need a non-null action, since action is read here without a
        // null check.
        if (meta.getEventType().equals(Meta.TYPE_TRANSPORT)) {
            timelineItem.setTransactions(buildTransactions(action.getTransports()));
        }

        if (meta.getEventType().equals(Meta.TYPE_INFO)) {
            timelineItem.setInfoID(action.getInfoID());
        }

        // A hospital tour with no choices in its JSON gets an empty list from buildDateChoice, not
        // null.
        if (meta.getIconType().equals("HOSPITAL_TOUR")) {
            timelineItem.setVideo(meta.getVideo(), meta.getVideoProvider());
            timelineItem.setDateChoices(buildDateChoice(action.getDateChoices()));
        }

        if (action != null && action.getCategory() != null) {
            timelineItem.setCategory(action.getCategory());
        }


        // Sets the video for any event that has either field; for a hospital tour this repeats the
        // earlier call with the same values.
        if (meta.getVideo() != null || meta.getVideoProvider() != null) {
            timelineItem.setVideo(meta.getVideo(), meta.getVideoProvider());
        }


        int drawableRes;


        // If the map returns null for an unknown icon type, unboxing it into int throws a
        // NullPointerException, which this catch turns into the info-package icon plus a logged
        // error, so the item is still built.
        try {
            drawableRes = TimelineIconTypeMap.ICON_MAP.get(meta.getIconType());
        } catch (RuntimeException e) {
            drawableRes = R.drawable.timeline_infopackage;
            Timber.e("doTimelineIcons: missing title " + meta.getIconType());
        }
        timelineItem.setDrawableID(drawableRes);
        return timelineItem;


    }

    /**
     * Null or empty input gives an empty RealmList, so the item never receives null choices.
     */
    private static Collection<DateChoice> buildDateChoice(Collection<Choice> choices) {
        Collection<DateChoice> dateChoices = new RealmList<>();
        if (choices != null && !choices.isEmpty()) {
            for (Choice choice : choices) {
                dateChoices.add(new DateChoice(choice));
            }
        }
        return dateChoices;
    }


    /**
     * A taxi keeps the first contact's content, or an empty string when it has no contacts; every
     * other mode keeps its address. transports must be non-null, and each mode must be present
     * because equals is called on it.
     */
    private static Collection<Transaction> buildTransactions(Iterable<Transport> transports) {
        Collection<Transaction> transactions = new RealmList<>();
        for (Transport transport : transports) {
            if (transport.getMode().equals("TAXI")) {
                String contactNumber = transport.getContacts().isEmpty() ? "" : transport.getContacts().get(0).getContent();
                transactions.add(new Transaction(transport.getMode(), contactNumber));
            } else {
                transactions.add(new Transaction(transport.getMode(), transport.getAddress()));

            }
        }

        return transactions;
    }
}
