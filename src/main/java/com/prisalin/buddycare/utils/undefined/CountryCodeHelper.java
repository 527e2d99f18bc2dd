/*
 * Sets the country picker's default country from the SIM's country code, uppercased, and falls
 * back to "FI" (Finland). It switches the picker to Portuguese when the app language is "pt".
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.hbb20.CountryCodePicker;

public enum CountryCodeHelper {
    ;

    public static void setCCP(CountryCodePicker ccp, Context ctx) {
        String lan = LocaleHelper.getLanguage(ctx);
        try {
            String iso = "fi";
            TelephonyManager manager = (TelephonyManager ) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) iso = manager.getSimCountryIso();
            ccp.setDefaultCountryUsingNameCode(iso.toUpperCase());
        } catch (RuntimeException re) {
            ccp.setDefaultCountryUsingNameCode("FI");
        }
        // Resetting applies the new default as the current selection.
        ccp.resetToDefaultCountry();

        if ("pt".equals(lan)) ccp.changeDefaultLanguage(CountryCodePicker.Language.PORTUGUESE);
    }
}
