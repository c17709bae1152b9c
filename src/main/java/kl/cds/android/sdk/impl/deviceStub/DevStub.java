/*
 * Holds the one JDevice (a device with its application and container) that the SDK works on, and
 * runs PIN and application/container operations on it through JDeviceMgr. The device is chosen
 * from the init params of the owning CdsSdkExImpl. initCertDevice looks up an existing match.
 * registerCertDeviceQuietly first creates a missing application or container, then writes the
 * chosen device name and PIN back into those params. One of these two, or setJDevice, must run
 * before the methods that use jDevice directly.
 */
package kl.cds.android.sdk.impl.deviceStub;

import java.util.List;

import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.PinParams;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceMgr;
import kl.certdevice.bean.PINInfo;
import kl.certdevice.constant.PINType;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.JDeviceUtil;

/**
 * 底层设备操作：持有当前设备（应用+容器），PIN与应用/容器管理
 */
public class DevStub extends AbstractDev {
    /**
     * Set by initCertDevice, registerCertDeviceQuietly or setJDevice. Only getJDevice checks it
     * for null before use.
     */
    private JDevice jDevice;

    public DevStub(CdsSdkExImpl _cdsSdkEx) {
        super(_cdsSdkEx);
    }

    public JDevice getJDevice() throws CdsSdkException {
        if (jDevice == null) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_DETECTED_ANY_CSP_ERROR);
        }
        return jDevice;
    }

    public void setJDevice(JDevice jDevice) {
        this.jDevice = jDevice;
    }

    /**
     * Works on the user PIN, not the admin (SO) PIN.
     */
    public void changePin(String oldPin, String newPin) throws DeviceException {
        JDeviceMgr.changePIN(jDevice, PINType.USER, oldPin, newPin);
    }

    /**
     * Uses the SO PIN to unlock the user PIN and set it to userPin.
     */
    public void resetPin(String soPin, String userPin) throws DeviceException {
        JDeviceMgr.unlockUser(jDevice, soPin, userPin);
    }

    public void verifyPIN(String pin) throws DeviceException {
        JDeviceMgr.verifyPIN(jDevice, PINType.USER, pin);
    }

    /**
     * Verifies against a device looked up fresh from initParams. The held jDevice is neither used
     * nor replaced.
     */
    public void verifyPIN(InitParams initParams, String pin) throws CdsSdkException, DeviceException {
        JDeviceMgr.verifyPIN(findDevice(initParams), PINType.USER, pin);
    }

    public PINInfo getPINInfo(PINType pinType) throws DeviceException {
        // The application must be open because the provider call takes its application handle.
        JDeviceMgr.openApplication(jDevice);
        return ProviderLoader.getPINInfo(jDevice.getProvider().getHandle(), jDevice.getHandle().getAppHandle(), pinType);
    }

    /** Deletes the current application, authorised by the device PIN its caller (revokeCert) passes; its container goes with it. */
    public void deleteApplication(String devPin) throws DeviceException {
        // The application is closed before it is deleted.
        JDeviceMgr.closeApplication(jDevice);
        JDeviceMgr.deleteApplication(jDevice, jDevice.getAppName(), devPin.getBytes());
        // Once the container name is cleared, a later deleteContainer call does nothing.
        jDevice.setConName(null);
    }

    /** Deletes the current container, if the application still holds one. */
    public void deleteContainer() throws DeviceException {
        if (jDevice.getConName() != null) {
            JDeviceMgr.deleteContainer(jDevice, jDevice.getConName());
        }
    }

    public void initCertDevice() throws CdsSdkException, DeviceException {
        // Replaces the held device with the first match. Throws if the provider fails to load, if
        // no device is present, or if none matches.
        jDevice = findDevice(cdsSdkEx.getInitParams());
    }

    /** 用给定的PIN创建缺少的应用与容器，不回调输入PIN */
    public void registerCertDeviceQuietly(PinParams pinParams) throws CdsSdkException, DeviceException {
        InitParams params = cdsSdkEx.getInitParams();
        List<JDevice> devices = loadDevices(params);
        String app = params.cert_device_application_name;
        String con = params.cert_device_container_name;
        // If no device has the application, it is created on the first enumerated device,
        // whichever that is, with the given device, SO and user PINs.
        if (JDeviceUtil.filterDevice(devices, null, app, null).isEmpty()) {
            JDeviceMgr.createApplication(devices.get(0), app, pinParams.devicePin.getBytes(), pinParams.soPin, pinParams.userPin);
            // The device is closed and the list is enumerated again so the new application appears
            // in it. The provider is not reloaded here.
            JDeviceMgr.closeDevice(devices.get(0));
            devices = JDeviceMgr.enumDevice();
        }
        // Takes the first device that has the application, whether it existed before or was just
        // created.
        JDevice device = JDeviceUtil.filterDevice(devices, null, app, null).get(0);
        if (JDeviceUtil.filterDevice(devices, null, app, con).isEmpty()) {
            // The user PIN is verified before the container is created.
            JDeviceMgr.verifyPIN(device, PINType.USER, pinParams.userPin);
            JDeviceMgr.createContainer(device, con);
        }
        device.setConName(con);
        // Writing the device name and PIN back into the init params lets a later findDevice, which
        // filters by device, application and container name, pick this same device.
        params.cert_device_device_name = device.getDevName();
        params.cert_device_device_pin = pinParams.devicePin;
        jDevice = device;
    }

    private JDevice findDevice(InitParams params) throws CdsSdkException, DeviceException {
        // Keeps only the devices whose device, application and container names match the init
        // params, in enumeration order.
        List<JDevice> devices = JDeviceUtil.filterDevice(loadDevices(params), params.cert_device_device_name,
                params.cert_device_application_name, params.cert_device_container_name);
        if (devices == null || devices.isEmpty()) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_MATCH_CSP_ERROR);
        }
        return devices.get(0);
    }

    private List<JDevice> loadDevices(InitParams params) throws CdsSdkException, DeviceException {
        // Loads the provider named by cert_device_csp_name with the SDK's context before
        // enumerating. A false return becomes an error.
        if (!ProviderMgr.loadProvider(params.cert_device_csp_name, cdsSdkEx.mContext)) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_LOAD_PROVIDER_ERROR);
        }
        List<JDevice> devices = JDeviceMgr.enumDevice();
        // An empty enumeration is turned into an error here, so callers can take get(0) without a
        // size check.
        if (devices.isEmpty()) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_DETECTED_ANY_CSP_ERROR);
        }
        return devices;
    }
}
