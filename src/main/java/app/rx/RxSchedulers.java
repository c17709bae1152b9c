package app.rx;

import background.BackgroundSchedulers;

import i.NonNull;
import i.Nullable2;

import io.reactivex.b0_2;
import io.reactivex.h0_2;
import io.reactivex.j0_2;

import mainthread.MainThreadSchedulers;

public class RxSchedulers implements SchedulerProvider {

    @Nullable2
    private static RxSchedulers instance;

    private RxSchedulers(){
        //deenable instantiation.
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same one.
     */
    public static synchronized RxSchedulers getInstance() {

        if (instance == null)
            return instance = new RxSchedulers();
        else
            return instance;
    }

    @Override
    @NonNull
    public j0_2 mainThread() {
        return MainThreadSchedulers.mainThread();
    }

    @Override
    @NonNull
    public j0_2 computationThread() {
        return BackgroundSchedulers.computation();
    }

    @Override
    @NonNull
    public <T> h0_2<T, T> schedulerTransformer() {
        // A new transformer is built on every call. It passes the io scheduler to the upstream
        // first and the main-thread scheduler second.
        return new h0_2<T, T>() {

            @Override
            public io.reactivex.g0_2<T> apply(b0_2<T> upstream) {

                return upstream
                        .n5(ioThread())
                        .F3(mainThread());
            }
        };
    }

    @NonNull
    @Override
    public j0_2 ioThread() {
        return BackgroundSchedulers.io();
    }
}
