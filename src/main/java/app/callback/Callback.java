/*
 * Adds the start, cancel, progress, success, error and finish hooks to OkGo's Converter. Note that
 * onCancel receives a Progress, while onProgress receives the Request itself.
 */
package app.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart();

    void onCancel(Progress request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onProgress(Request<T, ? extends Request> progress);

    void onFinish(Response<T> response);
}
