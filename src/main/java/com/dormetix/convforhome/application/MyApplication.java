/*
 * Sets up process-wide state when the app starts. A static block registers refresh header and
 * footer defaults, and attachBaseContext installs MultiDex and two early SDK hooks. onCreate then
 * sets the singleton and initialises MMKV, the saved privacy record, crash handling, dialogs, the
 * image loader, platform SDKs, lifecycle tracking, step counting, payment and web-view setup. The
 * activity start and stop callbacks count started activities and flip inBackground, which drives
 * recordUsageStart and recordUsageEnd. Those two share sessionStartTime, so each foreground
 * session is timed once and reported in whole seconds.
 */
package com.dormetix.convforhome.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.dormetix.convforhome.R;
import com.blankj.utilcode.util.Utils;
import coil.Coil;
import coil.ImageLoader;
import coil.util.CoilUtils;
import com.selrotra.api.BuriedPointUtils;
import com.selrotra.api.stepCount.StepService;
import com.selrotra.api.utils.exception.CrashHandler;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.kongzue.dialogx.util.TextInfo;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import me.jessyan.autosize.AutoSize;
import me.weishu.reflection.Reflection;

import org.greenrobot.eventbus.EventBus;

import app.event2.UiEvent;
import app.network.NetworkClients;
import app.prefs2.SpUtils;
import app.push.PushManager;
import app.sdk.JftPayUtils;
import app.sdk.MztUtils;
import app.sdk.SxVpnUtils;

import com.renlelio.mkey.sof.utils.Logger;

import startup.SdkInitializer;

public class MyApplication extends Application {
    private final static String TAG = "MyApplication";

