/*
 * A background service that keeps today's step total in stepCount and saves it per day through
 * StepCountDao. onCreate loads or creates today's row on a worker thread, registers a receiver for
 * screen, shutdown and time broadcasts, picks a sensor on another thread, and starts a repeating
 * countdown. Steps come from the hardware step counter if there is one, otherwise the step
 * detector, otherwise the accelerometer through StepCounter, and each path updates stepCount.
 * persistSteps saves the total on a new thread when the timer finishes or the receiver sees
 * matching broadcasts. checkDateChange reloads the day's record when the date changes. Clients
 * bind through LocalBinder to call getSteps and to set a StepCallback that persistSteps notifies.
 */
package com.selrotra.api.stepCount;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.selrotra.api.room.AppDatabase;

import dao.StepCountDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.renlelio.mkey.sof.utils.Logger;

import step.StepData;

public class StepService extends Service implements SensorEventListener {
    private String tag = "StepService";

    /**
     * Step-counter readings are cumulative. The first reading after start is kept in
     * initialSensorValue as a baseline, and lastSensorDelta holds how much of the offset from that
     * baseline has already been added to stepCount.
     */
    private boolean hasInitialReading = false;
    private int initialSensorValue = 0;
    private int lastSensorDelta = 0;
    private StepCallback callback;

    private LocalBinder binder = new LocalBinder();

    private StepCounter stepCounter;

    private SensorManager sensorManager;
    private static final int INVALID = -1;
    private static final int SENSOR_STEP_COUNTER = 19;
    private static final int SENSOR_STEP_DETECTOR = 18;
    /**
     * This field is static and stays INVALID when the accelerometer fallback is used. In that case
     * onSensorChanged in this class ignores events.
     */
    private static int sensorType = INVALID;

    private int stepCount;

    /**
     * Countdown length in milliseconds, read when startCountdown first builds the timer.
     */
    private static int timerDurationMillis = 1000 * 60;

    /**
     * Static yyyy-MM-dd string naming the day whose row is being updated. It stays empty until
     * loadTodayRecord first runs.
     */
    private static String today = "";

    private StepTimer timer;
    private BroadcastReceiver screenReceiver;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private StepCountDao stepCountDao;

