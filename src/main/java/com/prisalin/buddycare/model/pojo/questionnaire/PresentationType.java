/*
 * How a question element is presented: id, name, label, description, language, element type,
 * timestamps and a nested Specifications, used as a Gson target, a Realm model and a Parcelable.
 * getLabelForValue maps a numeric answer to the text of the first Specifications range that
 * contains it, and isRulerElement compares the element type with "ruler". The parcel constructor
 * and writeToParcel share one field order, with Specifications written as a nested Parcelable
 * between the element type and the timestamps.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PresentationTypeRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class PresentationType implements Parcelable, RealmModel, PresentationTypeRealmProxyInterface {
    private static final String ELEMENT_TYPE_RULER = "ruler";

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("element_type")
    private String elementType;

    @Expose
    @SerializedName("specifications")
    private Specifications specifications;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public PresentationType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in writeToParcel's order. Specifications is read with its own class loader so
     * readParcelable can find its CREATOR.
     */
    protected PresentationType(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$label(in.readString());
        realmSet$description(in.readString());
        realmSet$language(in.readString());
        realmSet$elementType(in.readString());
        realmSet$specifications(in.readParcelable(Specifications.class.getClassLoader()));
        realmSet$createdAt(in.readString());
        realmSet$updatedAt(in.readString());
    }

    public Specifications getSpecifications() {
        return realmGet$specifications();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$label());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$language());
        dest.writeString(realmGet$elementType());
        // A null Specifications is written as a null marker and read back as null by the Parcel
        // constructor.
        dest.writeParcelable(realmGet$specifications(), flags);
        dest.writeString(realmGet$createdAt());
        dest.writeString(realmGet$updatedAt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PresentationType> CREATOR = new Creator<PresentationType>() {
        @Override
        public PresentationType createFromParcel(Parcel in) {
            return new PresentationType(in);
        }

        @Override
        public PresentationType[] newArray(int size) {
            return new PresentationType[size];
        }
    };

    /**
     * Ranges include both ends and are tried in list order, so with ranges 0–3 and 3–6 a value of
     * 3 gets the first range's text; a value outside every range returns an empty string.
     * getSpecifications() must be non-null.
     */
    public String getLabelForValue(double value) {
        for (Range range : getSpecifications().getRanges()) {
            double rangeStart = range.getStart();
            double rangeEnd = range.getEnd();
            if ((value >= rangeStart) && (value <= rangeEnd))
                return range.getText();
        }
        return "";
    }

    public boolean isRulerElement() {
        // Calling equals on the constant means a null element type returns false instead of
        // throwing.
        return ELEMENT_TYPE_RULER.equals(realmGet$elementType());
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$elementType() {
        return elementType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Specifications realmGet$specifications() {
        return specifications;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$elementType(String elementType) {
        this.elementType = elementType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$specifications(Specifications specifications) {
        this.specifications = specifications;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