    static {
        // 全局配置刷新框、加载更多
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Registered in a static block, so both creators are in place when the class loads,
            // before attachBaseContext, onCreate or any refresh layout exists; each new layout
            // gets the accent colour as its primary colours.
            layout.setPrimaryColorsId(R.color.colorAccent, R.color.colorAccent);
            return new MaterialHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorAccent, R.color.colorAccent);
            return new BallPulseFooter(context).setSpinnerStyle(SpinnerStyle.Scale);
        });
    }

    /**
     * Assigned at the top of onCreate, so getInstance returns null from the static block and from
     * attachBaseContext.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    private CrashHandler crashHandler;
    /**
     * Stays empty until onCreate reads the saved record; while it is empty, initPlatformSdks skips
     * the deferred push init.
     */
    private String privacyRecord = "";

    /**
     * Starts false, so the first activity start after launch does not call onAppForeground; the
     * first session is instead opened by the sessionStartTime set in onCreate.
     */
    private boolean inBackground = false;
    /**
     * Number of activities started but not yet stopped; incremented in onActivityStarted and
     * decremented in onActivityStopped.
     */
    private int activityCount = 0;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 参数base:上下文环境
        MultiDex.install(base);
        // Each hook has its own try, so a failed VPN init still lets Reflection.unseal run;
        // failures only show a long toast and startup goes on.
        try {
            SxVpnUtils.initVpn(base);
        } catch (Exception e) {
            Toast.makeText(this, "VPN初始化异常" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            Reflection.unseal(base);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "e手签初始化异常" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 注册 Activity 生命周期回调，统计前后台切换
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities whose class name starts with com.renlatix are excluded from AutoSize
                // adaptation. This is repeated on start as well as on create.
                if (activity.getClass().getName().startsWith("com.renlatix")) {
                    AutoSize.cancelAdapt(activity);

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getClass().getName().startsWith("com.renlatix")) {
                    AutoSize.cancelAdapt(activity);
                }
                // Incremented after the exclusion check, so excluded activities are counted too.
                activityCount++;
                // inBackground is cleared before the hook, so only the first start after a trip to
                // the background reports foreground; further starts in a row do not.
                if (inBackground) {
                    inBackground = false;
                    onAppForeground(MyApplication.this);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // A stop caused by a configuration change, such as a rotation, is not treated as
                // leaving the app. Without this check, rotating a single-activity screen would end
                // the usage session and report it. The count returns to 1 on restart without
                // calling the foreground hook.
                if (activityCount <= 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                    onAppBackground(MyApplication.this);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 初始化平台 SDK
     */
    private void initPlatformSdks() {
        // 推送预初始化
        PushManager.preInit(this);
        // 推送延迟初始化
        if (!privacyRecord.isEmpty() && PushManager.isMainProcess(this)) {
            // Runs on a new thread only in the main process and only when the privacy record is
            // non-empty; PushManager.preInit above runs in every case.
            new Thread(this::runDeferredInit).start();
        }

        // 友盟分享
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Both share platforms use the same FileProvider authority, built as the package name plus
        // ".fileprovider".
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(getPackageName() + ".fileprovider");
    }

    /**
     * Step counting for the life tab: each count StepService saves is posted as MAIN_STEP_COUNT.
     */
    private void startStepCount() {
        // BIND_AUTO_CREATE creates the step service if it is not already running; the binding is
        // made with the application as context.
        bindService(new Intent(this, StepService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Returns without a callback if the binder is not the service's LocalBinder, so
                // the cast below cannot fail. Each count is posted as a sticky MAIN_STEP_COUNT
                // event carrying the number as text, so a subscriber that registers later still
                // receives the latest value.
                if (!(service instanceof StepService.LocalBinder)) return;
                ((StepService.LocalBinder) service).getService().setCallback(steps -> EventBus.getDefault()
                        .postSticky(new UiEvent(UiEvent.EventType.MAIN_STEP_COUNT, String.valueOf(steps))));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * 推送初始化（在子线程执行）
     */
    private void runDeferredInit() {
        PushManager.initPush(getApplicationContext());
    }

    private void initDialogX() {
        // init comes first, then the global defaults: Material style, dialogs not cancelable by
        // default, and centred menu text.
        DialogX.init(this);
        DialogX.globalStyle = MaterialStyle.style();
        DialogX.cancelable = false;
        // 默认居中
        TextInfo installTextInfo = new TextInfo();
        installTextInfo.setGravity(Gravity.CENTER);
        DialogX.menuTextInfo = installTextInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so crashHandler.init(getInstance()) below receives
        // this object rather than null.
        instance = this;
        // 初始化工具库
        Utils.init(this);
        // 初始化 MMKV，目录为 files/mmkv
        String mmkvRoot = MMKV.initialize(this, getFilesDir().getAbsolutePath() + "/mmkv");
        // MMKV.initialize returns the root directory it used, which is logged here.
        Logger.log(TAG, "mmkv root: " + mmkvRoot);

        //隐私协议
        privacyRecord = SpUtils.getString("privacy_policy_read_record");
        // CrashHandler is a shared instance that is bound to this application.
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(getInstance());
        // Opens the first usage session at process start. recordUsageStart keeps this value
        // because it only sets the time when it is 0.
        sessionStartTime = System.currentTimeMillis();
        initDialogX();
        // Coil's default loader (the menus' pictures) fetches them through the app's server setting
        Coil.setImageLoader(() -> new ImageLoader.Builder(this).okHttpClient(() -> NetworkClients.imageClient(CoilUtils.createDefaultCache(this))).build());
        SdkInitializer.init(this);

        // Must come after privacyRecord is read above, because the deferred push init depends on
        // it.
        initPlatformSdks();
        registerLifecycleCallbacks();
        startStepCount();
        JftPayUtils.initDefaultCallBack();
        MztUtils.initSdk(this);

        //初始化tbs
        HashMap<String, Object> map = new HashMap<>();
        // The TBS settings are applied before initX5Environment, so the core starts with them.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //X5内核初始化接口
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            // Both callbacks are empty; neither the finished init nor whether the X5 core is in
            // use is acted on here.
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {
            }
        });

        // Runs last and replaces the process-wide default socket factory used by
        // HttpsURLConnection.
        disableSslChecks();
    }

    // 使用系统默认的证书校验以及域名校验
    public static void disableSslChecks() {
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted certificates, so certificates are checked as usual. The hostname verifier is
            // not touched here.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            // Affects HttpsURLConnection instances created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * Called from onActivityStarted only when the app returns from the background.
     */
    public static void onAppForeground(MyApplication application) {
        // 应用进入前台
        application.recordUsageStart();
    }

    public static void onAppBackground(MyApplication application) {
        // 应用进入后台
        application.recordUsageEnd();
    }

    // 应用会话开始时间（内存变量）
    private long sessionStartTime = 0L;

    /**
     * 记录使用时长
     */
    private void recordUsageEnd() {
        Logger.log(TAG, "应用进入后台");
        // A value of 0 means no session is open, so a repeated background event reports nothing.
        if (sessionStartTime > 0) {
            long duration = System.currentTimeMillis() - sessionStartTime;
            // Reset before reporting, so the next foreground event can open a new session.
            sessionStartTime = 0;
            // Integer division truncates; for example, 61999 ms becomes 61 seconds.
            long seconds = duration / 1000;
            Logger.log(TAG, "本次使用时长：" + seconds + "秒");
            BuriedPointUtils.INSTANCE.trackAppHide(String.valueOf(seconds));
        }
    }


    /**
     * 记录使用开始时间
     */
    private void recordUsageStart() {
        Logger.log(TAG, "应用进入前台");
        // Keeps an already open session, such as the one opened in onCreate, instead of restarting
        // its clock.
        if (sessionStartTime == 0) {
            // 记录当前时间
            sessionStartTime = System.currentTimeMillis();
        }
    }
}
