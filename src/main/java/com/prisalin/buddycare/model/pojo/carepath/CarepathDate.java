/*
 * Gson and Realm model of one important date in a care path, with its datetime string, status,
 * phase, category and extra settings. The constructor preloads a status, a Category and a
 * CarepathExtra, and every accessor goes through realmGet$/realmSet$ so a Realm proxy can back it.
 * The status text is parsed into Status, and the phase text drives the intro, operational and
 * near-real-chat checks. Only near-real-chat dates expose a NearRealConfig, which is taken from
 * the extra. Dates are ordered by datetime through TimeHelper, while equality uses only the id.
 */
package com.prisalin.buddycare.model.pojo.carepath;

import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CarepathDateRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;
import java.util.Objects;

public class CarepathDate implements RealmModel, Comparable<CarepathDate>, CarepathDateRealmProxyInterface {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("carepath")
    @Expose
    private String carepathID;

    @SerializedName("datetime")
    @Expose
    private String datetime;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("extra")
    @Expose
    private CarepathExtra extra;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("date_only")
    @Expose
    private boolean dateOnly;

    @SerializedName("category")
    @Expose
    private Category category;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phase_in_carepath")
    @Expose
    private String phase;

    public static final String VALUE_PRE = "pre-op";
    public static final String STATUS_NO_DATE = "no-date";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String VALUE_OP = "op";
    public static final String VALUE_INTRO = "intro";
    public static final String VALUE_NEAR_REAL = "near-real-chat";

    public CarepathDate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults mean getStatus, getNearRealConfig and category reads do not meet a null
        // on an instance built here, until the fields are replaced.
        realmSet$status("");
        realmSet$category(new Category());
        realmSet$extra(new CarepathExtra());
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Maps a null datetime to an empty string, so compareTo never hands null to TimeHelper.
     */
    public String getDatetime() {
        return realmGet$datetime() == null ? "" : realmGet$datetime();
    }

    public Status getStatus() {
        // Builds a constant name by replacing hyphens and upper-casing with Locale.ROOT, so
        // "no-date" becomes NO_DATE and "cancelled" becomes CANCELLED. Any text that matches no
        // constant also yields NO_DATE.
        try{ return Status.valueOf(realmGet$status().replace("-", "_").toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException e){ return Status.NO_DATE; }
    }

    public boolean isDateOnly() {
        return realmGet$dateOnly();
    }

    @Override
    public int compareTo(CarepathDate other) {
        // Returns 0 for equal datetimes, so sorted sets keep only one of several dates sharing a time.
        if (TimeHelper.isAfter(getDatetime(), other.getDatetime())) return 1;
        return TimeHelper.isAfter(other.getDatetime(), getDatetime()) ? -1 : 0;
    }

    /**
     * True for every phase other than intro, including a null phase, near-real-chat and pre-op.
     */
    public boolean isOperational() {
        return !VALUE_INTRO.equals(getPhase());
    }

    public boolean isIntro() {
        return VALUE_INTRO.equals(getPhase());
    }

    public boolean isNearReal() {
        return VALUE_NEAR_REAL.equals(getPhase());
    }

    /**
     * Throws IllegalStateException when the phase is not near-real-chat.
     * CarepathExtra.getNearRealConfig throws again when the extra holds no config, so check
     * isNearReal first.
     */
    public NearRealConfig getNearRealConfig() {
        if(isNearReal()) return realmGet$extra().getNearRealConfig();
        else throw new IllegalStateException("This timeline is not categorized as near-real-chat");
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Package-private; Carepath.getOpDate in the same package reads it to find the op phase.
     */
    String getPhase() {
        return realmGet$phase();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CarepathDate setPhase(String phase) {
        realmSet$phase(phase);
        return this;
    }

    public enum Status
    {
        ACTIVE (0), NO_DATE (1), CANCELLED (2);
        private int severity;

        Status(int severity) {
            this.severity = severity;
        }

        /**
         * Returns the severity difference rather than a boolean. For example,
         * CANCELLED.isHigherThan(ACTIVE) is 2 - 0 = 2 and ACTIVE.isHigherThan(NO_DATE) is 0 - 1 =
         * -1, so a positive result means this status is more severe.
         */
        public int isHigherThan(Status other) {
            return this.severity - other.severity;
        }
    }

    public boolean isCancelled() {
        return getStatus() == Status.CANCELLED;
    }

    /**
     * Compares only ids, so two dates with the same id but different datetimes or statuses are
     * equal, matching hashCode, which also hashes only the id.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof CarepathDate)){
            return false;
        }
        return realmGet$id().equals(((CarepathDate)obj).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$id());
    }

    @Override
    public String realmGet$carepathID() {
        return carepathID;
    }

    @Override
    public Category realmGet$category() {
        return category;
    }

    @Override
    public boolean realmGet$dateOnly() {
        return dateOnly;
    }

    @Override
    public String realmGet$datetime() {
        return datetime;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public CarepathExtra realmGet$extra() {
        return extra;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phase() {
        return phase;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$carepathID(String carepathID) {
        this.carepathID = carepathID;
    }

    @Override
    public void realmSet$category(Category category) {
        this.category = category;
    }

    @Override
    public void realmSet$dateOnly(boolean dateOnly) {
        this.dateOnly = dateOnly;
    }

    @Override
    public void realmSet$datetime(String datetime) {
        this.datetime = datetime;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$extra(CarepathExtra extra) {
        this.extra = extra;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phase(String phase) {
        this.phase = phase;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
