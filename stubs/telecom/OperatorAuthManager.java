// Stand-in for the China Telecom one-click login SDK: no operator gateway can be reached, so every request answers "no mobile data network" (result 80000).
package telecom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.TimeoutConfig;

public class OperatorAuthManager {
    private static final OperatorAuthManager INSTANCE = new OperatorAuthManager();
    private static final String NO_NETWORK = "{\"result\":80000,\"msg\":\"未检测到移动数据网络\"}";
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OperatorAuthManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, boolean debug) {
    }

    public void requestPreLogin(TimeoutConfig config, LoginResultListener listener) {
        answer(listener);
    }

    public void openAuthActivity(Context context, AuthUiConfig config, LoginResultListener listener) {
        answer(listener);
    }

    private void answer(final LoginResultListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(NO_NETWORK);
            }
        });
    }
}
