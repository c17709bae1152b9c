/*
 * Builds notification channel descriptions from parallel arrays and registers them with the system
 * NotificationManager through one shared instance. initChannel uses the context stored by init, so
 * init must run before initChannel on API 26 and later. Channels are created only on API 26 and
 * later; on older releases initChannel does nothing.
 */
package com.norroro.sdk.helper.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知相关辅助类
 *
 */
public class NotificationHelper {

    private Context mContext = null;// 上下文

    private void NotificationManager() {
    }

    /**
     * Lazy holder idiom: the JVM creates INST when Instance is first loaded, which happens on the
     * first getInstance call, and class loading runs that creation once.
     */
    public static NotificationHelper getInstance() {
        return Instance.INST;
    }

    private static class Instance {
        public static NotificationHelper INST = new NotificationHelper();
    }

    /**
     * Pairs the three arrays by index, so channelNames and channelImportances must be at least as
     * long as channelIds or an ArrayIndexOutOfBoundsException is thrown; an empty channelIds gives
     * an empty list.
     */
    public List<ChannelBean> genChannelBeanList(String[] channelIds, String[] channelNames, int[] channelImportances) {
        List<ChannelBean> channelBeans = new ArrayList<>();
        for (int i = 0; i < channelIds.length; i++) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(channelIds[i]);
            channelBean.setChannelName(channelNames[i]);
            channelBean.setImportance(channelImportances[i]);
            channelBeans.add(channelBean);
        }
        return channelBeans;
    }

    /**
     * 辅助类初始化
     *
     * @param context 上下文对象
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 初始化推送渠道
     *
     * @param channelBeans 渠道信息
     */
    public void initChannel(List<ChannelBean> channelBeans) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < channelBeans.size(); i++) {
                ChannelBean channelBean = channelBeans.get(i);
                NotificationChannel channel = new NotificationChannel(channelBean.getChannelId(), channelBean.getChannelName(), channelBean.getImportance());
                // Each channel is created with lights and badge off and with its content hidden on
                // the lock screen.
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}
