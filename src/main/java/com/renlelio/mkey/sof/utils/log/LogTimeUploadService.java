/*
 * Uploads stored user logs in the background. Each start command reads the logs from the key store
 * helper on a new thread and passes any non-empty list to UserLogUtils.
 */
package com.renlelio.mkey.sof.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.List;

/** Uploads the stored user operation logs each time it is started (after a successful initialize). */
public class LogTimeUploadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            List<UserLogInfo> logs = ServiceProviderImpl.getInstance().getKeyStoreHelper().queryUserLogInfos();
            if (logs != null && !logs.isEmpty()) {
                UserLogUtils.uploadUserLogs(logs);
            }
        }).start();
        // With START_NOT_STICKY the system does not restart the service after killing it, so the
        // logs wait until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
