/*
 * Works out how a questionnaire event should be shown. It reads the event's TimelineItem and
 * QuizHolder from storage, derives an EventState from the dates, the status and whether the holder
 * has question IDs, and picks three localized strings for that state. It also chooses a protection
 * type from the real-user flag and the SSO and AccessSecured features, then packs everything into
 * an EventStateDetail. Any error, including a missing timeline item, becomes
 * EventStateDetail.error().
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import android.content.Context;

import com.prisalin.buddycare.model.pojo.additional.EventStateDetail;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizHolder;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.fragment.others.AdditionalFragment.EventState;
import com.heraeus.heraeuscare.R;

import io.reactivex.Single;

public enum QuestState {
    Instance;

    public Single<EventStateDetail> load(RealmAgent realmComponent, SPHelper spHelper, Context context, String eventId) {
        // A missing holder is replaced by an empty one, so the state can still be computed; it
        // then counts as having no question IDs.
        final Single<QuizHolder> quizHolder = realmComponent.read(QuizHolder.class)
                .filter(holder -> eventId.equals(holder.getEventID()))
                .defaultIfEmpty(QuizHolder.empty())
                .firstOrError();

        // firstOrError fails when no timeline item has the event ID, and onErrorReturnItem turns
        // that failure into the error detail.
        final Single<TimelineItem> timelineItem = realmComponent.read(TimelineItem.class)
                .filter(item -> eventId.equals(item.getID()))
                .firstOrError();

        final boolean isRealUser = spHelper.getBoolean("isRealUser");
        final boolean isSSOActive = FeatureHelper.getInstance(context).isFeatureActive("SSO");
        final boolean isAccessSecureActive = FeatureHelper.getInstance(context).isFeatureActive("AccessSecured");
        // timelineItem is zipped twice, so the timeline items are read from storage twice per
        // subscription.
        return timelineItem.zipWith(quizHolder, (item, holder) -> findState(item, holder))
                .zipWith(timelineItem, (state, item) -> {
                    final String[] strings = getStrings(state, item.getOpenDate(), context);
                    final String category = item.getCategory();


                    // Only real users are protected, and items whose icon type is
                    // POST_OPERATIVE_FEEDBACK (compared ignoring case) are never protected.
                    final boolean protectedItem = isRealUser &&
                            !"POST_OPERATIVE_FEEDBACK".equalsIgnoreCase(item.getIconType());

                    EventStateDetail.ProtectType protectType;
                    // AccessSecured takes priority over a password. With AccessSecured off and SSO
                    // on, a protected item first gets PASSWORD, and the check below turns it into
                    // EMPTY.
                    if (isAccessSecureActive && protectedItem) {
                        protectType = EventStateDetail.ProtectType.ACCESS_SECURED;
                    } else if (protectedItem) {
                        protectType = EventStateDetail.ProtectType.PASSWORD;
                    } else {
                        protectType = EventStateDetail.ProtectType.EMPTY;
                    }

                    if (protectType == EventStateDetail.ProtectType.PASSWORD && isSSOActive) {
                        // SSO feature trumps password feature. If SSO feature is active and the protect type
                        // should be password, then the protect type should be empty.
                        protectType = EventStateDetail.ProtectType.EMPTY;
                    }

                    return new EventStateDetail(state, strings, protectType, category);
                })
                .onErrorReturnItem(EventStateDetail.error());
    }

    /**
     * Slot 0 holds the message and slots 1 and 2 hold the button labels. A state not listed in the
     * switch leaves all three slots null.
     */
    private String[] getStrings(EventState state, String openDate, Context context) {
        String[] strings = new String[3];
        switch (state) {
            case STATE_PENDING:
                strings[0] = context.getString(R.string.additional_text_quest_pending);
                strings[1] = context.getString(R.string.additional_btn_preview);
                strings[2] = context.getString(R.string.additional_btn_ok);
                break;
            case STATE_EARLY:
                // Only the early state puts the open date, as a month and day, into its message.
                final TimeHelper startDate = new TimeHelper(openDate);
                strings[0] = context.getString(R.string.additional_text_quest_early, startDate.getMonthDate());
                strings[1] = context.getString(R.string.additional_btn_preview);
                strings[2] = context.getString(R.string.additional_btn_ok);
                break;
            case STATE_ACTIVE:
                strings[0] = context.getString(R.string.additional_text_quest_start);
                strings[1] = context.getString(R.string.additional_btn_preview);
                strings[2] = context.getString(R.string.additional_btn_start);
                break;
            case STATE_CONTINUE:
                strings[0] = context.getString(R.string.additional_text_quest_continue);
                strings[1] = context.getString(R.string.additional_btn_continue);
                strings[2] = context.getString(R.string.additional_btn_ok);
                break;
            case STATE_DONE:
                strings[0] = context.getString(R.string.additional_text_quest_done);
                strings[1] = context.getString(R.string.additional_btn_review);
                strings[2] = context.getString(R.string.additional_btn_ok);
                break;
            case STATE_EXPIRED:
                strings[0] = context.getString(R.string.additional_text_quest_expire);
                strings[1] = context.getString(R.string.additional_btn_preview);
                strings[2] = context.getString(R.string.additional_btn_ok);
                break;
        }
        return strings;
    }


    /**
     * Pending is checked first and returns at once, so a pending item is never marked done.
     */
    private EventState findState(TimelineItem item, QuizHolder holder) {

        if (item.isPending()) return EventState.STATE_PENDING;

        final TimeHelper start = new TimeHelper(item.getOpenDate());
        final TimeHelper end = new TimeHelper(item.getExpireDate());
        // emptyAnswer is true when the holder lists no question IDs, which always holds for
        // QuizHolder.empty().
        final boolean emptyAnswer = holder.getQuizIDs().isEmpty();

        EventState state;
        // When the start is neither in the future nor in the past, for example at the exact
        // current instant, the final else also gives STATE_EARLY.
        if (start.isInFuture()) state = EventState.STATE_EARLY;
        else if (start.isInPast() && end.isInFuture()) {
            state = emptyAnswer ? EventState.STATE_ACTIVE : EventState.STATE_CONTINUE;
        } else if (end.isInPast()) state = EventState.STATE_EXPIRED;
        else state = EventState.STATE_EARLY;

        // DONE or REVIEWED overrides the date-based state. For example an open date of yesterday,
        // an expiry of tomorrow, a holder with three IDs and any other status gives
        // STATE_CONTINUE.
        if (item.getStatusCode().equals("DONE") || item.getStatusCode().equals("REVIEWED")) {
            state = EventState.STATE_DONE;
        }

        return state;
    }
}
