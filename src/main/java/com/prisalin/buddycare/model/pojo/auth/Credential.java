/*
 * Login credential whose fields map to JSON through Gson. The constructor puts the identifying
 * value into exactly one of phone_number, email or id according to Method, and it keeps the
 * password in every case.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credential
{

    @Expose
    @SerializedName("phone_number")
    protected String phone_number;
    @Expose
    @SerializedName("email")
    protected String email;
    @Expose
    @SerializedName("id")
    protected String id;
    @Expose
    @SerializedName("password")
    protected String password;

    public boolean isViaPhone()
    {
        return phone_number != null;
    }

    /**
     * With SSO the field argument is dropped, so only password is set and isViaPhone returns
     * false.
     */
    public Credential(String field, String password, Method method) {
        switch (method) {
            case EMAIL: {
                this.email = field;
                break; }
            case PHONE: {
                this.phone_number = field;
                break; }
            case ID: {
                this.id = field;
                break; }
            case SSO: {
                break; }
        }
        this.password = password;
    }

    public enum Method {
        PHONE, EMAIL, ID, SSO
    }
}
