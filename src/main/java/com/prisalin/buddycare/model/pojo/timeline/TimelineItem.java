/*
 * Holds one timeline entry that is stored with Realm and passed between Android components as a
 * Parcelable, and runs that entry's status lifecycle. update() compares the open, miss and expire
 * dates with the current time and moves the status to active, missed deadline or missed expiry.
 * Each move also swaps the shown subtitle and text for the matching variant copied in earlier by
 * setBodies and setSubtitles. updateToDone() closes the item, and the display helpers turn the
 * stored status into icons and short labels. Every field goes through the realmGet$/realmSet$
 * accessors, so a Realm-managed proxy subclass can redirect reads and writes to the database. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.model.pojo.undefined.StatusMap;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.heraeus.heraeuscare.R;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.TimelineItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Sorting a list of these items delegates to StatusMap.Status.isHigherThan, so the order depends
 * only on status and never on the dates.
 */
@RealmClass
public class TimelineItem implements RealmModel, Parcelable, Comparable<TimelineItem>, TimelineItemRealmProxyInterface {
    /**
     * Chooses the finishing state in updateToDone: true leads to the progress status and its
     * texts, false leads to the done status and its texts.
     */
    private boolean durative;

    private String title;
    private String text;
    private String iconType;
    /**
     * Raw status string. Most checks read it directly, so a stored NOW value is seen as NOW there;
     * only getStatusCode and the helpers built on it turn NOW into ACTIVE.
     */
    private String status;
    private String openDate;
    private String missDate;
    private String expireDate;
    /**
     * Realm primary key, so it identifies the stored row for this entry.
     */
    @PrimaryKey
    private String id;
    private String subtitle;
    /**
     * Replaced as a whole by setTransactions and the Parcel constructor, and exposed only through
     * a read-only view.
     */
    private RealmList<Transaction> transactions;
    private RealmList<DateChoice> dateChoices;
    private String image;
    /**
     * The body and subtitle variants below are per-status templates. update and updateToDone copy
     * the active, missed, expired, progress and done ones into text and subtitle.
     */
    private String bodyGeneric;
    private String bodyInactive;
    private String bodyActive;
    private String bodyMissed;
    private String bodyExpired;
    private String bodyProgress;
    private String bodyDone;
    /**
     * Of the generic and inactive variants, only subtitleInactive is read here, by getSubtitle.
     */
    private String subtitleGeneric;
    private String subtitleInactive;
    private String subtitleActive;
    private String subtitleMissed;
    private String subtitleExpired;
    private String subtitleProgress;
    private String subtitleDone;
    private String actionStatus;

    private String videoCode;
    private String category;
    private String timelineID;
    private String videoProvider;

    /**
     * When true, getIconSubtitle shows the pending label for items that are not done, not expired
     * and not answerable, in place of the status word or time.
     */
    private boolean dateOnly;
    /**
     * Plain int resource id, carried through the Parcel; nothing here reads it to draw.
     */
    private int drawableID;
    private String infoID;
    private String templateID;

