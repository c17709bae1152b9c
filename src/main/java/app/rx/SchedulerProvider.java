/*
 * Declares where Rx work runs: main, computation and IO schedulers, plus a transformer that
 * applies a fixed subscribe/observe pair to any stream.
 */
package app.rx;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface SchedulerProvider {
    @NonNull
    <T> ObservableTransformer<T, T> schedulerTransformer();

    @NonNull
    Scheduler mainThread();

    @NonNull
    Scheduler computationThread();

    @NonNull
    Scheduler ioThread();
}
