/*
 * Checked exception with no fields, message or constructors beyond the default.
 */
package com.prisalin.buddycare.model.pojo.share;

public class ShareAlreadyException extends Exception {
}
