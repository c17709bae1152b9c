// Stand-in for azhon appupdate's DownloadService (library not served): the download runs in UpdateManager.
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
