// Stand-in for the interface that Realm's annotation processor generates for the model.
package io.realm;


public interface CommentImageRealmProxyInterface {
    public String realmGet$originalImage();
    public void realmSet$originalImage(String value);
    public String realmGet$compressedImage();
    public void realmSet$compressedImage(String value);
    public int realmGet$originalImageWidth();
    public void realmSet$originalImageWidth(int value);
    public int realmGet$originalImageHeight();
    public void realmSet$originalImageHeight(int value);
    public int realmGet$compreImageWidth();
    public void realmSet$compreImageWidth(int value);
    public int realmGet$compressImageHeight();
    public void realmSet$compressImageHeight(int value);
}
