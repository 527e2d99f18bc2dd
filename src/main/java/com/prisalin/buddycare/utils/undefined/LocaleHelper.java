package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the UI locale and the locale stored in SharedPreferences in line with the language codes
 * the backend accepts.
 */
public enum LocaleHelper {
    ;

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String SELECTED_DEFAULT_LANGUAGE = "Locale.Helper.Default.Language";


    //When adding a new language, add it to the list of BUDDY_LOCALE

    public static final String[] BUDDY_LOCALE = new String[]{"en", "fi", "de", "fr", "pt", "sv", "es", "nl", "pl", "it", "id", "zh-hans"};

    /**
     * Maps backend codes (keys) to app codes (values). Being a BiMap, values must also be unique
     * so that inverse() works. A new language needs entries here and in BUDDY_LOCALE.
     */
    public static final BiMap<String, String> BACKEND_LOCALE = new ImmutableBiMap.Builder()
            .put("en-us", "en")       //English
            .put("fi", "fi")         //Finnish (Suomi)
            .put("sv-se", "sv")      //Swedish (Svenska)
            .put("pt-br", "pt")      //Portugues (Brazil) (Português)
            .put("de", "de")         //German (Deutsch)
            .put("fr", "fr")         //French
            .put("es-es", "es")      //Spanish (Español)
            .put("nl-nl", "nl")      //Dutch
            .put("pl", "pl")         //Polish
            .put("it", "it")         //Italian
            .put("id", "id")         //Indonesian
            .put("zh-hans", "zh-hans")//Chinese
            .build();

    //Sets the system language
    public static void onCreate(Context ctx) {

        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        //Store the default language; Will be used when user changed language to default
        String lang = getPersistedData(contextCopy, Locale.getDefault().getLanguage());
        // Records the current system language each time this runs, so setToDefaultLocale restores
        // the most recent system setting, not the first one seen.
        persistDefaultLanguage(contextCopy, Resources.getSystem().getConfiguration().locale.getLanguage());

        setLocale(contextCopy, lang);

    }

    private static void persistDefaultLanguage(Context ctx, String lang) {
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        SharedPreferences preferences = contextCopy.getSharedPreferences("LanguageSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_DEFAULT_LANGUAGE, lang);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        WeakReference<Context> weakCtx = new WeakReference<>(context);
        Context activityContextCopy = weakCtx.get();

        return getPersistedData(activityContextCopy, Locale.getDefault().getLanguage());
    }

    public static void setToDefaultLocale(Context ctx) {
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        SharedPreferences preferences = contextCopy.getSharedPreferences("LanguageSharedPreference", Context.MODE_PRIVATE);
        //Fetch the default Installed Language
        String lang = preferences.getString(SELECTED_DEFAULT_LANGUAGE, "");

        // If no default has been stored, lang is "". substring(0, 2) in getBackendLang would then
        // throw.
        setLocale(contextCopy, lang); //Set to default language

    }

    //Sets a language. Used to change the language on runtime
    public static void setLocale(Context ctx, String lang) {
        if (lang == null)
            return;

        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        // The TTS locale is set from the resolved app code, not from the raw lang.
        lang = getBackendLang(lang, contextCopy);
        TTSHelper.getInstance(contextCopy).setTTSLocale(new Locale(lang));

        persist(contextCopy, lang);
        updateResources(contextCopy, lang);

    }

    //Convert local language code to the Backend equivalent
    public static String getBackendLang(String lang) {
        // Codes not in the map are cut to their first two characters, for example "en-gb" to "en".
        // Input shorter than 2 characters throws.
        String mLang = BACKEND_LOCALE.get(lang);
        if (mLang == null)
            mLang = lang.substring(0, 2);

        //Test if the Locale is in the List of Buddy Supported Languages
        List<String> locales = Arrays.asList(BUDDY_LOCALE);
        if (!locales.contains(mLang))
            mLang = "en"; //Default to English

        return mLang;
    }

    //Convert Android Locale language code to the Backend equivalent
    public static String getBackendLang(String lang, Context ctx) {
        String mLang = BACKEND_LOCALE.get(lang);

        // If the code is unsupported, this falls back to R.string.default_language, or to "en"
        // when that string is empty.
        String defaultLang = ctx.getString(R.string.default_language);

        if (mLang == null)
            mLang = lang.substring(0, 2);

        //Test if the Locale is in the List of Buddy Supported Languages
        List<String> locales = Arrays.asList(BUDDY_LOCALE);
        if (!locales.contains(mLang)) {
            if (defaultLang.isEmpty())
                mLang = "en"; //Default to English
            else
                mLang = defaultLang;
        }

        return mLang;
    }

    //Fetches the stored Language from SharedPrefs. Assign default if no data
    private static String getPersistedData(Context ctx, String random) {
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        SharedPreferences preferences = contextCopy.getSharedPreferences("LanguageSharedPreference", Context.MODE_PRIVATE);
        return preferences.getString(SELECTED_LANGUAGE, random);
    }

    //Stores the Language into SharedPrefs
    private static void persist(Context ctx, String language) {
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        SharedPreferences preferences = contextCopy.getSharedPreferences("LanguageSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();

        String lang = preferences.getString(SELECTED_LANGUAGE, "");

    }


    //Applies the locale as default and to the context resources
    private static void updateResources(Context ctx, String language) {

        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        //Assign the New Locale to Default
        Locale locale = new Locale(language);
        // Changes the JVM-wide default locale, which affects every later Locale.getDefault() call,
        // including getLanguage's fallback.
        Locale.setDefault(locale);

        //Sets the appContext to new Locale
        Resources resources = contextCopy.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // updateConfiguration is deprecated but still updates this context's resources in place.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    //Converts SystemLocale into languages supported by backend
    public static String getSystemLocaleToBackEnd(Context ctx) {
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context contextCopy = weakCtx.get();

        String selectedLanguage = LocaleHelper.getLanguage(contextCopy).toLowerCase();
        // Reverse lookup from an app code to a backend code. For example, "sv" gives "sv-se".
        // Unknown codes fall back to "en-us"'s counterpart, written here as plain "en".
        String selectedBackEndLang = BACKEND_LOCALE.inverse().get(selectedLanguage);
        if (selectedBackEndLang == null)
            selectedBackEndLang = "en";

        return selectedBackEndLang;
    }

    /**
     * Matches by substring in either direction, so "zh" matches "zh-hans". It throws on null
     * input.
     */
    public static boolean compareLanguageCodes(String lang1, String lang2) {
        if (lang1.equals(lang2))
            return true;
        else
            return lang1.contains(lang2) || lang2.contains(lang1);
    }

}
