/*
 * Holds which times of day a medication is taken, plus a free-text explanation for any other time.
 * It is a Realm-storable object filled by Gson and passed between Android components as a
 * Parcelable. toAnswer turns the flags into one comma-separated line built from localized labels.
 * isSelected, hasExplain and isValid decide whether enough was chosen, and the parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.medication;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.heraeus.heraeuscare.R;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Class used for parsing the api's response about medications using GSON
 */

@RealmClass
public class Timing implements RealmModel, Parcelable {

    /**
     * Each flag is independent, so any mix of times can be set; a key missing from the JSON leaves
     * the constructor's false in place.
     */
    @Expose
    @SerializedName("morning")
    private boolean morning;

    @Expose
    @SerializedName("noon")
    private boolean noon;

    @Expose
    @SerializedName("evening")
    private boolean evening;

    @Expose
    @SerializedName("night")
    private boolean night;

    @Expose
    @SerializedName("other")
    private boolean other;


    /**
     * Only read when other is true: toAnswer prints it in place of a label, and hasExplain checks
     * it.
     */
    @Expose
    @SerializedName("explain")
    private String explain;

    /**
     * Two characters long, which is exactly what toAnswer cuts off the end of its result.
     */
    private static final String COMMA = ", ";

    public Timing() {
        this.morning = false;
        this.noon = false;
        this.evening = false;
        this.night = false;
        this.other = false;
    }

    /**
     * Reads five flag bytes, where non-zero means true, then explain, in the order writeToParcel
     * wrote them.
     */
    private Timing(Parcel in) {
        this.morning = false;
        this.noon = false;
        this.evening = false;
        this.night = false;
        this.other = false;
        this.morning = in.readByte() != 0;
        this.noon = in.readByte() != 0;
        this.evening = in.readByte() != 0;
        this.night = in.readByte() != 0;
        this.other = in.readByte() != 0;
        this.explain = in.readString();
    }

    /**
     * Appends each selected entry in the fixed order morning, noon, evening, night, other, each
     * followed by a separator; for other the explain text is used instead of a label. Example:
     * with morning and night set the builder holds "<morning>, <night>, ", which the last step
     * trims to "<morning>, <night>".
     */
    public String toAnswer(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        if (morning){
            stringBuilder.append(context.getString(R.string.timeline_action_morning));
            stringBuilder.append(COMMA);
        }
        if (noon){
            stringBuilder.append(context.getString(R.string.timeline_action_noon));
            stringBuilder.append(COMMA);
        }
        if (evening){
            stringBuilder.append(context.getString(R.string.timeline_action_evening));
            stringBuilder.append(COMMA);
        }
        if (night){
            stringBuilder.append(context.getString(R.string.timeline_action_night));
            stringBuilder.append(COMMA);
        }
        if (other){
            stringBuilder.append(explain);
            stringBuilder.append(COMMA);
        }
        String returnString = stringBuilder.toString();
        // An empty builder means nothing was selected, so an empty string is returned rather than
        // calling substring with a negative end.
        return returnString.isEmpty() ? "" : returnString.substring(0, returnString.length() - 2);
    }

    public boolean isMorning() {
        return morning;
    }

    public Timing setMorning(boolean morning) {
        this.morning = morning;
        return this;
    }

    public boolean isNoon() {
        return noon;
    }

    public Timing setNoon(boolean noon) {
        this.noon = noon;
        return this;
    }

    public boolean isEvening() {
        return evening;
    }

    public Timing setEvening(boolean evening) {
        this.evening = evening;
        return this;
    }

    public boolean isNight() {
        return night;
    }

    public Timing setNight(boolean night) {
        this.night = night;
        return this;
    }

    public boolean isOther() {
        return other;
    }

    public Timing setOther(boolean other) {
        this.other = other;
        return this;
    }

    public String getExplain() {
        return explain;
    }

    public Timing setExplain(String explain) {
        this.explain = explain;
        return this;
    }

    /**
     * Writes one byte per flag, 1 or 0, then explain; changing this order breaks the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.morning ? 1 : 0));
        dest.writeByte((byte) (this.noon ? 1 : 0));
        dest.writeByte((byte) (this.evening ? 1 : 0));
        dest.writeByte((byte) (this.night ? 1 : 0));
        dest.writeByte((byte) (this.other ? 1 : 0));
        dest.writeString(this.explain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Timing> CREATOR = new Parcelable.Creator<Timing>() {
        @Override
        public Timing createFromParcel(Parcel source) {
            return new Timing(source);
        }

        @Override
        public Timing[] newArray(int size) {
            return new Timing[size];
        }
    };

    /**
     * True when any of the four fixed times is set; other is not counted here.
     */
    public boolean isSelected(){
        return morning || night || evening || noon;
    }

    public boolean hasExplain(){
        return (other && Validator.isStringValid(explain));
    }

    /**
     * Valid with at least one fixed time, or with other plus an explanation that passes the
     * validator; other alone without text is not enough.
     */
    public boolean isValid(){
        return isSelected() || hasExplain();
    }
}
