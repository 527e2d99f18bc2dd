// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface ConsentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public boolean realmGet$agreed();
    public void realmSet$agreed(boolean value);
    public String realmGet$group();
    public void realmSet$group(String value);
    public boolean realmGet$required();
    public void realmSet$required(boolean value);
}
