/*
 * Holds a questionnaire presentation's numeric bounds, step, default value, labels, colors,
 * padding and a list of Range entries. Gson fills it from JSON through the SerializedName keys,
 * Realm stores it, and Android components pass it around as a Parcelable. The Parcel constructor
 * and writeToParcel must read and write the fields in the same order, so a field added to one must
 * go at the same spot in the other. Getters return the numeric fields through DecimalHelper.round
 * and the colors with a leading hash, leaving the stored values untouched.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class Specifications implements Parcelable, RealmModel {
    /**
     * Rebuilds instances from a parcel by calling the protected Parcel constructor; newArray only
     * sizes an array of nulls.
     */
    public static final Creator<Specifications> CREATOR = new Creator<Specifications>() {

        @Override
        public Specifications createFromParcel(Parcel in) {
            return new Specifications(in);
        }

        @Override
        public Specifications[] newArray(int size) {
            return new Specifications[size];
        }
    };
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("presentationtype_id")
    @Expose
    private String presentationTypeId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stays null after the no-argument constructor unless Gson or Realm fills it, but is always a
     * non-null list after the Parcel constructor.
     */
    @SerializedName("ranges")
    @Expose
    private RealmList<Range> ranges;
    @SerializedName("label_min")
    @Expose
    private String labelMin;
    @SerializedName("label_max")
    @Expose
    private String labelMax;
    @SerializedName("value_min")
    @Expose
    private double valueMin;
    @SerializedName("value_max")
    @Expose
    private double valueMax;
    @SerializedName("step_increment")
    @Expose
    private double stepIncrement;
    @SerializedName("color_min")
    @Expose
    private String colorMin;
    @SerializedName("color_max")
    @Expose
    private String colorMax;
    @SerializedName("default_pointer")
    @Expose
    private double defaultPointer;
    @SerializedName("horizontal_padding")
    @Expose
    private int horizontalPadding;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Specifications() {
        this.ranges = null;
    }

    protected Specifications(Parcel in) {
        this.ranges = null;
        this.id = in.readString();
        this.presentationTypeId = in.readString();
        this.name = in.readString();
        this.ranges = new RealmList<>();
        // A list written as null comes back null here, so it is added only when present.
        ArrayList<Range> readRanges = in.createTypedArrayList(Range.CREATOR);
        if (readRanges != null) this.ranges.addAll(readRanges);
        this.labelMin = in.readString();
        this.labelMax = in.readString();
        this.valueMin = in.readDouble();
        this.valueMax = in.readDouble();
        this.stepIncrement = in.readDouble();
        this.colorMin = in.readString();
        this.colorMax = in.readString();
        this.defaultPointer = in.readDouble();
        // Read as a plain int, matching the writeInt call in writeToParcel at the same position.
        this.horizontalPadding = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
    }

    public RealmList<Range> getRanges() {
        return ranges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.presentationTypeId);
        dest.writeString(this.name);
        // Writes a null marker when ranges is null, and the Parcel constructor then keeps its
        // empty list.
        dest.writeTypedList(this.ranges);
        dest.writeString(this.labelMin);
        dest.writeString(this.labelMax);
        dest.writeDouble(this.valueMin);
        dest.writeDouble(this.valueMax);
        dest.writeDouble(this.stepIncrement);
        dest.writeString(this.colorMin);
        dest.writeString(this.colorMax);
        dest.writeDouble(this.defaultPointer);
        dest.writeInt(this.horizontalPadding);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
    }

    /**
     * A stored value such as FF0000 comes back as #FF0000, while null or empty falls back to a
     * fixed default color string; getColorMax works the same way.
     */
    public String getColorMin() {
        if (colorMin == null || colorMin.isEmpty()) return "#FFFFFFFF";
        else return "#" + colorMin;
    }

    public String getColorMax() {
        if (colorMax == null || colorMax.isEmpty()) return "#FFFFFFFF";
        else return "#" + colorMax;
    }

    /**
     * Passes the field through DecimalHelper.round with 1 on every read, so callers see that
     * result while the field keeps the raw value; getValueMax, getStepIncrement and
     * getDefaultPointer do the same.
     */
    public double getValueMin() {
        return DecimalHelper.round(valueMin, 1);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public String getLabelMin() {
        return labelMin;
    }

    public String getLabelMax() {
        return labelMax;
    }

    public double getValueMax() {
        return DecimalHelper.round(valueMax, 1);
    }

    public double getStepIncrement() {
        return DecimalHelper.round(stepIncrement, 1);
    }

    public double getDefaultPointer() {
        return DecimalHelper.round(defaultPointer, 1);
    }
}
