/*
 * Stores a type string and a data string that Realm can persist and Android can pass through a
 * Parcel. Every field access goes through the realmGet$ and realmSet$ accessors so that a Realm
 * proxy subclass can intercept it. Each constructor also calls realm$injectObjectContext when the
 * instance is such a proxy.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.TransactionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.RealmClass;

@RealmClass
public class Transaction implements RealmModel, Parcelable, TransactionRealmProxyInterface {

    public static final String MODE_BUS = "BUS";
    public static final String MODE_TAXI = "TAXI";
    public static final String MODE_PARKING = "PARKING";

    private String data;
    private String type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type first and then data, the same order in which the Parcel constructor reads
        // them; swapping either side would swap the two fields.
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$data());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Transaction(String type, String data) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through the setters rather than straight into the fields, so a proxy-backed
        // instance stores them through its own override.
        realmSet$type(type);
        realmSet$data(data);
    }

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public Transaction() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private Transaction(Parcel in) {
        realmSet$type(in.readString());
        realmSet$data(in.readString());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getType() {
        return realmGet$type();
    }

    public String getData() {
        return realmGet$data();
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Android's Parcel looks up this field by name to rebuild Transaction objects, and it hands
     * each one to the private Parcel constructor.
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
