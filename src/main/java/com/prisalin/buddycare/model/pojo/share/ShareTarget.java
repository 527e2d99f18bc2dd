/*
 * Realm-stored share target keyed by its via value, with an optional SSN. Whether via passes email
 * validation decides if the target counts as email or phone, and the presence of the SSN marks an
 * SSO share.
 */
package com.prisalin.buddycare.model.pojo.share;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

public class ShareTarget implements RealmModel {

    @SerializedName("via")
    @Expose
    @PrimaryKey
    String via;

    /**
     * Null unless passed to the two-argument constructor, and isSharedWithSSO tests exactly that
     * null.
     */
    private String ssn;

    public ShareTarget() {}

    public ShareTarget(String via) {
        this.via = via;
    }

    public ShareTarget(String via, String sso) {
        this.via = via;
        this.ssn = sso;
    }

    public String getVia() {
        return via;
    }

    public boolean isMethodEmail() {
        return Validator.isEmailValid(getVia());
    }

    public String getSsn() {
        return ssn;
    }

    public boolean isSharedWithSSO() {
        return ssn != null;
    }

    public boolean isMethodEmailWithSSN() {
        return isMethodEmail() && isSharedWithSSO();
    }

    /**
     * Any via that fails email validation counts as phone here.
     */
    public boolean isMethodPhoneWithSSN() {
        return !isMethodEmail() && isSharedWithSSO();
    }
}
