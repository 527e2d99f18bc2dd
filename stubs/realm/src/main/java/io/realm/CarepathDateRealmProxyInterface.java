// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CarepathDateRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$carepathID();
    public void realmSet$carepathID(String value);
    public String realmGet$datetime();
    public void realmSet$datetime(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public com.prisalin.buddycare.model.pojo.carepath.CarepathExtra realmGet$extra();
    public void realmSet$extra(com.prisalin.buddycare.model.pojo.carepath.CarepathExtra value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$dateOnly();
    public void realmSet$dateOnly(boolean value);
    public com.prisalin.buddycare.model.pojo.carepath.Category realmGet$category();
    public void realmSet$category(com.prisalin.buddycare.model.pojo.carepath.Category value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$phase();
    public void realmSet$phase(String value);
}
