package com.renlelio.mkey.sof.activity.commonactivity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/** Warns the user, with the tip it is started with, that a PIN screen was left. */
public class AlarmService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("tip") != null) {
            Toast.makeText(this, intent.getStringExtra("tip"), Toast.LENGTH_SHORT).show();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
