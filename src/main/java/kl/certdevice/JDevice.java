/*
 * Holds one device/application/container selection on a token, along with its native handle set
 * and session flags. JDeviceMgr opens and closes the handles lazily, and JDeviceStore resets them
 * by handle value. Every instance registers itself in JDeviceStore as it is constructed, so the
 * store can find it later by handle.
 */
package kl.certdevice;

import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.provider.Provider;

public class JDevice {
    /**
     * c层的句柄
     */
    private final JDeviceHandleImpl handle = new JDeviceHandleImpl();
    /**
     * 设备名称
     */
    private final String devName;
    /**
     * 设备提供商
     */
    private final Provider provider;
    /**
     * app名称
     */
    private String appName;
    /**
     * 用户证书container名称
     */
    private String conName;
    /**
     * 是否已做验证
     */
    private boolean isUserVerified = false;
    /**
     * 是否已经做过Logon
     */
    private boolean isLogon = false;
    /**
     * Cache filled by JDeviceMgr.getDeviceInfo on first use; once non-null it is returned without
     * querying the device again.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * @param provider 设备提供商
     * @param devName  设备名称
     * @param appName  app名称
     * @param conName  用户证书container名称
     */
    public JDevice(Provider provider, String devName, String appName, String conName) {
        this.provider = provider;
        this.devName = devName;
        this.appName = appName;
        this.conName = conName;
        // Publishes this from the constructor; the store keeps the instance, so every enumeration
        // adds new entries.
        JDeviceStore.getInstance().addDevice(this);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Returns the live handle object, not a copy; JDeviceMgr casts it to JDeviceHandleImpl and
     * mutates it in place.
     */
    public JDeviceHandle getHandle() {
        return this.handle;
    }

    public Provider getProvider() {
        return provider;
    }

    public boolean isUserVerified() {
        return isUserVerified;
    }

    /**
     * JDeviceMgr.verifyPIN without a PIN skips prompting while this is true; changePIN and
     * JDeviceStore.resetApp/resetDev set it back to false.
     */
    public void setUserVerified(boolean isUserVerified) {
        this.isUserVerified = isUserVerified;
    }

    public boolean isLogon() {
        return isLogon;
    }

    /**
     * OpenP7Engine returns right after loading the engine while this is true;
     * JDeviceStore.resetDev clears it.
     */
    public void setLogon(boolean isLogon) {
        this.isLogon = isLogon;
    }

    public DeviceInfo getmDeviceInfo() {
        return mDeviceInfo;
    }

    public void setmDeviceInfo(DeviceInfo mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    @Override
    public String toString() {
        // Appends mDeviceInfo and provider through their own toString, and appends handle through
        // its toString because JDeviceHandleImpl is not inspected here.
        StringBuffer sb = new StringBuffer("JDevice{");
        sb.append("handle=").append(handle);
        sb.append(", devName='").append(devName).append('\'');
        sb.append(", provider=").append(provider);
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", conName='").append(conName).append('\'');
        sb.append(", isUserVerified=").append(isUserVerified);
        sb.append(", isLogon=").append(isLogon);
        sb.append(", mDeviceInfo=").append(mDeviceInfo);
        sb.append('}');
        return sb.toString();
    }
}
