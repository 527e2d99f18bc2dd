// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface ConsentRecordRealmProxyInterface {
    public String realmGet$consentID();
    public void realmSet$consentID(String value);
    public boolean realmGet$agreed();
    public void realmSet$agreed(boolean value);
    public String realmGet$timeStamp();
    public void realmSet$timeStamp(String value);
}
