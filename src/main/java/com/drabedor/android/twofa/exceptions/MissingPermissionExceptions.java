/*
 * Checked exception with no message or cause, told apart only by type.
 */
package com.drabedor.android.twofa.exceptions;

public class MissingPermissionExceptions extends Exception{
    public MissingPermissionExceptions(){
        super();
    }
}
