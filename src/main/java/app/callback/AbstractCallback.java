/*
 * Base for request callbacks in which every lifecycle hook does nothing except onError, which logs
 * the response's exception. Subclasses still have to supply onSuccess and the conversion inherited
 * through Callback.
 */
package app.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.OkLogger;

public abstract class AbstractCallback<T> implements Callback<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel(Progress request) {

    }

    @Override
    public void onProgress(Request<T, ? extends Request> progress) {

    }

    @Override
    public void onError(Response<T> response) {
        OkLogger.printStackTrace(response.getException());
    }

    @Override
    public void onFinish(Response<T> response) {

    }
}
