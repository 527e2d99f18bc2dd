/*
 * Common type for the email and phone request bodies; it declares no members.
 */
package com.prisalin.buddycare.model.pojo.contact;

public interface ContactRequestBody {
}
