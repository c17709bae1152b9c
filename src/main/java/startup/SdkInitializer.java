package startup;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Start-up registration of the third-party SDKs the menus open (WeChat mini-programs and login).
 */
public final class SdkInitializer {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI wxApi;

    private SdkInitializer() {
    }

    public static void init(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
