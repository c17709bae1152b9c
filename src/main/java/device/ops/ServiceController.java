/*
 * Declares a lifecycle of start, stop, pause, resume, reset and refresh, with two status queries.
 * Construction throws NoExtAPIException like every method, and no state field exists. Calling
 * these out of order, such as resume before start, therefore fails no differently from calling
 * them in sequence.
 */
package device.ops;

import android.content.Context;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

/**
 * Service control. Every call throws {@link NoExtAPIException}.
 */
public class ServiceController {

    public ServiceController(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }


    public void start() {
        throw new NoExtAPIException("method not supported.");
    }


    public void stop() {
        throw new NoExtAPIException("method not supported.");
    }


    public void pause() {
        throw new NoExtAPIException("method not supported.");
    }


    public void resume() {
        throw new NoExtAPIException("method not supported.");
    }


    public void reset() {
        throw new NoExtAPIException("method not supported.");
    }


    /**
     * No running flag is kept, so this can never reflect an earlier start or stop; it throws like
     * the rest.
     */
    public boolean isRunning() {
        throw new NoExtAPIException("method not supported.");
    }


    public boolean isReady() {
        throw new NoExtAPIException("method not supported.");
    }


    public void refresh() {
        throw new NoExtAPIException("method not supported.");
    }


}
