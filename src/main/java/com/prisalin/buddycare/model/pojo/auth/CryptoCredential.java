/*
 * Extends Credential with an RSA public key sent as the "rsa_public_key" JSON field. The full
 * KeyPair is held in a plain field with no @Expose or @SerializedName annotation.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.prisalin.buddycare.model.pojo.user.User;
import com.prisalin.buddycare.utils.undefined.CryptoHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.KeyPair;

public class CryptoCredential extends Credential {

    @Expose
    @SerializedName("rsa_public_key")
    private String publicKey;

    private KeyPair keyPair;

    public CryptoCredential(User user, KeyPair keyPair)
    {
        super(user.getUserId(), user.getPassword(), Method.ID);
        setKeyPair(keyPair);
    }

    public CryptoCredential(String field, String password, Method method)
    {
        super(field, password, method);
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * Sets both fields together, so publicKey is the encoded form of the current pair's public
     * key, and returns this for chaining.
     */
    public CryptoCredential setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
        this.publicKey = CryptoHelper.encodeKey(keyPair.getPublic());
        return this;
    }
}
