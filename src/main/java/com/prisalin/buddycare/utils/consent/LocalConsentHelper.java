/*
 * Decides whether the user must be sent to a consent page for the terms, privacy or marketing
 * consent. It compares the consent ID defined as a string resource with the Consent JSON stored in
 * the SharedPreferences file named by consent_sp_file_key. agree and disagree rewrite that JSON
 * with the agreed flag set. Every method repeats the same mapping of type to keys, so a change in
 * one place must be copied to the others. toHtml wraps consent text in a styled HTML page.
 */
package com.prisalin.buddycare.utils.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.utils.custom_view.ViewHelper;
import com.google.gson.Gson;
import com.heraeus.heraeuscare.R;

public enum LocalConsentHelper {

    /**
     * An empty constant list makes this enum impossible to instantiate, so it serves only as a
     * holder for static helpers.
     */
    ;

    public enum ConsentType {
        TOS, PRIVACY, MARKET
    }

    /**
     * Returns true when the build defines the string resource for this type's consent ID;
     * getIdentifier returns 0 when that name is absent, and a null type gives false.
     */
    public static boolean hasConsent(Context context, ConsentType consentType) {

        if (null == consentType) {return false;}

        String consentIdKey = null;

        switch (consentType) {
            case TOS:
                consentIdKey = "consent_tos_id";
                break;
            case PRIVACY:
                consentIdKey = "consent_privacy_id";
                break;
            case MARKET:
                consentIdKey = "consent_marketing_id";
                break;
            default:
                break;
        }

        int consentKey = context.getResources().getIdentifier(consentIdKey, "string", context.getPackageName());
        return consentKey != 0;
    }

    /**
     * Check if need to sign consent
     *
     * @param activity
     * @param consentType
     * @return True if need to sign consent, false otherwise
     */
    public static boolean needToSignConsent(Activity activity, ConsentType consentType) {

        if (null == consentType) {return false;}

        String consentAgreedKey = null;
        String consentIdKey = null;

        switch (consentType) {
            case TOS:
                consentAgreedKey = "AgreedTos";
                consentIdKey = "consent_tos_id";
                break;
            case PRIVACY:
                consentAgreedKey = "AgreedPrivacy";
                consentIdKey = "consent_privacy_id";
                break;
            case MARKET:
                consentAgreedKey = "AgreedMarket";
                consentIdKey = "consent_marketing_id";
                break;
        }

        int idKeyInt = activity.getResources().getIdentifier(consentIdKey, "string", activity.getPackageName());
        // A build without this consent's ID resource never asks for a signature.
        if (idKeyInt == 0) {return false;}
        String idString = activity.getString(idKeyInt);
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.consent_sp_file_key), Context.MODE_PRIVATE);
        // The empty default stands for "nothing stored yet".
        String userConsentString = sharedPreferences.getString(consentAgreedKey, "");
        // if no consent info stored in session then go to consent page
        if (userConsentString.isEmpty()) {
            return true;
        }
        Gson gson = new Gson();
        // The stored JSON must parse into a Consent with a non-null ID, or the comparison below
        // throws.
        Consent userConsent = gson.fromJson(userConsentString, Consent.class);
        // if consent id mismatch then go to consent page
        if (!userConsent.getId().equals(idString)) {
            // For example, a stored ID of "3" against a resource ID of "4" returns true. Once the
            // IDs match, MARKET returns false no matter what the agreed flag says, while TOS and
            // PRIVACY return true only while it is false.
            return true;
        }

        // special case for MARKETING (since it has no disagree option)
        if (consentType == ConsentType.MARKET) return false;

        // if user may agree or disagreee the service then check if using has agreed
        return !userConsent.isAgreed();


    }


    /**
     * Mutates the caller's Consent to agreed=false and stores its JSON under the type's key. The
     * consentType must be non-null, since switching on a null enum throws NullPointerException.
     */
    public static void disagreeLocalConsent(Activity activity, ConsentType consentType, Consent consent) {
        String fileName = activity.getString(R.string.consent_sp_file_key);
        String consentKey = null;

        switch (consentType) {
            case TOS:
                consentKey = "AgreedTos";
                break;
            case PRIVACY:
                consentKey = "AgreedPrivacy";
                break;
            case MARKET:
                consentKey = "AgreedMarket";
                break;
            default:
                break;
        }

        consent.setAgreed(false);
        String newPPJson = new Gson().toJson(consent);

        SharedPreferences sharedPreferences = activity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(consentKey, newPPJson).apply();
    }

    /**
     * Same as disagreeLocalConsent but stores agreed=true, so needToSignConsent will then return
     * false for this consent ID.
     */
    public static void agreeLocalConsent(Activity activity, ConsentType consentType, Consent consent) {
        String fileName = activity.getString(R.string.consent_sp_file_key);
        String consentKey = null;

        switch (consentType) {
            case TOS:
                consentKey = "AgreedTos";
                break;
            case PRIVACY:
                consentKey = "AgreedPrivacy";
                break;
            case MARKET:
                consentKey = "AgreedMarket";
                break;
            default:
                break;
        }

        consent.setAgreed(true);
        String newPPJson = new Gson().toJson(consent);

        SharedPreferences sharedPreferences = activity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(consentKey, newPPJson).apply();
    }


    /**
     * Each color is masked to its lower 24 bits to drop alpha and printed as six hex digits. For
     * example, 0xFF212121 becomes "#212121". The source text is inserted unchanged as the page
     * body.
     */
    public static String toHtml(Context context, String source) {
        String body_text_color = String.format("#%06X", ContextCompat.getColor(context, R.color.text_primary) & 0x00ffffff);
        String info_title_color = String.format("#%06X", ContextCompat.getColor(context, R.color.text_subtitle_info) & 0x00ffffff);
        String info_subtitle_color = String.format("#%06X", ContextCompat.getColor(context, R.color.text_subtitle_info) & 0x00ffffff);

        int body_text_size = ViewHelper.sp2px(6);
        int info_title_size = ViewHelper.sp2px(8);
        int info_subtitle_size = ViewHelper.sp2px(7);

        return "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "p{" +
                "color: " + body_text_color + "; font-size: " + body_text_size +
                "} " +
                "li{" +
                "color: " + body_text_color + "; font-size: " + body_text_size +
                "} " +
                "h1{" +
                "color: " + info_title_color + "; font-size: " + info_title_size +
                "} " +
                "h2{" +
                "color: " + info_subtitle_color + "; font-size: " + info_subtitle_size +
                "} " +
                "</style>" +
                "</head>" +
                "<body>" + source + "</body>" +
                "</html>";
    }

}
