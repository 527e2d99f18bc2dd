/*
 * Gson target for a consent entry from the backend, with per-language texts and an optional group.
 * toConsent turns it into a Consent for one backend language code. It takes the first localization
 * whose code, converted by LocaleHelper.getBackendLang, equals that code. Failing that it uses the
 * "en-us" entry, then the first one.
 */
package com.prisalin.buddycare.model.pojo.consent;

import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsentResponse {

    /**
     * Compared with the raw localization code, without the getBackendLang conversion used in
     * toConsent.
     */
    private static final String DEFAULT_LANGUAGE_CODE = "en-us";

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("agreed")
    private boolean agreed;

    @Expose
    @SerializedName("group")
    private String group;

    @Expose
    @SerializedName("localizations")
    private List<ConsentLocalization> langs;

    @Expose
    @SerializedName("consent_group")
    private ConsentGroup consentGroup;

    public String getGroup() {
        return group;
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Assumes langs is non-null and non-empty, which toConsent checks before calling it. With no
     * "en-us" entry, it returns the first localization.
     */
    private ConsentLocalization getDefaultConsentLocalization() {
        for (ConsentLocalization localization : langs) {
            if (localization.getLanguage().equals(DEFAULT_LANGUAGE_CODE)) {
                return localization;
            }
        }

        return langs.get(0);
    }

    public Consent toConsent(String lang) {
        // Title and body stay empty strings, not null, when there are no localizations.
        String title = "";
        String body = "";

        if (langs != null && !langs.isEmpty()) {
            ConsentLocalization consentLocalization = null;
            for (ConsentLocalization language : langs) {
                // The first match wins, so duplicate codes resolve to the earliest entry in the
                // list.
                if (LocaleHelper.getBackendLang(language.getLanguage()).equals(lang)) {
                    consentLocalization = language;
                    break;
                }
            }

            if (consentLocalization == null) {
                consentLocalization = getDefaultConsentLocalization();
            }

            title = consentLocalization.getTitle();
            body = consentLocalization.getBody();
        }

        // A missing consent_group yields required false; the group string alone can still make
        // mustApprove true for privacy or TOS groups.
        boolean required = consentGroup != null && consentGroup.isRequired();

        return new Consent().setId(id).setAgreed(agreed).setTitle(title).setGroup(group).setRequired(required).setBody(body);
    }
}
