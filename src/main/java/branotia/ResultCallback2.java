/*
 * Callback receiving an integer code and an untyped result object.
 */
package branotia;

public interface ResultCallback2 {
    void onResult(int resultCode, Object result);
}
