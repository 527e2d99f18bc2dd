/*
 * Holds a dose amount and its unit. The UI picks the unit as a string resource kept in unitRes,
 * and prepareToSubmit converts it to a short code in unit before Gson sends it. isValid checks the
 * amount range and that a unit was picked, or typed when the choice is general_other. Realm stores
 * it, and the Parcel constructor and writeToParcel keep value, unit and unitRes in the same order.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.medication;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.heraeus.heraeuscare.R;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class Quantity implements RealmModel, Parcelable {

    public static final Creator<Quantity> CREATOR = new Creator<Quantity>() {
        @Override
        public Quantity createFromParcel(Parcel in) {
            return new Quantity(in);
        }

        @Override
        public Quantity[] newArray(int size) {
            return new Quantity[size];
        }
    };
    /**
     * Units offered for selection; every entry except general_other has a code in UNIT_MAP.
     */
    public static final int[] UNITS = {
            R.string.unit_microgram,
            R.string.unit_milligram,
            R.string.unit_gram,
            R.string.unit_milliliter,
            R.string.unit_centiliter,
            R.string.unit_deciliter,
            R.string.unit_liter,
            R.string.unit_drop,
            R.string.unit_unit,
            R.string.unit_micromol,
            R.string.unit_millimole,
            R.string.unit_mole,
            R.string.unit_mg_per_ml,
            R.string.general_other,
    };
    // Display string resource -> unit code sent on submit
    private static final BiMap<Integer, String> UNIT_MAP = new ImmutableBiMap.Builder<Integer, String>()
            .put(R.string.unit_microgram, "ug")
            .put(R.string.unit_milligram, "mg")
            .put(R.string.unit_gram, "g")
            .put(R.string.unit_milliliter, "ml")
            .put(R.string.unit_centiliter, "cl")
            .put(R.string.unit_deciliter, "dl")
            .put(R.string.unit_liter, "l")
            .put(R.string.unit_drop, "gtt")
            .put(R.string.unit_unit, "iu")
            .put(R.string.unit_micromol, "umol")
            .put(R.string.unit_millimole, "mmol")
            .put(R.string.unit_mole, "mole")
            .put(R.string.unit_mg_per_ml, "mg/ml")
            .build();
    public static final int MAX_LENGTH = 10;
    public static final int MAX_VALUE = 99999;
    @SerializedName("value")
    @Expose
    private double value;
    @SerializedName("unit")
    @Expose
    private String unit = "";
    /**
     * Carries no Gson annotations; 0 means no unit was picked, which both getUnitDisplay and
     * isValid test for.
     */
    private int unitRes;

    private Quantity(Parcel in) {
        super();
        value = in.readDouble();
        unit = in.readString();
        unitRes = in.readInt();
    }

    public Quantity() {
    }

    public double getValue() {
        return value;
    }

    public Quantity setValue(double value) {
        this.value = value;
        return this;
    }

    /**
     * Parses the text as a double, so 12.5 gives 12.5. Empty text, or text that fails to parse
     * such as abc, gives 0, which isValid then rejects.
     */
    public Quantity setValue(String value) {
        if (value.isEmpty()) {
            return setValue(0);
        }
        try {
            this.value = Double.parseDouble(value);
        } catch (NumberFormatException err) {
            this.value = 0;
        }
        return this;
    }

    public int getUnitRes() {
        return unitRes;
    }

    public Quantity setUnitRes(int unitRes) {
        this.unitRes = unitRes;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public Quantity setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    /**
     * For general_other the typed unit text is kept, and any other choice overwrites unit with its
     * code, for example unit_milligram gives mg. Call it before serializing, since unit is the
     * field Gson sends.
     */
    public void prepareToSubmit() {
        if (unitRes != R.string.general_other) {
            this.unit = UNIT_MAP.get(unitRes);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(unit);
        dest.writeInt(unitRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isValid() {
        // For the unit, no choice fails, general_other needs typed text and any other choice
        // passes. The amount must then be above 0 and at most MAX_VALUE, so 5 mg passes while 0 or
        // 100000 fails.
        boolean isTranslatedUnit = unitRes == 0 ? false : unitRes == R.string.general_other ? Validator.isStringValid(unit) : true;

        return value > 0 && value <= MAX_VALUE && isTranslatedUnit;
    }

    /**
     * Shows the localized name of the picked unit, and falls back to the raw unit text when no
     * unit was picked.
     */
    public String getUnitDisplay(Context ctx) {
        if (unitRes != 0) {
            return ctx.getString(unitRes);
        }
        return unit;
    }
}
