/*
 * Drives an in-app upgrade: it asks an IUpgrade for the newest Version, downloads the APK to
 * apkPath on the calling thread, and hands the file to the package installer.
 * UpgradeHelper.downloadApk reports download progress as percentages, which are posted to a
 * main-looper Handler; the Handler updates the UpgradeNotification and, at 100, clears isUpgrading
 * and launches the install intent. The isUpgrading flag links the parts: upgrade sets it, the
 * finish message or a download exception clears it, and version checks are refused while it is
 * set. The Enqueue variants forward callback results through the builder's MainThreadExecutor.
 */
package com.norroro.sdk.helper.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norroro.sdk.helper.MainThreadExecutor;
import com.blankj.utilcode.util.AppUtils;
import com.norroro.sdk.util.ArgsUtils;
import com.norroro.sdk.util.FileProvider7;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public class Upgrade {

    private static final int DOWNLOAD_FINISHED = 1;
    public static final int DOWNLOAD_NOT_START = -1;
    private static final int DOWNLOAD_NOW = 0;
    Context mContext;

    /**业务、网络等服务接口*/
    private IUpgrade iUpgrade;

    /**是否在更新子线程中*/
    Boolean isUpgrading = false;

    /**新版APK存储路径*/
    String apkPath;

    UpgradeNotification notification;

    Executor callbackExecutor;

    /**用于子线程状态更新*/
    Handler mMyHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISHED: // 下载完成
                    notification.cancelNotification();
                    isUpgrading = false;
                    // 安装apk
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 执行动作
                    File apkFile = new File(apkPath);
                    // 执行的数据类型
                    FileProvider7.setIntentDataAndType(mContext, intent, "application/vnd.android.package-archive", apkFile, false);
                    FileProvider7.getUriForFile(mContext, apkFile);

                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    // Starts the installer only when some activity resolves the intent; otherwise
                    // the downloaded file stays at apkPath and nothing is shown.
                    if (resInfoList.size() > 0) {
                        mContext.startActivity(intent);
                    }
                    break;
                case DOWNLOAD_NOW:// 下载中
                    // msg.obj carries the boxed progress Integer set in upgrade, and it is unboxed
                    // here.
                    notification.setUpNotification((int) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**使用Builder构造*/
    public Upgrade(Builder builder) {
        this.mContext = builder.context;
        this.iUpgrade = builder.iUpgrade;
        this.callbackExecutor = builder.callbackExecutor;
        this.apkPath = builder.apkPath;
        this.notification = builder.notification;
    }

    /**
     * 回调转换，将子线程转化为UI线程
     * @param callback
     * @return
     */
    private IUpgradeResultCallback getEnqueueCallback(IUpgradeResultCallback callback) {

        // Each result is wrapped in a Runnable and passed to callbackExecutor, so the caller's
        // callback runs on that executor's thread instead of the checking thread.
        return new IUpgradeResultCallback(){
            @Override
            public void onFailed(Exception e) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(e);
                    }
                });
            }

            @Override
            public void onSucceeded(Version version) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceeded(version);
                    }
                });
            }
        };

    }

    //region other API

    /**
     * 运行在当前线程中，版本检查
     * 当前线程可能为子线程或主线程（若网络请求涉及至UI显示，则需转到UI线程中）
     * @return new version
     */
    public Version checkNewVersion() {
        return iUpgrade.checkNewVersion();
    }

    /**
     * 运行于当前线程，结果通过主线程回调返回
     * 在onSucceeded对象回调中判断新版本信息的有效性
     * @param callback
     */
    public void checkVersionEnqueue(IUpgradeResultCallback callback) {
        checkVersionExecute(getEnqueueCallback(callback));
    }

    /**
     * 提交同步请求，运行于当前线程
     * 在onSucceeded对象回调中判断有效性
     * 当前线程可能为子线程或主线程
     * @param callback
     */
    public void checkVersionExecute(IUpgradeResultCallback callback) {
        // A null callback returns before checkNewVersion runs, so no check happens at all.
        if (callback == null) {
            return;
        }

        if (isUpgrading) {
            callback.onFailed(new Exception("正在更新"));
            return;
        }

        // An exception thrown by callback.onSucceeded itself is also caught here and reported
        // through onFailed of the same callback.
        try {
            callback.onSucceeded(checkNewVersion());
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }

    /**
     * @return 是否处于更新状态
     */
    public Boolean getUpgrading() {
        return isUpgrading;
    }

    /**
     * 使用当前线程升级，当前线程可为子线程或主线程
     * @param version
     * @throws IOException
     */
    public void upgrade(Version version) throws IOException {
        // The lock is the class object, so the check-and-set is atomic across all Upgrade
        // instances, though each instance keeps its own flag. A second call while one is active
        // returns silently and calls no callback.
        synchronized (Upgrade.class) {//防止重复升级
            if (isUpgrading) return; // 正在升级则拒绝开启线程
            isUpgrading = true;
        }

        UpgradeHelper.downloadApk(version.apkUrl, apkPath, new UpgradeNotification.ProgressCallback() {
            @Override
            public void update(int progress) {
                Message message = mMyHandler.obtainMessage();
                // Only progress 100 ends the download: downloadApk reports values below 100 while
                // reading and reports 100 once, after the file is closed.
                message.what = progress == 100 ? DOWNLOAD_FINISHED : DOWNLOAD_NOW;
                message.obj = progress;
                message.sendToTarget();
            }
        });
    }

    /**
     * 升级运行于当前线程，失败结果通过主线程回调返回
     * @param version
     * @param callback
     */
    public void upgradeEnqueue(Version version, IUpgradeResultCallback callback) {
        try {
            upgrade(version);
        } catch (Exception e) {
            // An exception from setting up or running the download clears isUpgrading so that a
            // later upgrade can start, and the failure goes through the main-thread callback
            // wrapper.
            if (callback!=null) getEnqueueCallback(callback).onFailed(e);
            isUpgrading = false;
        }
    }

    /**
     * 同步升级，运行于当前线程
     * 当前线程可能为子线程或主线程
     * @param version
     * @param callback
     */
    public void upgradeExecute(Version version, IUpgradeResultCallback callback) {
        try {
            upgrade(version);
        } catch (Exception e) {
            if (callback!=null) callback.onFailed(e);
            isUpgrading = false;
        }
    }


    //endregion

    public static class Builder {
        IUpgrade iUpgrade;
        Context context;
        MainThreadExecutor callbackExecutor;

        String apkPath;
        UpgradeNotification notification;

        public Builder(IUpgrade iUpgrade, Context context) {
            this.iUpgrade = iUpgrade;
            this.context = context;
        }

        public Builder setAPKPath(String apkPath) {
            this.apkPath = apkPath;
            return this;
        }

        public Builder setNotification(UpgradeNotification notification) {
            this.notification = notification;
            return this;
        }

        public Upgrade build() {
            ArgsUtils.notNull(iUpgrade,"UpgradeHelper");
            ArgsUtils.notNull(context, "Context");

            // The default path is the external storage directory plus /download/ and the app name
            // with .apk, used when external storage is mounted; otherwise the empty path goes to
            // ArgsUtils.notNull.
            if (TextUtils.isEmpty(apkPath)) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) { // 外部存储是否已挂载
                    apkPath = Environment.getExternalStorageDirectory() + "/download/"
                            + AppUtils.getAppName()+".apk";
                } else {
                    ArgsUtils.notNull(apkPath,"apkPath");
                }
            }

            if (notification==null) {
                notification = new UpgradeNotification(context);
            }

            // Always installs a new MainThreadExecutor, because the builder has no setter for it.
            callbackExecutor = new MainThreadExecutor();

            return new Upgrade(this);
        }
    }
}
