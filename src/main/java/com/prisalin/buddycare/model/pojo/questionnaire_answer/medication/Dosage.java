/*
 * Pairs a Quantity with a Timing for one medication dose; Realm stores it, it can be parceled, and
 * Gson sends it under quantity and timing. Parcel reading and writing both handle quantity first
 * and timing second, each as a nested Parcelable loaded with its own class loader.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.medication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class Dosage implements RealmModel, Parcelable {
    public static final Creator<Dosage> CREATOR = new Creator<Dosage>() {
        @Override
        public Dosage createFromParcel(Parcel in) {
            return new Dosage(in);
        }

        @Override
        public Dosage[] newArray(int size) {
            return new Dosage[size];
        }
    };
    @SerializedName("quantity")
    @Expose
    private Quantity quantity;
    @SerializedName("timing")
    @Expose
    private Timing timing;

    private Dosage(Parcel in) {
        super();
        quantity = in.readParcelable(Quantity.class.getClassLoader());
        timing = in.readParcelable(Timing.class.getClassLoader());
    }

    public Dosage() {
    }

    /**
     * Gives both parts as fresh non-null objects, so isValid and the getters can reach them
     * directly.
     */
    public static Dosage empty() {
        return new Dosage().setTiming(new Timing()).setQuantity(new Quantity());
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public Dosage setQuantity(Quantity quantity) {
        this.quantity = quantity;
        return this;
    }

    public Timing getTiming() {
        return timing;
    }

    public Dosage setTiming(Timing timing) {
        this.timing = timing;
        return this;
    }

    /**
     * Valid only when both the quantity and the timing report valid; quantity is checked first,
     * and timing is skipped if quantity fails.
     */
    public boolean isValid() {
        return quantity.isValid() && timing.isValid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quantity, flags);
        dest.writeParcelable(timing, flags);
    }
}
