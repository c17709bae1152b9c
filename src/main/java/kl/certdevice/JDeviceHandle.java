package kl.certdevice;

/** The native handles of an opened device, application and container (0 = not open). */
public interface JDeviceHandle {
    long getDevHandle();

    void setDevHandle(long devHandle);

    long getAppHandle();

    void setAppHandle(long appHandle);

    long getConHandle();

    void setConHandle(long conHandle);

    /** The provider was loaded again: handles opened under the old one are void. */
    void resetHandle(long providerHandle);
}
