/*
 * Gson model of a care path received as JSON, covering its hospital, patient, badges, enabled
 * feature names, important dates and display flags. The status arrives as a raw string and becomes
 * a CarepathStatus through the static and instance parsers, which map any unrecognized text to
 * UNKNOWN. getOpDate scans the important dates for the first one whose phase is "op".
 */
package com.prisalin.buddycare.model.pojo.carepath;

import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.model.pojo.user.Badges;
import com.prisalin.buddycare.model.pojo.user.Hospital;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Carepath {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("hospital")
    @Expose
    private Hospital hospital;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("badges")
    @Expose
    private Badges badges;

    /**
     * Holds feature names such as the FEATURE_ constants below; getFeatures hands out only a
     * read-only view of this set.
     */
    @SerializedName("features")
    @Expose
    private Set<String> features;

    @SerializedName("patient")
    @Expose
    private People patient;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("important_datetimes")
    @Expose
    private List<CarepathDate> carepathDate;

    @SerializedName("sharings_available")
    @Expose
    private int sharingAvailable;

    @SerializedName("conversation_disable")
    @Expose
    private boolean isConversationDisable;

    @SerializedName("option_tabular_infopackage")
    @Expose
    private boolean optionTabularInfoPackage;

    @SerializedName("ui_menu_important_dates")
    @Expose
    private boolean menuImportantDates;


    @SerializedName("template_id")
    @Expose
    private String templateId;

    /**
     * Upper-casing with Locale.ROOT keeps parsing independent of the device locale. For example,
     * "active" becomes ACTIVE, while "pending" matches no constant and yields UNKNOWN.
     */
    public static CarepathStatus getCarepathStatus(String s) {
        try {
            return CarepathStatus.valueOf(s.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return CarepathStatus.UNKNOWN;
        }
    }
    /**
     * Reads the status saved under the "CarepathStatus" key of the helper and parses it the same
     * way as getCarepathStatus(String).
     */
    public static CarepathStatus currentStatus(SPHelper helper) {
        try {
            return CarepathStatus.valueOf(helper.getString("CarepathStatus").toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException e) {
            return CarepathStatus.UNKNOWN;
        }
    }

    public static final String FEATURE_CONVERSATIONS = "CONVERSATIONS";
    public static final String FEATURE_PEDOMETER = "PEDOMETER";
    public static final String FEATURE_PAINSCALE = "PAINSCALE";
    public static final String FEATURE_DATECHANGE = "DATECHANGE";
    public static final String FEATURE_NOTE = "APP_NOTES";

    public String getName() {
        return name;
    }

    public boolean isMenuImportantDates() {
        return menuImportantDates;
    }

    public boolean isOptionTabularInfoPackage() {
        return optionTabularInfoPackage;
    }

    public Badges getBadges() {
        return badges;
    }

    /**
     * Adding or removing through the returned view throws UnsupportedOperationException, but later
     * changes to the backing set still show through it.
     */
    public Set<String> getFeatures() {
        return Collections.unmodifiableSet(features);
    }

    public People getPatient() {
        return patient;
    }

    public String getId() {
        return id;
    }

    public boolean isConversationDisable() {
        return isConversationDisable;
    }

    public enum CarepathStatus {
        INTERNAL,
        CANCELED,
        NO_SHOW,
        NEED_NEW_DATE,
        NO_DATE,
        ARCHIVED,
        ACTIVE,
        UNKNOWN, /* Used for any status value that is not recognized */
        CAREPATH_UPDATE,
        PATIENT_UPDATE,
        REMOVED;

        /**
         * Only the two update statuses return true; every other constant, UNKNOWN included,
         * returns false.
         */
        public boolean isUpdate() {
            return this == CAREPATH_UPDATE || this == PATIENT_UPDATE;
        }
    }

    /**
     * Parses this care path's own status field with the same mapping as the static methods, so
     * isArchived and isCancelled are false for any unrecognized value.
     */
    public CarepathStatus getCarepathStatus() {
        try{ return CarepathStatus.valueOf(status.toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException e) {
            return CarepathStatus.UNKNOWN;
        }
    }

    /**
     * Returns the datetime of the first date in list order whose phase equals VALUE_OP. It returns
     * an empty string when the list is null or empty, or when no entry has that phase.
     */
    public String getOpDate()
    {
        if(carepathDate != null && !carepathDate.isEmpty()) {
            for (CarepathDate date : carepathDate) {
                if(date.getPhase().equals(CarepathDate.VALUE_OP)){
                    return date.getDatetime();
                }
            }
        }
        return "";
    }
    public String getLanguage() {
        return language;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public int getSharingAvailable() {
        return sharingAvailable;
    }

    /**
     * Returns the backing list itself, not a copy, so changes made by callers affect this object.
     */
    public List<CarepathDate> getCarepathDates() {
        return carepathDate;
    }

    public boolean isArchived() {
        return getCarepathStatus() == CarepathStatus.ARCHIVED;
    }

    public boolean isCancelled() {
        return getCarepathStatus() == CarepathStatus.CANCELED;
    }

    public String getTemplateId() {
        return templateId;
    }
}
