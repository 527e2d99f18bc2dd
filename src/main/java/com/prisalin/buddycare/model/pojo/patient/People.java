/*
 * Person record that serves as a Gson target for JSON person entries and as a Realm model. Every
 * field is read and written through a realmGet$/realmSet$ pair, and the public getters call those
 * pairs rather than the fields, so a Realm proxy subclass that overrides them handles the stored
 * object. currentUser builds a person locally from SPHelper values instead of from JSON.
 * getFullName fills in a missing full name from the first and last names and stores the result
 * back in the field.
 */
package com.prisalin.buddycare.model.pojo.patient;

import android.content.Context;

import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PeopleRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class People implements RealmModel, PeopleRealmProxyInterface {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("person_id")
    private String personID;

    @Expose
    @SerializedName("first_names")
    private String firstNames;

    /**
     * A primitive int, so a JSON entry without "birth_year" leaves it at 0.
     */
    @Expose
    @SerializedName("birth_year")
    private int birthYear;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("preferred_name")
    private String preferredName;

    @Expose
    @SerializedName("full_name")
    private String fullName;

    /**
     * Boxed Boolean, so a missing "is_nurse" stays null rather than false.
     */
    @Expose
    @SerializedName("is_nurse")
    private Boolean isNurse;

    @Expose
    @SerializedName("fuzzy_name")
    private String fuzzyName;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    /**
     * A Realm proxy needs its object context injected before any accessor runs; a plain instance
     * skips this step.
     */
    public People() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds a new, unsaved People holding only the id stored under "UserID" and the full name
     * stored under "CurrentKidName"; the avatar is an empty string, and every other field keeps
     * its default (null, or 0 for birthYear).
     */
    public static People currentUser(Context context) {
        SPHelper spHelper = SPHelper.getInstance(context);
        People user = new People();
        user.realmSet$id(spHelper.getString("UserID"));
        user.realmSet$avatar("");
        user.realmSet$fullName(spHelper.getString("CurrentKidName"));
        return user;
    }

    public String getId() {
        return realmGet$id();
    }

    public String getFullName() {
        // With no full name, first and last names are joined by one space and cached: "Ana" and
        // "Lee" give "Ana Lee"; with both null, Java string concatenation yields "null null".
        if (realmGet$fullName() == null)
            realmSet$fullName(realmGet$firstNames() + " " + realmGet$lastName());
        return realmGet$fullName();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getPersonID() {
        return realmGet$personID();
    }

    public int getBirthYear() {
        return realmGet$birthYear();
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$birthYear() {
        return birthYear;
    }

    @Override
    public String realmGet$firstNames() {
        return firstNames;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public String realmGet$fuzzyName() {
        return fuzzyName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isNurse() {
        return isNurse;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$personID() {
        return personID;
    }

    @Override
    public String realmGet$preferredName() {
        return preferredName;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    @Override
    public void realmSet$firstNames(String firstNames) {
        this.firstNames = firstNames;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$fuzzyName(String fuzzyName) {
        this.fuzzyName = fuzzyName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isNurse(Boolean isNurse) {
        this.isNurse = isNurse;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$personID(String personID) {
        this.personID = personID;
    }

    @Override
    public void realmSet$preferredName(String preferredName) {
        this.preferredName = preferredName;
    }
}
