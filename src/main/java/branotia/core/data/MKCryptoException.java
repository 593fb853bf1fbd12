package branotia.core.data;

import android.util.Log;

public class MKCryptoException extends Exception {

    /**
     * Default exception class to throw all the exceptions from crypto layer
     * This is to wrap information in the exceptions thrown so that underlying cause of 
     * the exception need not be known by the SDK user
     **/

    public MKCryptoException(String TAG, Exception e) {
        super(e);
        // Only the cause's class and message are logged, not its stack trace.
        Log.e(TAG, e.toString());
    }

    public MKCryptoException(String TAG, String msg, Exception e) {
        super(msg, e);
        Log.e(TAG, msg);
        Log.e(TAG, e.toString());
    }

    public MKCryptoException(String TAG) {
        super("Failed to create signature");
        Log.e(TAG, "Failed to create signature");
        // Writes the message again, now prefixed with this class name.
        Log.e(TAG, this.toString());
    }
}
