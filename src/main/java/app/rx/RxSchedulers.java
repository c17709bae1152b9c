/*
 * Supplies RxJava schedulers from one lazily created instance: the Android main thread, the
 * computation pool and the IO pool. It also builds a transformer that runs upstream work on IO and
 * delivers results on the main thread.
 */
package app.rx;

import io.reactivex.schedulers.Schedulers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxSchedulers implements SchedulerProvider {

    @Nullable
    private static RxSchedulers instance;

    private RxSchedulers(){
        //deenable instantiation.
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * stored one.
     */
    public static synchronized RxSchedulers getInstance() {

        if (instance == null)
            return instance = new RxSchedulers();
        else
            return instance;
    }

    @Override
    @NonNull
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    @NonNull
    public Scheduler computationThread() {
        return Schedulers.computation();
    }

    @Override
    @NonNull
    public <T> ObservableTransformer<T, T> schedulerTransformer() {
        return new ObservableTransformer<T, T>() {

            @Override
            public io.reactivex.ObservableSource<T> apply(Observable<T> upstream) {

                // subscribeOn sets where the upstream subscription runs; observeOn sets where
                // downstream items are delivered.
                return upstream
                        .subscribeOn(ioThread())
                        .observeOn(mainThread());
            }
        };
    }

    @NonNull
    @Override
    public Scheduler ioThread() {
        return Schedulers.io();
    }
}
