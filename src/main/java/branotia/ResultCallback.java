package branotia;

/**
 * Receives a result code with its data.
 */
public interface ResultCallback {
    /**
     * As the only abstract method, it allows implementing this interface with a lambda.
     */
    void onResult(int resultCode, Object resultData);
}
