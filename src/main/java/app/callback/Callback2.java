package app.callback;

import lc.CallbackBase;
import qc.ActivityNavigator;
import qc.OriginalWriteView;
import sc.Request2;

/**
 * Implementations receive start, cancel, progress, success, error and finish notifications for one
 * request.
 */
public interface Callback2<T> extends CallbackBase<T> {

    void onStart();

    void onCancel(OriginalWriteView request);

    void onSuccess(ActivityNavigator<T> response);

    void onError(ActivityNavigator<T> response);

    void onProgress(Request2<T, ? extends Request2> progress);

    void onFinish(ActivityNavigator<T> response);
}
