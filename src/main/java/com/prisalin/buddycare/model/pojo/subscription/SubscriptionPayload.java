/*
 * Immutable bundle of sign-up and subscription inputs, assembled through the nested Builder.
 * Callers chain setters on builder(), and build() copies every builder field into this object's
 * final fields. Changing or reusing the builder afterwards leaves payloads already built
 * untouched. Strings left unset stay null, and an unset birth year stays 0.
 */
package com.prisalin.buddycare.model.pojo.subscription;

import com.prisalin.buddycare.view.fragment.base.PageType;

public class SubscriptionPayload {

    private final String firstName;
    private final String password;
    private final String lastName;
    private final String contact;
    private final String activationCode;
    private final int yearOfBirth;
    private final String templateID;
    private final String operationDate;
    private final PageType pageType;
    private final String convoID;

    /**
     * Private, so build() is the only way to construct one; values are copied at this moment, and
     * later builder calls don't reach this object.
     */
    private SubscriptionPayload(Builder builder) {
        this.firstName = builder.firstName;
        this.password = builder.password;
        this.lastName = builder.lastName;
        this.contact = builder.contact;
        this.activationCode = builder.activationCode;
        this.yearOfBirth = builder.yearOfBirth;
        this.templateID = builder.templateID;
        this.operationDate = builder.operationDate;
        this.pageType = builder.pageType;
        this.convoID = builder.convoID;
    }

    /**
     * Returns a new builder on each call, so separate builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPassword() {
        return password;
    }

    public String getLastName() {
        return lastName;
    }

    public String getContact() {
        return contact;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getTemplateID() {
        return templateID;
    }

    public String getOperationDate() {
        return operationDate;
    }

    /**
     * Null when the builder never received a page type.
     */
    public PageType getPageType() {
        return pageType;
    }

    public String getConvoID() {
        return convoID;
    }

    /**
     * Mutable holder mirroring the payload's fields. Each setter returns this so calls can chain,
     * and a second call to the same setter overwrites the earlier value.
     */
    public static class Builder {

        private String firstName;
        private String password;
        private String lastName;
        private String contact;
        private String activationCode;
        private int yearOfBirth;
        private String templateID;
        private String operationDate;
        private PageType pageType;
        private String convoID;

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder contact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder activationCode(String activationCode) {
            this.activationCode = activationCode;
            return this;
        }

        public Builder yearOfBirth(int yearOfBirth) {
            this.yearOfBirth = yearOfBirth;
            return this;
        }

        public Builder templateID(String templateID) {
            this.templateID = templateID;
            return this;
        }

        public Builder operationDate(String operationDate) {
            this.operationDate = operationDate;
            return this;
        }

        public Builder pageType(PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * Can be called repeatedly, each time producing a separate payload from the current
         * values; e.g. build, set a new password, build again gives two payloads that differ only
         * in password.
         */
        public SubscriptionPayload build() {
            return new SubscriptionPayload(this);
        }
    }

}
