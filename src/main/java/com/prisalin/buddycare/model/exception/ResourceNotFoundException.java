/*
 * IllegalArgumentException subtype with no message, so callers identify it by type alone.
 */
package com.prisalin.buddycare.model.exception;

public class ResourceNotFoundException extends IllegalArgumentException
{
}
