/*
 * Returns a Resources object for a chosen locale without changing the caller's context or its
 * configuration.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public enum ResourceHelper {
    ;

    public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // Copies the configuration so that setLocale does not alter the one owned by the context's
        // resources.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }
}
