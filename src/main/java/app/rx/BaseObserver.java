package app.rx;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

import api.call.ApiException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import ui.PageNavigator;

/**
 * Observer of one API call: subclasses take the result in onNext; errors are logged, and an
 * ApiException's message is shown to the user, unless a subclass handles them.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.e(getClass().getSimpleName(), "request failed: " + e, e);
        if (e instanceof ApiException) PageNavigator.showToast(Utils.getApp(), e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
