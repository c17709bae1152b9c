/*
 * Single-method callback that hands a string result back to its caller.
 */
package sdk.shield;

public interface ResultCallback {
    void onResult(String str);
}
