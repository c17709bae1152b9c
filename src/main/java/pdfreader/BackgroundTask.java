/*
 * Wraps an Android AsyncTask so that callers supply the work through a TaskCallback and can
 * override the onPreExecute and onPostExecute hooks. The inner task forwards doInBackground to the
 * callback and forwards its UI-thread hooks to this object. cancel asks the task to stop and then
 * runs the callback's cancel hooks around the wait.
 */
package pdfreader;

import android.os.AsyncTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class BackgroundTask<Params, Result> {
    private final AsyncTask<Params, Void, Result> task;
    private final TaskCallback<Params,Result> callback;
    
    public BackgroundTask(TaskCallback<Params,Result> callback) {
        if (callback == null)
            throw new IllegalArgumentException();
        
        this.callback = callback;
        task = new AsyncTask<Params, Void, Result>() {
            @Override
            public Result doInBackground(Params... params) {
                return callback.doInBackground(params);
            }
            
            @Override
            public void onPostExecute(Result result) {
                BackgroundTask.this.onPostExecute(result);
                callback.afterCancel();
            }
            
            @Override
            public void onPreExecute() {
                BackgroundTask.this.onPreExecute();
            }
        };
    }
    
    public void cancel() {
        // Passing true allows the worker thread to be interrupted while it runs.
        task.cancel(true);
        callback.beforeCancel();
        // get ends by returning or throwing, and each of the three exceptions is ignored so that
        // afterCancel is still reached.
        try {
            // wait until the task has been cancelled
            task.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (CancellationException e) {
        }
        callback.afterCancel();
    }
    
    public void execute(Params... params) {
        task.execute(params);
    }
    
    public void onPostExecute(Result result) {
    }
    
    public void onPreExecute() {
    }
}
