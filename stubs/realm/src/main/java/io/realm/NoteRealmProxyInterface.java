// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface NoteRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$carepathID();
    public void realmSet$carepathID(String value);
    public String realmGet$timelineItemID();
    public void realmSet$timelineItemID(String value);
}
