// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
