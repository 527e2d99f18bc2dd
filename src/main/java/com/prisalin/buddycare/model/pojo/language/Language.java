/*
 * Describes one selectable language as a code and a display name, parsed from JSON by Gson and
 * stored by Realm as a RealmObject. getCode and getName read through the realmGet$ accessors, so
 * they behave the same on unmanaged instances and on managed ones backed by the database.
 */
package com.prisalin.buddycare.model.pojo.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.LanguageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.language
 */

public class Language extends RealmObject implements LanguageRealmProxyInterface
{
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    public String name;

    public Language()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCode()
    {
        return realmGet$code();
    }

    public String getName()
    {
        return realmGet$name();
    }

    @Override
    public String realmGet$code()
    {
        return code;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$code(String code)
    {
        this.code = code;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
