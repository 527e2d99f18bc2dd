/*
 * Realm and Gson model for the extra settings of a care path date, holding a NearRealConfig read
 * from the "near-real-chat" JSON key. getType reports NEAR_REAL_CONFIG when that config is present
 * and UNKNOWN when it is null.
 */
package com.prisalin.buddycare.model.pojo.carepath;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CarepathExtraRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class CarepathExtra implements RealmModel, CarepathExtraRealmProxyInterface {

    @SerializedName("near-real-chat")
    @Expose
    private NearRealConfig nearRealConfig;

    public CarepathExtra() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public enum Type {
        NEAR_REAL_CONFIG, UNKNOWN
    }

    Type getType() {
        return realmGet$nearRealConfig() == null ? Type.UNKNOWN : Type.NEAR_REAL_CONFIG;
    }

    /**
     * Package-private and reached through CarepathDate.getNearRealConfig; it throws
     * IllegalStateException instead of returning null when no config is set.
     */
    NearRealConfig getNearRealConfig() {
        if(getType() == Type.NEAR_REAL_CONFIG) {
            return realmGet$nearRealConfig();
        }
        else throw new IllegalStateException("This timeline does not have near-real config");
    }

    @Override
    public NearRealConfig realmGet$nearRealConfig() {
        return nearRealConfig;
    }

    @Override
    public void realmSet$nearRealConfig(NearRealConfig nearRealConfig) {
        this.nearRealConfig = nearRealConfig;
    }
}
