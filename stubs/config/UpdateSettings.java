// Stand-in for azhon appupdate's download configuration (library not served by a Maven registry).
package config;

import listener.UpdateListener;

public class UpdateSettings {
    boolean showNotification;
    boolean showDialog;
    boolean forceDownload;
    /** Install once downloaded; on unless set off, as in the library. */
    boolean autoInstall = true;
    UpdateListener listener;

    public UpdateSettings setShowNotification(boolean v) {
        showNotification = v;
        return this;
    }

    public UpdateSettings setShowDialog(boolean v) {
        showDialog = v;
        return this;
    }

    public UpdateSettings setForceDownload(boolean v) {
        forceDownload = v;
        return this;
    }

    public UpdateSettings setAutoInstall(boolean v) {
        autoInstall = v;
        return this;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public UpdateSettings setListener(UpdateListener l) {
        listener = l;
        return this;
    }

    public UpdateListener getListener() {
        return listener;
    }
}
