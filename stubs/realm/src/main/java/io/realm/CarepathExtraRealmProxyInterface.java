// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CarepathExtraRealmProxyInterface {
    public com.prisalin.buddycare.model.pojo.carepath.NearRealConfig realmGet$nearRealConfig();
    public void realmSet$nearRealConfig(com.prisalin.buddycare.model.pojo.carepath.NearRealConfig value);
}
