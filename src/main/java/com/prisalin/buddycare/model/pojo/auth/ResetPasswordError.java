/*
 * Gson model of a password-reset error body, where password, token and uidb64 each hold an array
 * of strings for that field.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ResetPasswordError extends BaseResponse
{
    @Expose
    @SerializedName("password")
    private String[] password;

    @Expose
    @SerializedName("token")
    private String[] token;

    @Expose
    @SerializedName("uidb64")
    private String[] uidb64;

    public static ResetPasswordError fromHttp(Throwable t) throws IOException
    {
        // Assumes t is a retrofit2 HttpException; any other Throwable throws ClassCastException
        // here. body.string() reads the error body and can throw the declared IOException.
        ResponseBody body = ((HttpException) t).response().errorBody();
        String json = body != null ? body.string() : "";
        return new Gson().fromJson(json, ResetPasswordError.class);
    }

    protected ResetPasswordError()
    {
        super(null);
    }
}
