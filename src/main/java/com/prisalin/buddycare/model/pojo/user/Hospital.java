/*
 * Hospital details that Gson parses and Android passes between components as a Parcelable. Only
 * id, full name, subtitle, short name and description go into the parcel. The logo and the
 * registration flag are left out, so an instance rebuilt from a parcel has a null logo and a false
 * flag.
 */
package com.prisalin.buddycare.model.pojo.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hospital implements Parcelable {

    /**
     * Android needs this static field to rebuild instances, and it calls the protected parcel
     * constructor.
     */
    public static final Creator<Hospital> CREATOR = new Creator<Hospital>() {
        @Override
        public Hospital createFromParcel(Parcel in) {
            return new Hospital(in);
        }

        @Override
        public Hospital[] newArray(int size) {
            return new Hospital[size];
        }
    };
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("subtitle")
    @Expose
    public
    String subtitle;
    @SerializedName("short_name")
    @Expose
    public
    String shortName;
    @SerializedName("logo")
    @Expose
    private
    String logo;
    @SerializedName("description")
    @Expose
    public
    String description;
    /**
     * This flag is false when the JSON leaves it out and after unparcelling.
     */
    @SerializedName("requires_registration_on_code_usage")
    @Expose
    private boolean isRequiresRegistration;

    /**
     * Reads id, fullName, subtitle, shortName, then description, the order writeToParcel writes
     * them, so both sides must change together.
     */
    protected Hospital(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        subtitle = in.readString();
        shortName = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(subtitle);
        dest.writeString(shortName);
        dest.writeString(description);
    }

    public String getLogo() {
        return logo;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }
    public boolean isRequiresRegistration() {
        return isRequiresRegistration;
    }

}
