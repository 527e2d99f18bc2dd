/*
 * Menu entry that also carries a Consent and a subtitle. Both setters return this, so they chain
 * after MenuItem's own setters; until they are called, both values stay null.
 */
package com.prisalin.buddycare.model.pojo.menu;

import com.prisalin.buddycare.model.pojo.consent.Consent;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.menu
 */

public class ConsentMenuItem extends MenuItem
{
    private Consent consent;
    private String subTitle;

    /**
     * Runs MenuItem's public no-arg constructor, so the icon starts out not clickable.
     */
    public ConsentMenuItem(){
        super();
    }

    public ConsentMenuItem withConsent(Consent consent)
    {
        this.consent = consent;
        return this;
    }

    public Consent getConsent()
    {
        return consent;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public ConsentMenuItem setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
        return this;
    }
}
