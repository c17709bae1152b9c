/*
 * Shows download progress as one ongoing notification under NOTIFY_ID and removes it on request.
 * setUpNotification rebuilds and reposts the notification on each call, using the optional target
 * activity, small icon and channel name set through the chainable setters; on API 26 and later it
 * also creates the channel it posts to. cancelNotification uses the manager fetched by an earlier
 * setUpNotification call, so before any such call it does nothing. The nested ProgressCallback
 * fixes the 0 to 100 scale shared by the progress bar and UpgradeHelper.
 */
package com.norroro.sdk.helper.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norroro.sdk.util.ArgsUtils;

public class UpgradeNotification {
    public static final int NOTIFY_ID = 0; // 通知的唯一标示

    private Context context = null;
    private Class<?> cls = null;
    private NotificationManager mNotificationManager;
    /**
     * -1 means no icon was set, and setUpNotification then skips setSmallIcon.
     */
    private int icon = -1;
    private CharSequence mName = "证书助手";

    public interface ProgressCallback {
        int MAX = 100;

        /**
         * 下载进度的更新
         * @param percentage 进度百分比
         */
        void update(int percentage);
    }

    public UpgradeNotification(Context context) {
        ArgsUtils.notNull(context,"Context");
        this.context = context;
    }

    private PendingIntent getPendingIntent() {
        if (cls == null){
            return null;
        }

        Intent intent = new Intent(context, cls);// 当点击消息时就会向系统发送AppIntent
        // Tapping the notification opens cls; FLAG_IMMUTABLE is passed from API 23, where the flag
        // exists, and 0 is passed before that.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        return appIntent;
    }

    public void cancelNotification(){
        if (mNotificationManager!=null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * @param cls 跳转页面类
     * @return this
     */
    public UpgradeNotification setIntent(Class<?> cls) {
        this.cls = cls;
        return this;
    }

    /**
     * @param name 通知名
     * @return this
     */
    public UpgradeNotification setNotificationChannelName(CharSequence name) {
        this.mName = name;
        return this;
    }

    public UpgradeNotification setSmallIcon(int resId) {
        this.icon = resId;
        return this;
    }

    /**
     * create a new notification
     *  @param bfb update the bfb progress to notification
     */
    public void setUpNotification(int bfb){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder ntfBuilder = new Notification.Builder(context);

        // update info setting
        ntfBuilder.setContentTitle("正在下载：");
        ntfBuilder.setContentText(bfb+"%");

        // Reposting under the same ID with only-alert-once set keeps progress updates from
        // sounding or vibrating again.
        ntfBuilder.setOnlyAlertOnce(true); //只有首次通知会打扰,不再打扰用户，除非取消
        ntfBuilder.setOngoing(true); //在消息主动取消前保持显示

        if (icon!=-1) {
            ntfBuilder.setSmallIcon(icon);
        }
        PendingIntent pendingIntent = getPendingIntent();
        if (pendingIntent!=null) {
            ntfBuilder.setContentIntent(pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//不加判断会在 API26 之前报错：no such method setChannelId
            // channel
            String channelId = "kl.cds.download";//自己定义，需要记住，后面卸载软件后通知渠道同步卸载
            // Creating a channel whose ID already exists is permitted and only updates its name
            // and description, so repeating this on every update adds no second channel.
            NotificationChannel channel = new NotificationChannel(channelId, mName,NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("正在下载新版apk");
            mNotificationManager.createNotificationChannel(channel);
            ntfBuilder.setChannelId(channelId);
        }

        ntfBuilder.setShowWhen(true);
        // The bar is determinate out of MAX, so bfb 37 shows the bar 37% filled next to the text
        // 37%.
        ntfBuilder.setProgress(ProgressCallback.MAX, bfb, false);

        Notification notification = ntfBuilder.getNotification();
        mNotificationManager.notify(UpgradeNotification.NOTIFY_ID, notification);
    }
}
