package app.rx;

import i.NonNull;

import io.reactivex.h0_2;
import io.reactivex.j0_2;

/**
 * Implementations supply the threads and a transformer that applies them.
 */
public interface SchedulerProvider {
    @NonNull
    <T> h0_2<T, T> schedulerTransformer();

    @NonNull
    j0_2 mainThread();

    @NonNull
    j0_2 computationThread();

    @NonNull
    j0_2 ioThread();
}
