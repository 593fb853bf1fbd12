/*
 * Checked exception, made with or without a message that getMessage then returns.
 */
package com.drabedor.android.twofa.exceptions;

public class PlatformNotSupportedException extends Exception{
    public PlatformNotSupportedException(){
        super();
    }

    public PlatformNotSupportedException(String message){
        super(message);
    }
}
