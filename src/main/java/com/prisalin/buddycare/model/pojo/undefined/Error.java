/*
 * Holds one error entry that Gson reads from a server error body. It gives the first message text
 * and a field key, and the key becomes a localized label when it is one of two known keys.
 */
package com.prisalin.buddycare.model.pojo.undefined;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.heraeus.heraeuscare.R;

/**
 * Error class for error body
 *
 */
public class Error {
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_PASSWORD = "password";

    @SerializedName("value")
    @Expose
    private String[] value;

    @SerializedName("non_field_errors")
    @Expose
    private String[] nonFieldErrors;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * Gives the first element of the value array, or an empty string when the array has no
     * elements.
     */
    public String getValue() {
        try {
            return value[0];
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * The phone-number and password keys map to localized titles through the given Context, and
     * any other key comes back as received.
     */
    public String getKey(Context context) {
        switch (key) {
            case KEY_PHONE_NUMBER:
                return context.getString(R.string.login_dialog_title_phone);
            case KEY_PASSWORD:
                return context.getString(R.string.login_dialog_title_password);
            default:
                return key;
        }
    }


}
