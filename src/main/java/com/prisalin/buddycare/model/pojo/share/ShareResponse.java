/*
 * Parses field-level error bodies from failed share requests and turns one of them into a display
 * message. fromThrowableToList reads the HTTP error body into a list of these objects through
 * GsonHelper. createAlreadySharedException builds one locally with only the already-shared field
 * set. getErrorMessage then picks a single field by a fixed priority and joins its entries into
 * one line.
 */
package com.prisalin.buddycare.model.pojo.share;

import android.text.TextUtils;

import com.prisalin.buddycare.utils.language.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;

public class ShareResponse {

    @SerializedName("phone_number")
    @Expose
    private String[] phoneNumberError;

    @SerializedName("email")
    @Expose
    private String[] emailError;

    @SerializedName("already_exsists")
    @Expose
    private String[] asError;

    @Expose
    @SerializedName("sso_identification_value")
    private String[] ssoError;

    /**
     * Casts the throwable to HttpException, so passing any other kind of failure throws
     * ClassCastException; the body is parsed as an array of these objects.
     */
    public static List<ShareResponse> fromThrowableToList(Throwable e) throws IOException, IllegalStateException {
        HttpException httpException = (HttpException) e;
        return GsonHelper.INSTANCE.parseList(httpException, ShareResponse[].class);
    }

    /**
     * Only the already-shared field is filled, with the target, so getErrorMessage returns that
     * target followed by a newline.
     */
    public static ShareResponse createAlreadySharedException(String target) {
        ShareResponse sr = new ShareResponse();
        sr.setAsError(new String[]{target});
        return sr;
    }

    /**
     * Joins entries with a comma and a space, e.g. {"a","b"} becomes "a, b"; getErrorMessage calls
     * it only after the matching has-check confirms a non-empty array.
     */
    private String getPhoneNumberError() {
        return TextUtils.join(", ", phoneNumberError);
    }

    private String getEmailError() {
        return TextUtils.join(", ", emailError);
    }

    private String getAsError() {
        return TextUtils.join(", ", asError);
    }

    private ShareResponse setAsError(String[] asError) {
        this.asError = asError;
        return this;
    }

    private String getSsoError() {
        return TextUtils.join(", ", ssoError);
    }

    /**
     * Null and empty arrays both count as no error, and the three checks below follow the same
     * rule.
     */
    private boolean hasPhoneNumberError() {
        return phoneNumberError != null && phoneNumberError.length > 0;
    }

    private boolean hasEmailError() {
        return emailError != null && emailError.length > 0;
    }

    private boolean hasASError() {
        return asError != null && asError.length > 0;
    }

    private boolean hasSsoError() {
        return ssoError != null && ssoError.length > 0;
    }

    /**
     * Reports only the first non-empty field, in the order email, already-shared, phone, SSO,
     * ending with a newline. An object with none of them yields an empty string.
     */
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();
        if (hasEmailError()) {
            sb.append(getEmailError());
            sb.append("\n");
        } else if (hasASError()) {
            sb.append(getAsError());
            sb.append("\n");
        } else if (hasPhoneNumberError()) {
            sb.append(getPhoneNumberError());
            sb.append("\n");
        } else if (hasSsoError()) {
            sb.append(getSsoError());
            sb.append("\n");
        }
        return sb.toString();
    }

}
