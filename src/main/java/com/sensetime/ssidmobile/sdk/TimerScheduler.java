/*
 * Runs keyed countdown timers on Android Handlers through one process-wide instance. startTimer
 * cancels any timer stored under the same key, wraps the callback in a CountdownTask, starts it
 * and stores it. startOnceTimer builds on startTimer with ticks that do nothing. Each task
 * computes its delays against a fixed target from elapsedRealtime, so slow ticks do not push the
 * end time later.
 */
package com.sensetime.ssidmobile.sdk;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

public class TimerScheduler
{
    public static TimerScheduler getInstance()
    {
        return InstanceHolder.get();
    }

    private TimerScheduler(){}

    /**
     * Keyed by a caller-chosen int. The raw type forces casts on read. cancelTimer leaves the
     * cancelled task in the map until its key is reused or cancelAll runs.
     */
    private SparseArray timers = new SparseArray<>();
    abstract public static class CountdownTask {
        private final long millisInFuture;
        private final long countDownInterval;
        private long targetTime;

        private boolean cancelled = false;
        /**
         * A Handler built without a Looper binds to the looper of the thread that creates the
         * task. That thread must have a looper, and onTick and onFinish run on it.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Holds the same lock as cancel and start, so a message already being handled
                // after cancel returns sees cancelled and does nothing.
                synchronized (CountdownTask.this) {
                    if(!cancelled)
                    {
                        long millisLeft = targetTime - SystemClock.elapsedRealtime();
                        if(millisLeft<=0)
                        {
                            onFinish();
                        }
                        else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            onTick(millisLeft);
                            long lastTickDuration = SystemClock.elapsedRealtime()-lastTickStart;
                            long delay;
                            // On the last partial interval it waits for exactly the time left,
                            // minus the tick's own cost. Otherwise it adds whole intervals until
                            // the delay is not negative. For example, with an interval of 100 and
                            // a tick taking 250, the delay goes -150, then -50, then 50.
                            if(millisLeft<countDownInterval){
                                delay = millisLeft-lastTickDuration;
                                if(delay<0){
                                    delay = 0;
                                }
                            }
                            else {
                                delay = countDownInterval-lastTickDuration;
                                for (;delay<0;){
                                    delay += countDownInterval;
                                }
                            }
                            sendMessageDelayed(obtainMessage(1),delay);
                        }

                    }
                }
            }
        };

        public CountdownTask(long millisInFuture,long countDownInterval){
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }

        abstract public void onTick(long millisLeft);
        abstract public void onFinish();

        /**
         * Message id 1 is the only one this task sends, so removing it drops the pending tick.
         */
        public final synchronized void cancel(){
            cancelled = true;
            handler.removeMessages(1);
        }
        public final synchronized CountdownTask start(){
            cancelled = false;
            // A length of zero or less calls onFinish at once on the caller's thread and schedules
            // nothing.
            if(millisInFuture<=0){
                onFinish();
                return this;
            }
            else {
                targetTime = SystemClock.elapsedRealtime() + millisInFuture;
                // The first tick is queued with no delay and reports almost the full length.
                handler.sendMessage(handler.obtainMessage(1));
                return this;
            }
        }
    }

    private void stopTimer(CountdownTask timer){
        if(timer!=null)
            timer.cancel();
    }

    public void cancelTimer(int key){
        // An unknown key returns null, which stopTimer ignores.
        stopTimer((CountdownTask) timers.get(key));
    }

    public void cancelAll(){
        for(int i=0;i<timers.size();i++){
            int key = timers.keyAt(i);
            stopTimer((CountdownTask) timers.get(key));
        }
        timers.clear();
    }

    /**
     * 开启倒计时定时器
     * @param key
     * @param period
     * @param interval
     * @param callback
     */
    public void startTimer(int key,long period, long interval,final TickCallback callback){
        // A null callback does nothing, and any timer already running under the key keeps going.
        if(callback!=null){
            stopTimer((CountdownTask) timers.get(key));
            CountdownTask countdownTask = new CountdownTask(period,interval) {
                @Override
                public void onTick(long millisLeft) {
                    if(callback!=null){
                        callback.onTick(millisLeft);
                    }
                }

                @Override
                public void onFinish() {
                    if(callback!=null)
                        callback.onFinish();
                }
            };
            // The task starts before it is stored, so with a period of zero or less onFinish runs
            // before put.
            countdownTask.start();
            timers.put(key,countdownTask);
            
        }
    }

    /**
     * 开启单次定时器
     * @param key
     * @param period
     * @param callback
     */
    public void startOnceTimer(int key,long period,TimeoutCallback callback){
        if(callback!=null)
            startTimer(key, period, 100, new TickCallback() {
                @Override
                public void onTick(long millisLeft) {

                }

                @Override
                public void onFinish() {
                    if(callback!=null){
                        callback.onFinish();
                    }
                }
            });
    }


    public abstract static class InstanceHolder {
        /**
         * Created eagerly when InstanceHolder is first loaded.
         */
        private static TimerScheduler instance = new TimerScheduler();

        public static TimerScheduler get() {
            return instance;
        }
    }


    public interface TickCallback{
        void onTick(long millisLeft);
        void onFinish();
    }

    public interface TimeoutCallback{
        void onFinish();
    }
}
