// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface ImageAttachmentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
}