    /**
     * Realm needs the proxy context injected before any realmSet$ call, so the injection comes
     * first. The Boolean durative is unboxed by realmSet$durative, so passing null throws a
     * NullPointerException. The status, the per-status texts, the lists and the video fields stay
     * unset here.
     */
    public TimelineItem(String id, String title, String text, String iconType, String openDate, String subtitle,
                        String expireDate, String missDate, Boolean durative, String actionStatus) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$title(title);
        realmSet$text(text);
        realmSet$iconType(iconType);
        realmSet$openDate(openDate);
        realmSet$subtitle(subtitle);
        realmSet$expireDate(expireDate);
        realmSet$durative(durative);
        realmSet$missDate(missDate);
        realmSet$actionStatus(actionStatus);
    }

    /**
     * Realm builds instances through this no-argument constructor; on a proxy it only injects the
     * object context.
     */
    public TimelineItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTemplateID() {
        return realmGet$templateID();
    }

    /**
     * Package-private fluent setter returning this, so a builder in the same package can chain
     * calls.
     */
    TimelineItem setTemplateID(String templateID) {
        realmSet$templateID(templateID);
        return this;
    }

    public String getInfoID() {
        return realmGet$infoID();
    }

    public TimelineItem setInfoID(String infoID) {
        realmSet$infoID(infoID);
        return this;
    }

    /**
     * Copies all seven body variants from meta, overwriting any earlier values. meta must not be
     * null. The visible text field is left alone until update or updateToDone picks a variant.
     */
    void setBodies(Meta meta) {
        realmSet$bodyGeneric(meta.getBodyGeneric());
        realmSet$bodyInactive(meta.getBodyInactive());
        realmSet$bodyActive(meta.getBodyActive());
        realmSet$bodyMissed(meta.getBodyMissed());
        realmSet$bodyExpired(meta.getBodyExpired());
        realmSet$bodyProgress(meta.getBodyProgress());
        realmSet$bodyDone(meta.getBodyDone());
    }

    /**
     * Copies the seven subtitle variants from meta. The visible subtitle is untouched, just as
     * setBodies leaves text alone.
     */
    void setSubtitles(Meta meta) {
        realmSet$subtitleInactive(meta.getSubtitleInactive());
        realmSet$subtitleActive(meta.getSubtitleActivite());
        realmSet$subtitleMissed(meta.getSubtitleMissed());
        realmSet$subtitleExpired(meta.getSubtitleExpired());
        realmSet$subtitleGeneric(meta.getSubtitleGeneric());
        realmSet$subtitleDone(meta.getSubtitleDone());
        realmSet$subtitleProgress(meta.getSubtitleProgress());
    }

    private boolean isDurative() {
        return realmGet$durative();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getText() {
        return realmGet$text();
    }

    public TimelineItem setText(String text) {
        realmSet$text(text);
        return this;
    }

    public String getIconType() {
        return realmGet$iconType();
    }

    /**
     * Turns NOW into ACTIVE so callers see one "current" state. For example, a stored NOW is
     * returned as ACTIVE, and any other value is returned as it is, including null.
     */
    public String getStatusCode() {
        return StatusMap.STATUS_NOW.equals(realmGet$status()) ? StatusMap.STATUS_ACTIVE : realmGet$status();
    }

    /**
     * Writes ACTIVE whenever NOW is given, so a NOW can reach the stored status only through
     * realmSet$status directly, such as from a Parcel.
     */
    TimelineItem setStatusCode(String status) {
        if (StatusMap.STATUS_NOW.equals(status)) {
            realmSet$status(StatusMap.STATUS_ACTIVE);
        } else {
            realmSet$status(status);
        }
        return this;
    }

    public String getOpenDate() {
        return realmGet$openDate();
    }

    String getMissDate() {
        return realmGet$missDate();
    }

    public String getExpireDate() {
        return realmGet$expireDate();
    }

    public String getID() {
        return realmGet$id();
    }

    /**
     * Falls back to the long local date and time of openDate in two cases: the item is inactive
     * with an empty inactive subtitle, or the current subtitle is empty. For example, status
     * INACTIVE with subtitleInactive "" gives the formatted open date even when subtitle is set.
     * Both strings are dereferenced, so a null subtitle, or a null inactive subtitle while
     * inactive, throws.
     */
    public String getSubtitle(Context context) {

        boolean activeSubtitleNotDefined = getStatusCode().equals(StatusMap.STATUS_INACTIVE) && realmGet$subtitleInactive().isEmpty();
        boolean subtitleEmpty = realmGet$subtitle().isEmpty();

        if (activeSubtitleNotDefined || subtitleEmpty) {
            return new TimeHelper(realmGet$openDate()).getLocalYearDateAndTimeLong(context);
        } else {
            return realmGet$subtitle();
        }

    }

    /**
     * Returns a read-only view, so add or remove on it throws UnsupportedOperationException. The
     * transactions list must have been set first, because Collections.unmodifiableList rejects
     * null.
     */
    public List<Transaction> getTransactions() {
        return Collections.unmodifiableList(realmGet$transactions());
    }

    /**
     * Drops any previous list and copies the given elements into a fresh RealmList, so later
     * changes to the caller's collection do not reach this item. A null collection throws.
     */
    TimelineItem setTransactions(Collection<Transaction> transactions) {
        realmSet$transactions(new RealmList<Transaction>());
        realmGet$transactions().addAll(transactions);
        return this;
    }

    /**
     * Same read-only view and non-null precondition as getTransactions.
     */
    public List<DateChoice> getDateChoices() {
        return Collections.unmodifiableList(realmGet$dateChoices());
    }


    /**
     * Same replace-and-copy rule as setTransactions.
     */
    TimelineItem setDateChoices(Collection<DateChoice> dateChoices) {
        realmSet$dateChoices(new RealmList<DateChoice>());
        realmGet$dateChoices().addAll(dateChoices);
        return this;
    }

    public String getActionStatus() {
        return realmGet$actionStatus();
    }

    public String getImage() {
        return realmGet$image();
    }

    public TimelineItem setImage(String image) {
        realmSet$image(image);
        return this;
    }


    public String getBodyActive() {
        return realmGet$bodyActive();
    }

    private String getBodyMissed() {
        return realmGet$bodyMissed();
    }

    private String getBodyExpired() {
        return realmGet$bodyExpired();
    }

    private String getBodyProgress() {
        return realmGet$bodyProgress();
    }

    private String getBodyDone() {
        return realmGet$bodyDone();
    }

    private String getSubtitleActive() {
        return realmGet$subtitleActive();
    }

    private String getSubtitleMissed() {
        return realmGet$subtitleMissed();
    }

    private String getSubtitleExpired() {
        return realmGet$subtitleExpired();
    }

    private String getSubtitleProgress() {
        return realmGet$subtitleProgress();
    }

    private String getSubtitleDone() {
        return realmGet$subtitleDone();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public TimelineItem setCategory(String category) {
        realmSet$category(category);
        return this;
    }

    /**
     * Treats done, in progress and reviewed all as finished. It reads the raw status, which must
     * not be null.
     */
    public boolean isDone() {
        return realmGet$status().equals(StatusMap.STATUS_DONE) || realmGet$status().equals(StatusMap.STATUS_PROGRESS) || realmGet$status().equals(StatusMap.STATUS_REVIEWED);
    }


    /**
     * Uses the raw status, so both NOW and ACTIVE count, while PROGRESS does not, unlike in
     * isTodo.
     */
    public boolean isTodoWithoutProgress() {
        return Arrays.asList(StatusMap.STATUS_ACTIVE, StatusMap.STATUS_NOW, StatusMap.STATUS_MISS_DEADLINE).contains(realmGet$status());
    }

    public boolean isQuestionnaireType() {
        return getIconType().equals("PREQUESTIONNAIRE") || getIconType().equals("POST_OPERATIVE_FEEDBACK");
    }

    /**
     * Goes through getStatusCode, so a stored NOW counts as answerable just like ACTIVE.
     */
    public boolean isAnswerable() {
        return getStatusCode().equals(StatusMap.STATUS_ACTIVE) || getStatusCode().equals(StatusMap.STATUS_MISS_DEADLINE);
    }

    /**
     * Raw status check. A stored NOW is not listed, so it gives false here even though
     * getStatusCode reports it as active.
     */
    public boolean isValid() {
        return Arrays.asList(StatusMap.STATUS_ACTIVE, StatusMap.STATUS_INACTIVE, StatusMap.STATUS_MISS_DEADLINE).contains(realmGet$status());
    }

    /**
     * Looks at the clock only. It can be true while the status has not yet moved to missed expiry,
     * because that happens only when update runs.
     */
    public boolean isExpired() {
        return new TimeHelper(realmGet$expireDate()).isInPast();
    }

    /**
     * Looks at the stored status only, unlike isExpired, which reads the expire date.
     */
    private boolean isExpiry() {
        return getStatusCode().equals(StatusMap.STATUS_MISS_EXPIRY);
    }

    public boolean isPainMeterType() {
        return getIconType().equals("PAINMETER_MORNING");
    }

    public String getVideoCode() {
        return realmGet$videoCode();
    }

    public String getTimelineID() {
        return realmGet$timelineID();
    }

    public void setTimelineID(String timelineID) {
        realmSet$timelineID(timelineID);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding or reordering a field
     * means changing both methods. Booleans travel as single bytes, where any non-zero byte means
     * true. Each typed list is rebuilt into a new RealmList, and a null list read back leaves that
     * RealmList empty.
     */
    protected TimelineItem(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$durative(in.readByte() != 0);
        realmSet$dateOnly(in.readByte() != 0);

        realmSet$title(in.readString());
        realmSet$text(in.readString());
        realmSet$iconType(in.readString());
        realmSet$status(in.readString());
        realmSet$openDate(in.readString());
        realmSet$missDate(in.readString());
        realmSet$expireDate(in.readString());
        realmSet$id(in.readString());
        realmSet$subtitle(in.readString());

        realmSet$transactions(new RealmList<Transaction>());
        List<Transaction> parcelTransactions = in.createTypedArrayList(Transaction.CREATOR);
        if (parcelTransactions != null) {
            realmGet$transactions().addAll(parcelTransactions);
        }

        realmSet$dateChoices(new RealmList<DateChoice>());
        List<DateChoice> parcelDateChoices = in.createTypedArrayList(DateChoice.CREATOR);
        if (parcelDateChoices != null) {
            realmGet$dateChoices().addAll(parcelDateChoices);
        }

        realmSet$image(in.readString());
        realmSet$bodyGeneric(in.readString());
        realmSet$bodyInactive(in.readString());
        realmSet$bodyActive(in.readString());
        realmSet$bodyMissed(in.readString());
        realmSet$bodyExpired(in.readString());
        realmSet$bodyProgress(in.readString());
        realmSet$bodyDone(in.readString());
        realmSet$subtitleGeneric(in.readString());
        realmSet$subtitleInactive(in.readString());
        realmSet$subtitleActive(in.readString());
        realmSet$subtitleMissed(in.readString());
        realmSet$subtitleExpired(in.readString());
        realmSet$subtitleProgress(in.readString());
        realmSet$subtitleDone(in.readString());
        realmSet$actionStatus(in.readString());
        realmSet$videoCode(in.readString());
        realmSet$category(in.readString());
        realmSet$timelineID(in.readString());
        realmSet$videoProvider(in.readString());
        realmSet$drawableID(in.readInt());
        realmSet$infoID(in.readString());
        realmSet$templateID(in.readString());
    }

    /**
     * Lets Android recreate items and arrays of items from a Parcel through the protected
     * constructor.
     */
    public static final Creator<TimelineItem> CREATOR = new Creator<TimelineItem>() {
        @Override
        public TimelineItem createFromParcel(Parcel in) {
            return new TimelineItem(in);
        }

        @Override
        public TimelineItem[] newArray(int size) {
            return new TimelineItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the booleans as bytes first, then the strings, the two typed lists, drawableID as an
     * int, and the last ids. This order is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (realmGet$durative() ? 1 : 0));
        dest.writeByte((byte) (realmGet$dateOnly() ? 1 : 0));
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$text());
        dest.writeString(realmGet$iconType());
        dest.writeString(realmGet$status());
        dest.writeString(realmGet$openDate());
        dest.writeString(realmGet$missDate());
        dest.writeString(realmGet$expireDate());
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$subtitle());
        dest.writeTypedList(realmGet$transactions());
        dest.writeTypedList(realmGet$dateChoices());
        dest.writeString(realmGet$image());
        dest.writeString(realmGet$bodyGeneric());
        dest.writeString(realmGet$bodyInactive());
        dest.writeString(realmGet$bodyActive());
        dest.writeString(realmGet$bodyMissed());
        dest.writeString(realmGet$bodyExpired());
        dest.writeString(realmGet$bodyProgress());
        dest.writeString(realmGet$bodyDone());
        dest.writeString(realmGet$subtitleGeneric());
        dest.writeString(realmGet$subtitleInactive());
        dest.writeString(realmGet$subtitleActive());
        dest.writeString(realmGet$subtitleMissed());
        dest.writeString(realmGet$subtitleExpired());
        dest.writeString(realmGet$subtitleProgress());
        dest.writeString(realmGet$subtitleDone());
        dest.writeString(realmGet$actionStatus());
        dest.writeString(realmGet$videoCode());
        dest.writeString(realmGet$category());
        dest.writeString(realmGet$timelineID());
        dest.writeString(realmGet$videoProvider());
        dest.writeInt(realmGet$drawableID());
        dest.writeString(realmGet$infoID());
        dest.writeString(realmGet$templateID());
    }

    public int getDrawableID() {
        return realmGet$drawableID();
    }

    TimelineItem setDrawableID(int drawabelID) {
        realmSet$drawableID(drawabelID);
        return this;
    }

    public TimelineItem setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
        return this;
    }

    /**
     * Reads the raw status, which must not be null.
     */
    public boolean isPending() {
        return realmGet$status().equals(StatusMap.STATUS_PENDING);
    }

    public boolean isInfoPackage() {
        return getIconType().equals("INFO_PACKAGE");
    }

    /**
     * Sets code and provider together, so the pair stays consistent.
     */
    void setVideo(String videoCode, String videoProvider) {
        realmSet$videoCode(videoCode);
        realmSet$videoProvider(videoProvider);
    }

    /**
     * Gives false for a null or empty code, so callers can check for a video without their own
     * null checks.
     */
    public boolean hasVideo() {
        return realmGet$videoCode() != null && !realmGet$videoCode().isEmpty();
    }

    public boolean isDateOnly() {
        return realmGet$dateOnly();
    }

    void setDateOnly(boolean dateOnly) {
        realmSet$dateOnly(dateOnly);
    }

    /**
     * Wider than isTodoWithoutProgress: it also counts PROGRESS as still to do.
     */
    public boolean isTodo() {
        return Arrays.asList(StatusMap.STATUS_NOW, StatusMap.STATUS_PROGRESS, StatusMap.STATUS_ACTIVE, StatusMap.STATUS_MISS_DEADLINE).contains(realmGet$status());
    }

    /**
     * True only for an item that update would not skip, that is, not pending, done or expired, and
     * whose open date is still ahead. For such an item update currently returns it unchanged.
     */
    public boolean shouldUpdate() {
        return !(isPending() || isDone() || isExpiry()) && new TimeHelper(getOpenDate()).isInFuture();
    }

    /**
     * Pending, done and expired items are never changed. Otherwise the first matching time window
     * wins. Open date passed and deadline ahead gives ACTIVE. Deadline passed and expiry ahead
     * gives MISS_DEADLINE. Expiry passed gives MISS_EXPIRY. Each transition also copies that
     * state's subtitle and body into the visible fields. Any other combination returns the item
     * unchanged. On a Realm-managed instance these setters must run inside a write transaction.
     */
    public TimelineItem update() {

        if (isPending() || isDone() || isExpiry()) return this;

        TimeHelper openTime = new TimeHelper(getOpenDate());
        TimeHelper deadlineTime = new TimeHelper(getMissDate());
        TimeHelper expiryTime = new TimeHelper(getExpireDate());

        // An open date in the future returns early, so a deadline or expiry that is already past
        // is not applied yet.
        if (openTime.isInFuture()) {
            return this;
        } else if (openTime.isInPast() && deadlineTime.isInFuture()) {
            return setStatusCode(StatusMap.STATUS_ACTIVE).setSubtitle(getSubtitleActive()).setText(getBodyActive());
        } else if (deadlineTime.isInPast() && expiryTime.isInFuture()) {
            return setStatusCode(StatusMap.STATUS_MISS_DEADLINE).setSubtitle(getSubtitleMissed()).setText(getBodyMissed());
        } else if (expiryTime.isInPast()) {
            return setStatusCode(StatusMap.STATUS_MISS_EXPIRY).setSubtitle(getSubtitleExpired()).setText(getBodyExpired());
        } else {
            return this;
        }

    }

    /**
     * Finished items, including in-progress and reviewed ones, return unchanged. A durative item
     * moves to PROGRESS with the progress texts; any other item moves to DONE with the done texts.
     */
    public TimelineItem updateToDone() {
        if (isDone()) {
            return this;
        } else {
            final String toStatus = isDurative() ? StatusMap.STATUS_PROGRESS : StatusMap.STATUS_DONE;
            final String toBody = isDurative() ? getBodyProgress() : getBodyDone();
            final String toSubtitle = isDurative() ? getSubtitleProgress() : getSubtitleDone();

            return setStatusCode(toStatus).setText(toBody).setSubtitle(toSubtitle);
        }
    }

    /**
     * Converts the raw status string into the StatusMap.Status value used for ordering.
     */
    public StatusMap.Status getStatus() {
        return StatusMap.getStatusFromString(realmGet$status());
    }

    @Override
    public int compareTo(TimelineItem another) {
        return getStatus().isHigherThan(another.getStatus());
    }

    /**
     * Switches on the raw status, so it must not be null. Done and progress share one icon, active
     * and NOW share one, and any other status, such as pending or inactive, falls back to the
     * "now" icon.
     */
    public int getStatusIcon() {

        switch (realmGet$status()) {
            case StatusMap.STATUS_DONE:
            case StatusMap.STATUS_PROGRESS:
                return R.drawable.momentlist_done_rememeber;
            case StatusMap.STATUS_ACTIVE:
            case StatusMap.STATUS_NOW:
                return R.drawable.momentlist_now;
            case StatusMap.STATUS_MISS_DEADLINE:
                return R.drawable.momentlist_urgent;
            case StatusMap.STATUS_MISS_EXPIRY:
                return R.drawable.momentlist_missed;
            default:
                return R.drawable.momentlist_now;
        }
    }

    /**
     * A pending item shows the first space-separated word of the no-date title string. Any other
     * item shows its open date formatted with the "MMM.dd" pattern.
     */
    public String getIconLabel(Context context) {
        return getStatusCode().equals(StatusMap.STATUS_PENDING) ? context.getString(R.string.qs_nodate_title).split(" ")[0] : new TimeHelper(getOpenDate()).getMonthDate(context, "MMM.dd");
    }

    public String getIconSubtitle(Context context) {

        String subtitle;

        // Uses the normalized status code, so a stored NOW matches the ACTIVE case.
        switch (getStatusCode()) {
            case StatusMap.STATUS_ACTIVE:
                subtitle = context.getString(R.string.qs_now_title);
                break;
            case StatusMap.STATUS_DONE:
            case StatusMap.STATUS_REVIEWED:
                subtitle = context.getString(R.string.qs_done_title);
                break;
            case StatusMap.STATUS_MISS_DEADLINE:
                subtitle = context.getString(R.string.qs_missed_deadline_title);
                break;
            case StatusMap.STATUS_MISS_EXPIRY:
                subtitle = context.getString(R.string.qs_missed_expiry_title);
                break;
            case StatusMap.STATUS_PROGRESS:
                subtitle = context.getString(R.string.qs_progress_title);
                break;
            case StatusMap.STATUS_INACTIVE:
                subtitle = new TimeHelper(realmGet$openDate()).getHoursDate();
                break;
            case StatusMap.STATUS_PENDING:
                // A pending item takes the second word of the no-date title. If that string has
                // only one word, the index fails and the subtitle becomes empty.
                try {
                    subtitle = context.getString(R.string.qs_nodate_title).split(" ")[1];
                } catch (IndexOutOfBoundsException e) {
                    subtitle = "";
                }
                break;
            // Any other status is shown as a capitalized word. For example, "SOMETHING" becomes
            // "Something". An empty status makes substring fail.
            default:
                String status = getStatusCode();
                status = status.toLowerCase();
                status = status.substring(0, 1).toUpperCase() + status.substring(1);
                subtitle = status;
                break;
        }

        // Applied after the switch: a date-only item that is not finished, not expired and not
        // answerable shows the pending label. For example, an inactive date-only item shows this
        // label in place of its open time.
        if (!isDone() && !isExpiry() && isDateOnly() && !isAnswerable()) {
            subtitle = context.getString(R.string.qs_pending_title);
        }

        return subtitle;
    }

    /**
     * Checks both that the icon type is APPOINTMENT and that the expiry date is still ahead. It
     * parses the date with TimeHelper.fromString, unlike the other date checks here, and a null
     * icon type throws.
     */
    public boolean isVideoAppointmentValid() {
        TimeHelper expiryDate = TimeHelper.fromString(realmGet$expireDate());

        return realmGet$iconType().equals("APPOINTMENT") && expiryDate.isInFuture();
    }

    /**
     * Builds the reduced TimelineItemLight form from this item.
     */
    public TimelineItemLight toLight() {
        return new TimelineItemLight(this);
    }

    /**
     * The realmGet$ methods below read the plain fields directly. On a Realm proxy they are
     * overridden to read from the database, which is why the rest of the class never touches the
     * fields.
     */
    @Override
    public String realmGet$actionStatus() {
        return this.actionStatus;
    }

    @Override
    public String realmGet$bodyActive() {
        return this.bodyActive;
    }

    @Override
    public String realmGet$bodyDone() {
        return this.bodyDone;
    }

    @Override
    public String realmGet$bodyExpired() {
        return this.bodyExpired;
    }

    @Override
    public String realmGet$bodyGeneric() {
        return this.bodyGeneric;
    }

    @Override
    public String realmGet$bodyInactive() {
        return this.bodyInactive;
    }

    @Override
    public String realmGet$bodyMissed() {
        return this.bodyMissed;
    }

    @Override
    public String realmGet$bodyProgress() {
        return this.bodyProgress;
    }

    @Override
    public String realmGet$category() {
        return this.category;
    }

    /**
     * Returns the raw RealmList type that the proxy interface declares; callers rely on it holding
     * DateChoice elements.
     */
    @Override
    public RealmList realmGet$dateChoices() {
        return this.dateChoices;
    }

    @Override
    public boolean realmGet$dateOnly() {
        return this.dateOnly;
    }

    @Override
    public int realmGet$drawableID() {
        return this.drawableID;
    }

    @Override
    public boolean realmGet$durative() {
        return this.durative;
    }

    @Override
    public String realmGet$expireDate() {
        return this.expireDate;
    }

    @Override
    public String realmGet$iconType() {
        return this.iconType;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$image() {
        return this.image;
    }

    @Override
    public String realmGet$infoID() {
        return this.infoID;
    }

    @Override
    public String realmGet$missDate() {
        return this.missDate;
    }

    @Override
    public String realmGet$openDate() {
        return this.openDate;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$subtitle() {
        return this.subtitle;
    }

    @Override
    public String realmGet$subtitleActive() {
        return this.subtitleActive;
    }

    @Override
    public String realmGet$subtitleDone() {
        return this.subtitleDone;
    }

    @Override
    public String realmGet$subtitleExpired() {
        return this.subtitleExpired;
    }

    @Override
    public String realmGet$subtitleGeneric() {
        return this.subtitleGeneric;
    }

    @Override
    public String realmGet$subtitleInactive() {
        return this.subtitleInactive;
    }

    @Override
    public String realmGet$subtitleMissed() {
        return this.subtitleMissed;
    }

    @Override
    public String realmGet$subtitleProgress() {
        return this.subtitleProgress;
    }

    @Override
    public String realmGet$templateID() {
        return this.templateID;
    }

    @Override
    public String realmGet$text() {
        return this.text;
    }

    @Override
    public String realmGet$timelineID() {
        return this.timelineID;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    /**
     * Raw RealmList that should hold only Transaction elements, because writeToParcel writes it as
     * a typed list.
     */
    @Override
    public RealmList realmGet$transactions() {
        return this.transactions;
    }

    @Override
    public String realmGet$videoCode() {
        return this.videoCode;
    }

    @Override
    public String realmGet$videoProvider() {
        return this.videoProvider;
    }

    /**
     * The realmSet$ methods below assign fields without checks or copies. Validation and
     * normalization, such as turning NOW into ACTIVE, happen only in the public and package
     * setters above.
     */
    @Override
    public void realmSet$actionStatus(String value) {
        this.actionStatus = value;
    }

    @Override
    public void realmSet$bodyActive(String value) {
        this.bodyActive = value;
    }

    @Override
    public void realmSet$bodyDone(String value) {
        this.bodyDone = value;
    }

    @Override
    public void realmSet$bodyExpired(String value) {
        this.bodyExpired = value;
    }

    @Override
    public void realmSet$bodyGeneric(String value) {
        this.bodyGeneric = value;
    }

    @Override
    public void realmSet$bodyInactive(String value) {
        this.bodyInactive = value;
    }

    @Override
    public void realmSet$bodyMissed(String value) {
        this.bodyMissed = value;
    }

    @Override
    public void realmSet$bodyProgress(String value) {
        this.bodyProgress = value;
    }

    @Override
    public void realmSet$category(String value) {
        this.category = value;
    }

    /**
     * Stores the given list as it is. setDateChoices and the Parcel constructor always pass a
     * fresh RealmList.
     */
    @Override
    public void realmSet$dateChoices(RealmList value) {
        this.dateChoices = value;
    }

    @Override
    public void realmSet$dateOnly(boolean value) {
        this.dateOnly = value;
    }

    @Override
    public void realmSet$drawableID(int value) {
        this.drawableID = value;
    }

    @Override
    public void realmSet$durative(boolean value) {
        this.durative = value;
    }

    @Override
    public void realmSet$expireDate(String value) {
        this.expireDate = value;
    }

    @Override
    public void realmSet$iconType(String value) {
        this.iconType = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$image(String value) {
        this.image = value;
    }

    @Override
    public void realmSet$infoID(String value) {
        this.infoID = value;
    }

    @Override
    public void realmSet$missDate(String value) {
        this.missDate = value;
    }

    @Override
    public void realmSet$openDate(String value) {
        this.openDate = value;
    }

    /**
     * Stores the value as it is, skipping the NOW to ACTIVE mapping that setStatusCode applies.
     */
    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public void realmSet$subtitle(String value) {
        this.subtitle = value;
    }

    @Override
    public void realmSet$subtitleActive(String value) {
        this.subtitleActive = value;
    }

    @Override
    public void realmSet$subtitleDone(String value) {
        this.subtitleDone = value;
    }

    @Override
    public void realmSet$subtitleExpired(String value) {
        this.subtitleExpired = value;
    }

    @Override
    public void realmSet$subtitleGeneric(String value) {
        this.subtitleGeneric = value;
    }

    @Override
    public void realmSet$subtitleInactive(String value) {
        this.subtitleInactive = value;
    }

    @Override
    public void realmSet$subtitleMissed(String value) {
        this.subtitleMissed = value;
    }

    @Override
    public void realmSet$subtitleProgress(String value) {
        this.subtitleProgress = value;
    }

    @Override
    public void realmSet$templateID(String value) {
        this.templateID = value;
    }

    @Override
    public void realmSet$text(String value) {
        this.text = value;
    }

    @Override
    public void realmSet$timelineID(String value) {
        this.timelineID = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    /**
     * Stores the list reference as it is, with no copy. Callers in this class always pass a newly
     * created RealmList.
     */
    @Override
    public void realmSet$transactions(RealmList value) {
        this.transactions = value;
    }

    @Override
    public void realmSet$videoCode(String value) {
        this.videoCode = value;
    }

    /**
     * Set with videoCode through setVideo, and carried through the Parcel after timelineID.
     */
    @Override
    public void realmSet$videoProvider(String value) {
        this.videoProvider = value;
    }
}
