/*
 * Stores a single Date as a Realm model object, which getDate reads back through the realmGet$date
 * accessor.
 */
package com.prisalin.buddycare.model.pojo.activation_code;

import io.realm.BlockedCodeDateRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class BlockedCodeDate implements RealmModel, BlockedCodeDateRealmProxyInterface
{
    private Date date;
    
    public BlockedCodeDate(Date date) {
        // The object context is injected before realmSet$date runs, so a Realm proxy is ready when
        // the setter is called on it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$date(date);
    }

    public BlockedCodeDate()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getDate() {
        return realmGet$date();
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }
}
