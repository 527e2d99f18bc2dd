// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface TransactionRealmProxyInterface {
    public String realmGet$data();
    public void realmSet$data(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
