// Stand-in for the China Telecom one-click login SDK's JSON result listener.
package telecom;

public interface LoginResultListener {
    void onResult(String resultJson);
}
