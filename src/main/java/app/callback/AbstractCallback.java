package app.callback;

import qc.ActivityNavigator;
import qc.OriginalWriteView;
import sc.Request2;
import tc.ErrorLogger;

/**
 * Every hook is a no-op except onError, which logs. Subclasses only have to supply onSuccess.
 */
public abstract class AbstractCallback<T> implements Callback2<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel(OriginalWriteView request) {

    }

    @Override
    public void onProgress(Request2<T, ? extends Request2> progress) {

    }

    @Override
    public void onError(ActivityNavigator<T> response) {
        ErrorLogger.log(response.getError());
    }

    @Override
    public void onFinish(ActivityNavigator<T> response) {

    }
}
