/*
 * Unchecked exception with no message or fields, so only its type carries meaning.
 */
package com.prisalin.buddycare.model.exception;

public class CarepathUnFoundException extends RuntimeException
{
}
