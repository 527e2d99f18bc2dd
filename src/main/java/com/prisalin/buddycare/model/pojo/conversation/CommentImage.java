/*
 * Describes an image attached to a comment: original and compressed image locations plus their
 * pixel sizes, mapped to JSON by Gson, stored by Realm and passed between Android components as a
 * Parcelable. fromUri builds one from a local file, reading only its bounds rather than its
 * pixels.
 */
package com.prisalin.buddycare.model.pojo.conversation;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CommentImageRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.io.File;

public class CommentImage implements Parcelable,RealmModel, CommentImageRealmProxyInterface {
    @Expose
    @SerializedName("original_image")
    private String originalImage;
    @Expose
    @SerializedName("compressed_image")
    private String compressedImage;
    /**
     * Width and height of the original; fromUri leaves both at 0.
     */
    @Expose
    @SerializedName("original_image_width")
    private int originalImageWidth;
    @Expose
    @SerializedName("original_image_height")
    private int originalImageHeight;
    /**
     * Filled by fromUri from the decoded file bounds; -1 when the file could not be decoded.
     */
    @Expose
    @SerializedName("compressed_image_width")
    private int compreImageWidth;
    @Expose
    @SerializedName("compressed_image_height")
    private int compressImageHeight;

    public CommentImage() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Both image fields get the same "file:"-prefixed path, so "/sdcard/a.jpg" becomes
     * "file:/sdcard/a.jpg"; only the compressed dimensions are measured.
     */
    public static CommentImage fromUri(String uriStr){
        CommentImage instance = new CommentImage();
        // Only read the image bounds, do not decode the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight, avoiding a full bitmap allocation; on a missing or unreadable file both come
        // back as -1.
        options.inJustDecodeBounds = true;
        // The string is treated as a file path; a relative one is resolved against the process
        // working directory.
        BitmapFactory.decodeFile(new File(uriStr).getAbsolutePath(), options);
        instance.realmSet$compreImageWidth(options.outWidth);
        instance.realmSet$compressImageHeight(options.outHeight);

        instance.realmSet$compressedImage("file:" + uriStr);
        instance.realmSet$originalImage("file:" + uriStr);
        return instance;
    }

    public int getOriginalImageWidth() {
        return realmGet$originalImageWidth();
    }

    public int getOriginalImageHeight() {
        return realmGet$originalImageHeight();
    }

    public int getCompreImageWidth() {
        return realmGet$compreImageWidth();
    }

    public int getCompressImageHeight() {
        return realmGet$compressImageHeight();
    }

    public String getCompressedImage() {
        return realmGet$compressedImage();
    }

    /**
     * Reads six values in the exact order writeToParcel writes them, two strings then original and
     * compressed width and height; a Parcel is read strictly in write sequence, so changing one
     * side alone scrambles the fields.
     */
    private CommentImage(Parcel parcel) {
        realmSet$originalImage(parcel.readString());
        realmSet$compressedImage(parcel.readString());
        realmSet$originalImageWidth(parcel.readInt());
        realmSet$originalImageHeight(parcel.readInt());
        realmSet$compreImageWidth(parcel.readInt());
        realmSet$compressImageHeight(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(realmGet$originalImage());
        parcel.writeString(realmGet$compressedImage());
        parcel.writeInt(realmGet$originalImageWidth());
        parcel.writeInt(realmGet$originalImageHeight());
        parcel.writeInt(realmGet$compreImageWidth());
        parcel.writeInt(realmGet$compressImageHeight());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    /**
     * Plain field accessors for the Realm proxy interface; a managed proxy overrides them to use
     * the database.
     */
    @Override
    public int realmGet$compreImageWidth() {
        return compreImageWidth;
    }

    @Override
    public int realmGet$compressImageHeight() {
        return compressImageHeight;
    }

    @Override
    public String realmGet$compressedImage() {
        return compressedImage;
    }

    @Override
    public String realmGet$originalImage() {
        return originalImage;
    }

    @Override
    public int realmGet$originalImageHeight() {
        return originalImageHeight;
    }

    @Override
    public int realmGet$originalImageWidth() {
        return originalImageWidth;
    }

    @Override
    public void realmSet$compreImageWidth(int compreImageWidth) {
        this.compreImageWidth = compreImageWidth;
    }

    @Override
    public void realmSet$compressImageHeight(int compressImageHeight) {
        this.compressImageHeight = compressImageHeight;
    }

    @Override
    public void realmSet$compressedImage(String compressedImage) {
        this.compressedImage = compressedImage;
    }

    @Override
    public void realmSet$originalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    @Override
    public void realmSet$originalImageHeight(int originalImageHeight) {
        this.originalImageHeight = originalImageHeight;
    }

    @Override
    public void realmSet$originalImageWidth(int originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CommentImage> CREATOR =
            new Parcelable.Creator<CommentImage>() {

                @Override
                public CommentImage createFromParcel(Parcel parcel) {
                    return new CommentImage(parcel);
                }

                @Override
                public CommentImage[] newArray(int i) {
                    return new CommentImage[i];
                }
            };
}
