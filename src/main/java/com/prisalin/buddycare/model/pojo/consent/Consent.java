/*
 * Represents a single consent item (id, title, body, agreed flag, group and required flag) that
 * Gson, Realm and Android parcels can all carry. Instances come from server data via
 * ConsentResponse.toConsent, from bundled string resources via the local factory methods, or from
 * a Parcel. All state flows through the realmGet$/realmSet$ accessors so a Realm proxy can
 * redirect it. mustApprove decides whether the user has to accept the item, and toRecord turns the
 * current agreement into a timestamped ConsentRecord.
 */
package com.prisalin.buddycare.model.pojo.consent;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.ResourceHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ConsentRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

public class Consent implements RealmModel, Parcelable, ConsentRealmProxyInterface {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("agreed")
    private boolean agreed;

    private String group;

    /**
     * Also not read from JSON; it defaults to false in both constructors.
     */
    private boolean required;

    /**
     * Fields are read in the same order that writeToParcel writes them; any change to one order
     * must be made in the other, or values land in the wrong fields.
     */
    protected Consent(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Sets the same default as the public constructor. The value read from the parcel then
        // replaces it.
        setRequired(false);
        setId(in.readString());
        setTitle(in.readString());
        setBody(in.readString());
        // The byte written as 1 or 0 is turned back into a boolean; any nonzero byte counts as
        // agreed.
        setAgreed(in.readByte() != 0);
        setGroup(in.readString());
        setRequired(in.readByte() != 0);
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, as Parcelable requires.
     */
    public static final Creator<Consent> CREATOR = new Creator<Consent>() {
        @Override
        public Consent createFromParcel(Parcel in) {
            return new Consent(in);
        }

        @Override
        public Consent[] newArray(int size) {
            return new Consent[size];
        }
    };

    /**
     * The three local factories differ only in the string resource names they look up for id,
     * title and body.
     */
    public static Consent localTosConsent(Context context) {
        return getLocalConsent("consent_tos_id", "consent_tos_title", "consent_tos_context", context);
    }

    public static Consent localPrivacyConsent(Context context) {
        return getLocalConsent("consent_privacy_id", "consent_privacy_title", "consent_privacy_context", context);
    }

    public static Consent localMarketConsent(Context context) {
        return getLocalConsent("consent_marketing_id", "consent_marketing_title", "consent_marketing_context", context);
    }

    /**
     * Resource names are resolved to ids in the app's own package. The strings are then read from
     * Resources localized to the app language.
     */
    private static Consent getLocalConsent(String id, String title, String body, Context context) {
        int idRef = context.getResources().getIdentifier(id, "string", context.getPackageName());
        int titleRef = context.getResources().getIdentifier(title, "string", context.getPackageName());
        int bodyRef = context.getResources().getIdentifier(body, "string", context.getPackageName());

        // getIdentifier returns 0 for a missing name; if any one of the three is missing, the
        // result is an empty Consent with null id, title and body and required false.
        if (idRef == 0 || titleRef == 0 || bodyRef == 0) {
            return new Consent();
        }

        Consent consent = new Consent();

        try {
            // The locale comes from LocaleHelper's app language, not from the device default.
            Resources targetRes = ResourceHelper.getLocalizedResources(context, new Locale(LocaleHelper.getLanguage(context)));
            consent.setId(targetRes.getString(idRef));
            consent.setTitle(targetRes.getString(titleRef));
            consent.setBody(targetRes.getString(bodyRef));
        } catch (Resources.NotFoundException e) {
            Resources targetRes = ResourceHelper.getLocalizedResources(context, Locale.ENGLISH);
            consent.setId(targetRes.getString(idRef));
            consent.setTitle(targetRes.getString(titleRef));
            consent.setBody(targetRes.getString(bodyRef));
        }

        return consent;
    }

    /**
     * Used by Gson, Realm and the local factories; required starts false so only an explicit
     * setRequired makes it mandatory.
     */
    public Consent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setRequired(false);
    }

    public String getId() {
        return realmGet$id();
    }

    public Consent setId(String id) {
        realmSet$id(id);
        return this;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public Consent setTitle(String title) {
        realmSet$title(title);
        return this;
    }

    public String getBody() {
        return realmGet$body();
    }

    public Consent setBody(String body) {
        realmSet$body(body);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAgreed() {
        return realmGet$agreed();
    }

    public Consent setAgreed(boolean agreed) {
        realmSet$agreed(agreed);
        return this;
    }

    public Consent setGroup(String group) {
        realmSet$group(group);
        return this;
    }

    /**
     * Returns true when the required flag is set, or when the group equals the PRIVACY or TOS enum
     * name, ignoring case. For example, group "tos" gives true even with required false. A null
     * group gives false here, because equalsIgnoreCase(null) is false.
     */
    public boolean mustApprove() {
        if (isRequired()) {
            return true;
        }

        return LocalConsentHelper.ConsentType.PRIVACY.name().equalsIgnoreCase(realmGet$group()) ||
                LocalConsentHelper.ConsentType.TOS.name().equalsIgnoreCase(realmGet$group());
    }

    /**
     * Captures the id and agreed flag as they are now, stamped with the current UTC time string
     * from TimeHelper.
     */
    public ConsentRecord toRecord() {
        return new ConsentRecord().setConsentID(getId()).setTimeStamp(TimeHelper.utcNowStr()).setAgreed(isAgreed());
    }

    /**
     * The write order id, title, body, agreed, group, required must match the read order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$body());
        dest.writeByte((byte) (realmGet$agreed() ? 1 : 0));
        dest.writeString(realmGet$group());
        dest.writeByte((byte) (realmGet$required() ? 1 : 0));
    }

    public boolean isRequired() {
        return realmGet$required();
    }

    public Consent setRequired(boolean required) {
        realmSet$required(required);
        return this;
    }

    @Override
    public boolean realmGet$agreed() {
        return agreed;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$required() {
        return required;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$agreed(boolean value) {
        this.agreed = value;
    }

    @Override
    public void realmSet$body(String value) {
        this.body = value;
    }

    @Override
    public void realmSet$group(String value) {
        this.group = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$required(boolean value) {
        this.required = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }
}
