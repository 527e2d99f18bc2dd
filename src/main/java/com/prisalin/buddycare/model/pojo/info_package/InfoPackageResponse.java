/*
 * Holds one information package as four Pack sections, each filled by Gson from its own JSON key
 * (AT_HOSPITAL, PRE_SURGERY, SURGERY, AFTER_SURGERY) and storable through Realm as a RealmModel.
 * Every read and write of a section goes through its realmGet$/realmSet$ pair, which a managed
 * Realm proxy overrides to reach the database. Code that uses a stored instance should therefore
 * call those accessors rather than the fields.
 */
package com.prisalin.buddycare.model.pojo.info_package;

import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.InfoPackageResponseRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.info_package
 */

@RealmClass
public class InfoPackageResponse implements RealmModel, InfoPackageResponseRealmProxyInterface
{
    @SerializedName("AT_HOSPITAL")
    @Expose
    private Pack atHospitalSection;

    @SerializedName("PRE_SURGERY")
    @Expose
    private Pack preSurgerySection;

    @SerializedName("SURGERY")
    @Expose
    private Pack surgerySection;

    @SerializedName("AFTER_SURGERY")
    @Expose
    private Pack afterSurgerySection;

    /**
     * On a managed proxy the object context must be injected before any accessor runs. For a plain
     * new instance the check is false and the constructor does nothing.
     */
    public InfoPackageResponse()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Pack realmGet$afterSurgerySection()
    {
        return afterSurgerySection;
    }

    @Override
    public Pack realmGet$atHospitalSection()
    {
        return atHospitalSection;
    }

    @Override
    public Pack realmGet$preSurgerySection()
    {
        return preSurgerySection;
    }

    @Override
    public Pack realmGet$surgerySection()
    {
        return surgerySection;
    }

    @Override
    public void realmSet$afterSurgerySection(Pack afterSurgerySection)
    {
        this.afterSurgerySection = afterSurgerySection;
    }

    @Override
    public void realmSet$atHospitalSection(Pack atHospitalSection)
    {
        this.atHospitalSection = atHospitalSection;
    }

    @Override
    public void realmSet$preSurgerySection(Pack preSurgerySection)
    {
        this.preSurgerySection = preSurgerySection;
    }

    @Override
    public void realmSet$surgerySection(Pack surgerySection)
    {
        this.surgerySection = surgerySection;
    }
}
