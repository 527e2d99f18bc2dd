/*
 * Holds one configuration record that Gson fills from JSON through the snake_case keys on its
 * fields and that Realm can persist as a model object. Every field is reached through a
 * realmGet$/realmSet$ pair from the generated proxy interface. A Realm proxy subclass overrides
 * that pair to read and write the stored row, so on a managed instance the plain fields below are
 * not the source of truth. Only the deep link has a public getter here, and it also goes through
 * the accessor.
 */
package com.prisalin.buddycare.model.pojo.carepath;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.NearRealConfigRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class NearRealConfig implements RealmModel, NearRealConfigRealmProxyInterface {

    @Expose
    @SerializedName("created_time")
    private long createdTime;

    @Expose
    @SerializedName("deep_link")
    private String deepLink;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("expiration_time")
    private long expirationTime;

    @Expose
    @SerializedName("host_pin")
    private String hostPin;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Kept as a String, not a boolean, so Gson expects a JSON string under this key.
     */
    @Expose
    @SerializedName("is_allow_session_redirect")
    private String isAllowSessionRedirect;

    @Expose
    @SerializedName("last_knock_time")
    private long lastKnockTime;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("non_moderator_redirect_url")
    private String nonModeratorRedirectUrl;

    @Expose
    @SerializedName("nr_id")
    private String nrId;

    /**
     * Stays 0 when the JSON has no participant_count key.
     */
    @Expose
    @SerializedName("participant_count")
    private int participantCount;

    @Expose
    @SerializedName("session_type")
    private String sessionType;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("web_app_link")
    private String webAppLink;

    /**
     * Reads through the accessor instead of the field, so a managed proxy returns the persisted
     * value instead of the unset local field.
     */
    public String getDeepLink() {
        return realmGet$deepLink();
    }

    /**
     * Realm proxy subclasses need their object context injected during construction. A plain
     * instance is not a proxy and skips this step.
     */
    public NearRealConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These getters serve unmanaged instances only; a proxy overrides each one to read from the
     * database.
     */
    @Override
    public long realmGet$createdTime() {
        return createdTime;
    }

    @Override
    public String realmGet$deepLink() {
        return deepLink;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$expirationTime() {
        return expirationTime;
    }

    @Override
    public String realmGet$hostPin() {
        return hostPin;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$isAllowSessionRedirect() {
        return isAllowSessionRedirect;
    }

    @Override
    public long realmGet$lastKnockTime() {
        return lastKnockTime;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nonModeratorRedirectUrl() {
        return nonModeratorRedirectUrl;
    }

    @Override
    public String realmGet$nrId() {
        return nrId;
    }

    @Override
    public int realmGet$participantCount() {
        return participantCount;
    }

    @Override
    public String realmGet$sessionType() {
        return sessionType;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$webAppLink() {
        return webAppLink;
    }

    /**
     * These setters change only the local fields of an unmanaged instance; on a proxy the override
     * writes to the stored row instead.
     */
    @Override
    public void realmSet$createdTime(long value) {
        this.createdTime = value;
    }

    @Override
    public void realmSet$deepLink(String value) {
        this.deepLink = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$expirationTime(long value) {
        this.expirationTime = value;
    }

    @Override
    public void realmSet$hostPin(String value) {
        this.hostPin = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$isAllowSessionRedirect(String value) {
        this.isAllowSessionRedirect = value;
    }

    @Override
    public void realmSet$lastKnockTime(long value) {
        this.lastKnockTime = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$nonModeratorRedirectUrl(String value) {
        this.nonModeratorRedirectUrl = value;
    }

    @Override
    public void realmSet$nrId(String value) {
        this.nrId = value;
    }

    @Override
    public void realmSet$participantCount(int value) {
        this.participantCount = value;
    }

    @Override
    public void realmSet$sessionType(String value) {
        this.sessionType = value;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public void realmSet$webAppLink(String value) {
        this.webAppLink = value;
    }
}