    //point stepMax
    public int stepThresholdLow = 100;
    //point stepMin
    public int stepThresholdHigh = 200;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * fallback
     */
    private void useAccelerometer() {
        // Seeds StepCounter with the current total so its filtered count continues from it. The
        // listener set below then copies each new total back into stepCount.
        stepCounter.reset(stepCount);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepCounter.getDetector(), sensor, 2);
        stepCounter.setListener(new StepListener() {
            @Override
            public void onStepsChanged(int value) {
                stepCount = value;
            }
        });
    }

    private void registerStepSensor() {
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // The cumulative step counter is preferred over the per-step detector, and only one of
        // them is registered.
        if (counterSensor != null) {
            sensorType = SENSOR_STEP_COUNTER;
            sensorManager.registerListener(this, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            sensorType = SENSOR_STEP_DETECTOR;
            sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            useAccelerometer();
        }
    }

    private String getCurrentDate() {
        // The date string is the key for each day's row. A new formatter is created on every call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);

        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();

                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    //锁屏时计时间隔设为60秒
                    timerDurationMillis = 1000 * 60;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    //解锁时计时间隔设为30秒
                    timerDurationMillis = 1000 * 30;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    persistSteps();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    persistSteps();
                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                    persistSteps();
                    // Saving before checkDateChange writes the total under the old day before
                    // loadTodayRecord can switch today and zero the count.
                    checkDateChange();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    //时间改变时保存步数
                    persistSteps();
                    checkDateChange();
                } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                    // ACTION_TIME_TICK arrives once a minute, so while the receiver is registered
                    // the total is saved and the date checked every minute.
                    persistSteps();
                    checkDateChange();
                }
            }
        };
        registerReceiver(screenReceiver, filter);
    }

    private void loadTodayRecord() {
        String currentDate = getCurrentDate();
        // Only a real change of day zeroes the count. The first load, when today is still empty,
        // keeps it.
        if (!today.isEmpty() && !today.equals(currentDate)) {
            stepCount = 0;
            stepCounter.reset(0);
        }
        today = currentDate;
        // The database work runs on a new thread because the DAO rejects main-thread calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StepData stepData = stepCountDao.queryByToday(today);
                    if (stepData == null) {
                        StepData data = new StepData();
                        data.setToday(today);
                        data.setStep(stepCount);
                        stepCountDao.insert(data);
                        Logger.info(tag, "成功插入数据条数：");
                    } else {
                        // An existing row wins: its saved total replaces stepCount and reseeds
                        // StepCounter. For example, after a restart with 1200 saved steps,
                        // counting resumes from 1200.
                        stepCount = stepData.getStep();
                        stepCounter.reset(stepCount);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.error(tag, "初始化当天的步数异常:" + ex.getMessage());
                }
            }
        }).start();
    }

    private void checkDateChange() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        String currentDateTime = df.format(date);

        // At exactly 00:00 the record is reloaded even when the date string matches. At any other
        // time only a different date triggers a reload.
        if ("00:00".equals(currentDateTime))
            loadTodayRecord();
        else {
            String currentDate = getCurrentDate();
            if (!today.equals(currentDate))
                loadTodayRecord();
        }
    }

    private void persistSteps() {
        // The total and the day are captured on the calling thread. The worker therefore writes
        // the values as of this call, even if a date change resets them right afterwards.
        final int currentSteps = stepCount;
        final String day = today;
        // Nothing is written while the count is 0, and the callback is not notified either.
        if (currentSteps == 0)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StepData stepData = stepCountDao.queryByToday(day);
                    if (stepData == null) {
                        StepData data = new StepData();
                        data.setToday(day);
                        data.setStep(currentSteps);
                        stepCountDao.insert(data);
                        Logger.info(tag, "成功插入数据");
                    } else {
                        // The write is skipped when the stored total already matches, for example
                        // saved 350 and current 350.
                        if (stepData.getStep() == currentSteps) {
                            return;
                        } else {
                            stepData.setStep(currentSteps);
                            // updateStep returns the number of rows changed, which is logged here.
                            int n = stepCountDao.updateStep(currentSteps, day);
                            Logger.info(tag, "成功更新数据条数：" + n);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.error(tag, "保存记步数据异常" + ex.getMessage());
                }
            }
        }).start();

        // The callback runs on the calling thread right after the save thread starts, without
        // waiting for the save to finish.
        if (callback != null)
            callback.onStepsChanged(stepCount);
    }

    public PendingIntent createPendingIntent(int flags) {
        Intent appIntent = new Intent();
        return PendingIntent.getActivity(this, 1, appIntent, flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // START_STICKY asks the system to recreate the service after it is killed. The start
        // intent itself is not used.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stepCounter = new StepCounter();

        stepCountDao = AppDatabase.getDatabase(this).getStepCountDao();

        // loadTodayRecord sets today synchronously, before the sensor thread or the timer can
        // trigger a save.
        loadTodayRecord();
        registerScreenReceiver();

        // Sensor lookup and registration run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSensors();
            }
        }).start();

        startCountdown();

        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);
        unregisterReceiver(screenReceiver);
        if (sensorManager != null) {
            // Both listeners are removed because either this service or the detector may have been
            // registered.
            sensorManager.unregisterListener(this);
            sensorManager.unregisterListener(stepCounter.getDetector());
        }
        return;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorType == SENSOR_STEP_COUNTER) {
            // Step-counter values are cumulative, so stepCount grows by the difference between
            // readings.
            int value = (int) event.values[0];
            if (!hasInitialReading) {
                //累计步数  cumulative step count
                //系统当天重启后，当天的实际用户行走步数，非从零递起步数
                hasInitialReading = true;
                // The first reading only sets the baseline and adds no steps.
                initialSensorValue = value;
            } else {
                // Example: with a baseline of 5000, readings of 5010 and then 5025 give deltas of
                // 10 and 25, which add 10 and then 15 to stepCount.
                int delta = value - initialSensorValue;

                int relDelta = delta - lastSensorDelta;
                stepCount += relDelta;

                lastSensorDelta = delta;
            }
        } else if (sensorType == SENSOR_STEP_DETECTOR) {
            // The step detector reports 1.0 for each step it detects.
            if (event.values[0] == 1.0f) {//累计步数  cumulative step count
                //系统自启后，当天的实际用户行走步数
                stepCount++;
            }
        }
    }

    private void initSensors() {
        if (sensorManager != null)
            sensorManager = null;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Step sensors need KITKAT or later. Older versions go straight to the accelerometer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerStepSensor();
        } else {
            useAccelerometer();
        }
    }

    private void startCountdown() {
        if (timer == null) {
            // The timer is built only once, and later calls restart that same timer.
            timer = new StepTimer(timerDurationMillis, 1000);
        }
        timer.start();
    }

    /**
     * Counts down timerDurationMillis with one-second ticks that do nothing. On finish it saves
     * the steps and restarts, which makes a repeating save loop.
     */
    public class StepTimer extends CountDownTimer {
        public StepTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timer.cancel();
            persistSteps();
            startCountdown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Gives clients that bind in the same process direct access to the running service.
         */
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returns the in-memory total, which may include steps that have not been saved yet.
     */
    public int getSteps() {
        return stepCount;
    }

    public void setCallback(StepCallback stepCallback) {
        callback = stepCallback;
    }

}
