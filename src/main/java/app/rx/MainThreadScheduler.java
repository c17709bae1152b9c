/*
 * get builds the transformer, and every other factory returns get's result, so all of them give
 * the same threading.
 */
package app.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's one Rx transformer: work on the io scheduler, results on the main thread.
 */
public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static <T> ObservableTransformer<T, T> get() {
        // subscribeOn starts the upstream on an io thread; observeOn moves onNext, onError and
        // onComplete to the main thread, so observers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return get();
    }

    public static <T> ObservableTransformer<T, T> transform() {
        return get();
    }

    public static <T> ObservableTransformer<T, T> mainThread() {
        return get();
    }

    public static <T> ObservableTransformer<T, T> applyMainThread() {
        return get();
    }

    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        return get();
    }

    public static <T> ObservableTransformer<T, T> create() {
        return get();
    }
}
