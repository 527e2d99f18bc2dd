/*
 * Image metadata (id, caption, language, image string, width, height) that is a Gson target, a
 * Realm model and a Parcelable. writeToParcel and the private Parcel constructor must use the same
 * order (four strings, then two ints), because a Parcel holds no field names. CREATOR rebuilds
 * instances through that constructor, and newArray serves typed arrays for the framework.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ImageAttachmentRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.RealmClass;

@RealmClass
public class ImageAttachment implements RealmModel, Parcelable, ImageAttachmentRealmProxyInterface {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("caption")
    private String caption;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public ImageAttachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCaption() {
        return realmGet$caption();
    }

    public String getImage() {
        return realmGet$image();
    }

    /**
     * Adding a field means writing it here and reading it at the same position in the Parcel
     * constructor; any shift makes every later value land in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$caption());
        dest.writeString(realmGet$language());
        dest.writeString(realmGet$image());
        dest.writeInt(realmGet$width());
        dest.writeInt(realmGet$height());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Reads values back in writeToParcel's order. A parcel-built instance is a plain
     * ImageAttachment, not a proxy, so no context injection is done here.
     */
    private ImageAttachment(Parcel in) {
        realmSet$id(in.readString());
        realmSet$caption(in.readString());
        realmSet$language(in.readString());
        realmSet$image(in.readString());
        realmSet$width(in.readInt());
        realmSet$height(in.readInt());
    }

    public static final Creator<ImageAttachment> CREATOR = new Creator<ImageAttachment>() {
        @Override
        public ImageAttachment createFromParcel(Parcel in) {
            return new ImageAttachment(in);
        }

        @Override
        public ImageAttachment[] newArray(int size) {
            return new ImageAttachment[size];
        }
    };

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$caption(String caption) {
        this.caption = caption;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
