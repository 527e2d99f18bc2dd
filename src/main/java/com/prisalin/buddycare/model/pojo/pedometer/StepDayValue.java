/*
 * Step count for one read-out window (start time, end time, device id and name), used as a Gson
 * target, a Realm model and an item ordered by end date. Times stay as strings, and every
 * comparison parses the stored end date again through TimeHelper. The emptyRecord factories build
 * zero-step records, either spanning TimeHelper.midnightStr() to TimeHelper.utcNowStr() or
 * starting and ending on one given date.
 */
package com.prisalin.buddycare.model.pojo.pedometer;

import android.os.Build;

import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.StepDayValueRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StepDayValue implements RealmModel, Comparable<StepDayValue>, StepDayValueRealmProxyInterface {

    @Expose
    @SerializedName("read_out_since")
    private String startDate;

    @Expose
    @SerializedName("read_out_at")
    private String endDate;

    @Expose
    @SerializedName("step_value")
    private int step;

    @Expose
    @SerializedName("submit_device")
    private String deviceID;

    @Expose
    @SerializedName("device_display_name")
    private String deviceName;

    public StepDayValue() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /*
     * Need this constructor for empty record
     * */
    public StepDayValue(String startDate, String endDate, float step, String deviceID) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$startDate(startDate);
        realmSet$endDate(endDate);
        // The cast drops any fraction, so a step value of 12.7 is stored as 12.
        realmSet$step((int) step);
        realmSet$deviceID(deviceID);
        // The device name always comes from the running device's Build.MODEL, not from the
        // deviceID argument.
        realmSet$deviceName(Build.MODEL);
    }

    public static StepDayValue emptyRecord(String deviceID) {
        return new StepDayValue(TimeHelper.midnightStr(), TimeHelper.utcNowStr(), 0, deviceID);
    }

    /**
     * Start and end are the same given date, giving a zero-length window with 0 steps.
     */
    public static StepDayValue emptyRecord(String deviceID, String date) {
        return new StepDayValue(date, date, 0, deviceID);
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public int getStep() {
        return realmGet$step();
    }

    /**
     * True only when TimeHelper.calTimeDiff from this end date to the given date is positive; a
     * zero difference returns false.
     */
    public boolean isReadAfterDate(String date) {
        TimeHelper thisDate = new TimeHelper(getEndDate());
        TimeHelper date2 = new TimeHelper(date);

        return thisDate.calTimeDiff(date2) > 0;
    }

    /**
     * Exact equality between the end date's sinceEpoch() result and the argument.
     */
    public boolean isReadAtDaySinceEpoch(long daySinceEpoch) {
        return TimeHelper.fromString(getEndDate()).sinceEpoch() == daySinceEpoch;
    }

    /**
     * Equal end dates compare as 0; this order is not consistent with equals.
     */
    @Override
    public int compareTo(StepDayValue stepDayValue) {
        // Two isAfter checks yield 1, -1 or 0, so sorting puts earlier end dates first, and
        // records with equal end dates keep their relative order in a stable sort.
        if (TimeHelper.isAfter(getEndDate(), stepDayValue.getEndDate())) {
            return 1;
        }
        return TimeHelper.isAfter(stepDayValue.getEndDate(), getEndDate()) ? -1 : 0;
    }

    @Override
    public String realmGet$deviceID() {
        return deviceID;
    }

    @Override
    public String realmGet$deviceName() {
        return deviceName;
    }

    @Override
    public String realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$startDate() {
        return startDate;
    }

    @Override
    public int realmGet$step() {
        return step;
    }

    @Override
    public void realmSet$deviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public void realmSet$deviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$step(int step) {
        this.step = step;
    }
}
