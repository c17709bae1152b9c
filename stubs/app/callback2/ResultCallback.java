// Stand-in for the China Unicom one-click login SDK's JSON result callback.
package app.callback2;

public interface ResultCallback {
    void onResult(String resultJson);
}
