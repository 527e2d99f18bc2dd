/*
 * Checked IOException subtype that carries only the message passed in.
 */
package com.prisalin.buddycare.model.exception;

import java.io.IOException;

public class NoContentException extends IOException
{
    public NoContentException(String msg)
    {
        super(msg);
    }
}
