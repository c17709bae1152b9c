package app.remote;

/**
 * Binding state of the remote network service; BindTimeoutResetter clears it after a timeout.
 */
public class RemoteGetter {
    static volatile boolean binding;
}
