/*
 * Sets up Umeng push with ACCS and Huawei vendor registration, and routes incoming notifications
 * and taps. preInit runs first, configuring ACCS under tag "default" and pre-initializing Umeng;
 * in non-main processes it goes straight on to initPush, while the main process reaches initPush
 * only through a separate call. initPush fully initializes Umeng, installs the message and click
 * handlers before registering the device, saves the device token on success, and adds Huawei
 * registration in the main process only. Incoming notifications post a UiEvent on the default
 * EventBus.
 */
package app.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.dormetix.convforhome.activity.MainActivity;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.greenrobot.eventbus.EventBus;

import app.event2.UiEvent;
import com.renlelio.mkey.sof.utils.Logger;
import app.menu.MenuDispatcher;
import app.prefs2.SpUtils;

public class PushManager {
    private static final String TAG = "b";

    public static String getTag() {
        return TAG;
    }

    public static void initPush(Context context) {
        // Full init with the same key and channel as preInit, adding the phone device type and the
        // message secret.
        UMConfigure.init(context, PushKeys.UMENG_APP_KEY, PushKeys.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushKeys.UMENG_MESSAGE_SECRET);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        setupMessageHandlers(context);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onFailure(String s, String s1) {
                Logger.error(TAG, "友盟推送-注册失败：：--> code:" + s + ",desc:" + s1);
            }

            @Override
            public void onSuccess(String deviceToken) {
                Logger.info(TAG, "友盟推送-注册成功：deviceToken：-------->  "
                        + deviceToken);
                // The token is persisted under key "umeng_device_token" through SpUtils; a failed
                // registration stores nothing.
                SpUtils.put("umeng_device_token", deviceToken);
            }
        });
        // Huawei registration happens only in the main process; other processes get just the Umeng
        // registration.
        if (isMainProcess(context)) {
            registerHuawei(context);
        }
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * 初始化 ACCS 并预初始化友盟；非主进程中直接注册推送
     *
     * @param context
     */
    public static void preInit(Context context) {


        // ACCS errors are caught and printed so that UMConfigure.preInit and the non-main-process
        // init below still run.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // ACCS takes the Umeng app key with a "umeng:" prefix, and the same "default" tag is
            // given to TaobaoRegister.
            builder.setAppKey("umeng:" + PushKeys.UMENG_APP_KEY);
            builder.setAppSecret(PushKeys.UMENG_MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context,"default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, PushKeys.UMENG_APP_KEY, PushKeys.UMENG_CHANNEL);

        if (!isMainProcess(context)) {
            initPush(context);
        }
    }


    /**
     * 消息回调
     */
    private static void setupMessageHandlers(final Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            // 用户通知栏
            @Override
            public Notification getNotification(Context notifyContext,
                                                UMessage message) {
                Logger.info(TAG, "友盟推送-收到推送消息");
                EventBus.getDefault().post(
                        new UiEvent(UiEvent.EventType.MSG_HAS_NEW_NOTIFY));
                // The event is posted for every displayed message, then the SDK's default
                // notification is returned unchanged.
                return super.getNotification(notifyContext, message);
            }

        });

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            // 用户通知栏点击动作
            @Override
            public void dealWithCustomAction(Context clickContext,
                                             UMessage msgBody) {

                Map<String, String> extras = msgBody.extra;
                // Taps without extras or without a goAfter value do nothing; "3" opens the in-app
                // web view, any other value opens MainActivity.
                if (extras != null && extras.get("goAfter") != null) {
                    // If goAfterProp is absent, String.valueOf turns the null into the text
                    // "null", which becomes the web view target.
                    if ("3".equals(extras.get("goAfter"))) {

                        // 跳转内置浏览器
                        MenuDispatcher.INSTANCE.openWebView(clickContext, String.valueOf(extras.get("goAfterProp")),
                                0);
                    } else {// 默认打开主页
                        Intent mainIntent = new Intent(clickContext,
                                MainActivity.class);
                        clickContext.startActivity(mainIntent);

                    }
                }


            }
        };
        // The click handler is registered after the message handler; both go to the same PushAgent
        // instance.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


    /**
     * 注册华为厂商推送
     * @param context
     */
    private static void registerHuawei(Context context) {
        //在此调用huawei平台的register
        HuaWeiRegister.register((Application) context.getApplicationContext());
    }

}
