package app.rx;

/**
 * Observer of an API call made from a page; same contract as BaseObserver.
 */
public abstract class ApiObserver<T> extends BaseObserver<T> {
}
