/*
 * Pairs an activation code string with a Date as a Realm model object. The two-argument
 * constructor fills both fields, the no-argument one leaves them null, and the getters read
 * through the realmGet$ accessors.
 */
package com.prisalin.buddycare.model.pojo.activation_code;

import io.realm.InvalidCodeHolderRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class InvalidCodeHolder implements RealmModel, InvalidCodeHolderRealmProxyInterface {
    private String activationCode;
    private Date date;

    public InvalidCodeHolder()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public InvalidCodeHolder(String activationCode, Date date) {
        // Context injection comes before the two realmSet$ calls below, because on a Realm proxy
        // those calls act on the managed object.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$activationCode(activationCode);
        realmSet$date(date);
    }

    public String getActivationCode() {
        return realmGet$activationCode();
    }

    public Date getDate() {
        return realmGet$date();
    }

    @Override
    public String realmGet$activationCode() {
        return activationCode;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$activationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }
}
