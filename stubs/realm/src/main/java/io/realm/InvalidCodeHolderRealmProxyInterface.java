// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface InvalidCodeHolderRealmProxyInterface {
    public String realmGet$activationCode();
    public void realmSet$activationCode(String value);
    public java.util.Date realmGet$date();
    public void realmSet$date(java.util.Date value);
}
