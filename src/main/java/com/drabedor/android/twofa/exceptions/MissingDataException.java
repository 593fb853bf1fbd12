/*
 * Checked exception naming the missing field, with the message kept both in a public field and as
 * getMessage.
 */
package com.drabedor.android.twofa.exceptions;

public class MissingDataException extends Exception{
    public final String missingField;
    public final String message;
    public MissingDataException(String missingField, String message) {
        super(message);
        this.missingField = missingField;
        this.message = message;
    }
}
