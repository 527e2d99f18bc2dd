// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface LanguageRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
