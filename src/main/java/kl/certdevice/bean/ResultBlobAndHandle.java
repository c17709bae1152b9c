package kl.certdevice.bean;

/** A blob a device call produced together with the handle it opened. */
public class ResultBlobAndHandle<T> {
    private T blob;
    private long handle;

    public T getBlob() {
        return blob;
    }

    public void setBlob(T blob) {
        this.blob = blob;
    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }
}
