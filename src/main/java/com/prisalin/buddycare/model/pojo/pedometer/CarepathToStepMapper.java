/*
 * Realm model linking a carepath id to one StepDayValue, with an isSent flag that every new
 * instance starts as false. All three fields are accessed only through their realmGet$/realmSet$
 * pairs.
 */
package com.prisalin.buddycare.model.pojo.pedometer;

import io.realm.CarepathToStepMapperRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class CarepathToStepMapper implements RealmModel, CarepathToStepMapperRealmProxyInterface {

    private String carepathID;

    private StepDayValue value;
    private boolean isSent;

    public CarepathToStepMapper() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor after context injection so that a proxy instance also starts
        // with isSent false.
        realmSet$isSent(false);
    }

    @Override
    public String realmGet$carepathID() {
        return carepathID;
    }

    @Override
    public boolean realmGet$isSent() {
        return isSent;
    }

    @Override
    public StepDayValue realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$carepathID(String carepathID) {
        this.carepathID = carepathID;
    }

    @Override
    public void realmSet$isSent(boolean isSent) {
        this.isSent = isSent;
    }

    @Override
    public void realmSet$value(StepDayValue value) {
        this.value = value;
    }
}
