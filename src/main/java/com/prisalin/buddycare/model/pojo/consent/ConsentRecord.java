/*
 * Stores which consent the user saw, whether they agreed and when, as a Realm-persistable object
 * with Gson keys consent, agreed and viewed_at. Consent.toRecord is its builder: it chains the
 * package-private setters for id and timestamp with the public agreed setter. All state goes
 * through realmGet$/realmSet$ accessors, so a Realm proxy can back it with a stored row.
 */
package com.prisalin.buddycare.model.pojo.consent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ConsentRecordRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class ConsentRecord implements RealmModel, ConsentRecordRealmProxyInterface {
    @Expose
    @SerializedName("consent")
    private String consentID;
    @Expose
    @SerializedName("agreed")
    private boolean agreed;
    /**
     * Holds the time as a string, as produced by TimeHelper.utcNowStr in Consent.toRecord, not as
     * a number.
     */
    @Expose
    @SerializedName("viewed_at")
    private String timeStamp;

    /**
     * Injects the Realm object context only when the instance is a generated proxy.
     */
    public ConsentRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Package-private, so only code in this package, such as Consent.toRecord, can set the
     * timestamp and consent id.
     */
    ConsentRecord setTimeStamp(String timeStamp) {
        realmSet$timeStamp(timeStamp);
        return this;
    }

    ConsentRecord setConsentID(String consentID) {
        realmSet$consentID(consentID);
        return this;
    }

    public String getConsentID() {
        return realmGet$consentID();
    }

    public boolean isAgreed() {
        return realmGet$agreed();
    }

    public ConsentRecord setAgreed(boolean agreed) {
        realmSet$agreed(agreed);
        return this;
    }

    @Override
    public boolean realmGet$agreed() {
        return agreed;
    }

    @Override
    public String realmGet$consentID() {
        return consentID;
    }

    @Override
    public String realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public void realmSet$agreed(boolean value) {
        this.agreed = value;
    }

    @Override
    public void realmSet$consentID(String value) {
        this.consentID = value;
    }

    @Override
    public void realmSet$timeStamp(String value) {
        this.timeStamp = value;
    }
}
