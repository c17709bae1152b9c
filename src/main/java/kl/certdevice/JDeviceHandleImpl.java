/*
 * Plain holder of three native handles, each 0 until it is set.
 */
package kl.certdevice;

public class JDeviceHandleImpl implements JDeviceHandle {
    private long devHandle;
    private long appHandle;
    private long conHandle;

    @Override
    public long getDevHandle() {
        return devHandle;
    }

    @Override
    public void setDevHandle(long devHandle) {
        this.devHandle = devHandle;
    }

    @Override
    public long getAppHandle() {
        return appHandle;
    }

    @Override
    public void setAppHandle(long appHandle) {
        this.appHandle = appHandle;
    }

    @Override
    public long getConHandle() {
        return conHandle;
    }

    @Override
    public void setConHandle(long conHandle) {
        this.conHandle = conHandle;
    }

    /**
     * Clears all three handles to 0, the not-open value.
     */
    @Override
    public void resetHandle(long providerHandle) {
        devHandle = 0;
        appHandle = 0;
        conHandle = 0;
    }
}
