// Stand-in for the China Unicom one-click login SDK: no operator gateway can be reached, so every request answers resultCode 1 "no mobile data network".
package app.callback2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnicomSdkManager {
    private static final UnicomSdkManager INSTANCE = new UnicomSdkManager();
    private static final String NO_NETWORK = "{\"resultCode\":1,\"resultMsg\":\"未检测到移动数据网络\"}";
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UnicomSdkManager getInstance() {
        return INSTANCE;
    }

    /** Registers the app; answers the SDK's session token, none without a gateway. */
    public String init(Context context, String appId, String appKey) {
        return "";
    }

    public void requestToken(int timeoutMs, ResultCallback callback) {
        answer(callback);
    }

    public void requestMobileAuth(int timeoutMs, ResultCallback callback) {
        answer(callback);
    }

    private void answer(final ResultCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(NO_NETWORK);
            }
        });
    }
}
