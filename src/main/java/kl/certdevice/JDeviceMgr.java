/*
 * Drives a token's native interface through ProviderLoader on behalf of JDevice objects. It
 * enumerates devices, opens and closes device, application and container handles in a strict
 * chain, verifies PINs and runs admin operations. Every open call is lazy: a handle is requested
 * only while its stored value is zero, and each level first opens the level above it. Close calls
 * run in reverse, container before application before device. User PIN entry goes through a static
 * callback that must be set before verifyPIN(device, type) is used. The callback receives the
 * device info and any exportable certificates.
 */
package kl.certdevice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ReturnPINBean;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.constant.PINType;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.exception.UserCanceledException;
import kl.certdevice.exception.WrongPINException;
import kl.certdevice.loader.LoaderMgr;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.Provider;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.SKFLogUtils;
import kl.certdevice.util.log.LogSKFJNISDK;
import kl.security.pki.x509.Certificate;

public class JDeviceMgr {
    /**
     * 客户端输入pin的回调
     */
    private static InputPINCallBack inputPINCallBack;

    /**
     * 设置签名密码回调
     *
     * @param inputPINCallBack
     */
    public static void setInputPINCallBack(InputPINCallBack inputPINCallBack) {
        JDeviceMgr.inputPINCallBack = inputPINCallBack;
    }

    public static InputPINCallBack getInputPINCallBack() {
        return inputPINCallBack;
    }

    /**
     * 加载P7引擎；未Logon时先打开设备并验证用户PIN，
     * 存在container时再调用Logon接口
     *
     * @param jDevice
     * @param pin
     * @param PATH
     * @throws DeviceException
     */
    public static synchronized void OpenP7Engine(JDevice jDevice, String pin, String PATH) throws DeviceException {
        // The engine is loaded on every call; only the device steps below are skipped for a
        // logged-on device.
        ProviderMgr.loadP7Engine(PATH);
        if (jDevice.isLogon()) {
            return;
        }
        openDevice(jDevice);//做用户验证之前先要打开设备和应用
        verifyPIN(jDevice, PINType.USER, pin);//先调用用户验证接口，验证通过后再调用logon接口
        // With a null or empty container name, the user PIN is still verified, but LogonContainer
        // is not called.
        if (!TextUtils.isEmpty(jDevice.getConName())) {
            // Example: device "D1", app "A", container "C" give "D1/A/C".
            String UniqueName = jDevice.getDevName() + "/" + jDevice.getAppName() + "/" + jDevice.getConName();//获得设备上证书的唯一路径，即logon接口需要的devId参数
            ProviderMgr.getP7Provider().LogonContainer(UniqueName, pin);
        }
    }

    // ===================================================== 管理者接口 staring =========================================================

    /**
     * 设备认证后创建应用
     *
     * @param jDevice
     * @param appName
     * @param authKey
     * @param newaAdminPin
     * @param userPin
     * @throws DeviceException
     */
    public static void createApplication(JDevice jDevice, String appName, byte[] authKey, String newaAdminPin, String userPin) throws DeviceException {
        openDevice(jDevice);
        ProviderLoader.authDevice(jDevice.getProvider().getHandle(), jDevice.getHandle().getDevHandle(), authKey);
        // The returned application handle is temporary and is not stored on jDevice.
        long tempHandle = ProviderLoader.createApplication(jDevice.getProvider().getHandle(), jDevice.getHandle().getDevHandle(), appName, newaAdminPin, 15, userPin, 15);
        // The device connection opened above stays open and tracked by FreeDeviceHandleHook.
        ProviderLoader.closeApplication(jDevice.getProvider().getHandle(), tempHandle);
    }

    /**
     * 设备认证后删除应用
     *
     * @param jDevice
     * @param appName
     * @param authKey
     * @throws DeviceException
     */
    public static void deleteApplication(JDevice jDevice, String appName, byte[] authKey) throws DeviceException {
        openDevice(jDevice);
        ProviderLoader.authDevice(jDevice.getProvider().getHandle(), jDevice.getHandle().getDevHandle(), authKey);
        ProviderLoader.deleteApplication(jDevice.getProvider().getHandle(), jDevice.getHandle().getDevHandle(), appName);
    }

    // ===================================================== 管理者接口 end ==============================================================

    // ===================================================== 用户接口 staring ============================================================

    public static void changePIN(JDevice jDevice, PINType pinType, String oldPIN, String newPIN) throws DeviceException {
        openApplication(jDevice);
        ProviderLoader.changePin(jDevice.getProvider().getHandle(), jDevice.getHandle().getAppHandle(), pinType, oldPIN, newPIN);
        // Clears the flag so the new PIN is verified against the device; only a USER PIN sets it
        // true again.
        jDevice.setUserVerified(false);
        verifyPIN(jDevice, pinType, newPIN);
    }

    public static void unlockUser(JDevice jDevice, String adminPIN, String newUserPIN) throws DeviceException {
        openApplication(jDevice);
        ProviderLoader.unlockUser(jDevice.getProvider().getHandle(), jDevice.getHandle().getAppHandle(), adminPIN, newUserPIN);
    }

    /**
     * 在此app下创建container
     *
     * @param jDevice
     * @param containerName
     * @throws DeviceException
     */
    public static void createContainer(JDevice jDevice, String containerName) throws DeviceException {
        // Prompts through the callback unless already verified; this step is also what opens the
        // application whose handle is used next.
        verifyPIN(jDevice, PINType.USER);
        final long tempHandle = ProviderLoader.createContainer(jDevice.getProvider().getHandle(), jDevice.getHandle().getAppHandle(), containerName);
        // The new container's handle is closed at once; use openContainer on a JDevice to work
        // with it.
        ProviderLoader.closeContainer(jDevice.getProvider().getHandle(), tempHandle);
    }

    /**
     * 删除此app下的container
     *
     * @param jDevice
     * @param containerName
     * @throws DeviceException
     */
    public static void deleteContainer(JDevice jDevice, String containerName) throws DeviceException {
        verifyPIN(jDevice, PINType.USER);
        // The current container is closed first so its stored handle does not outlive the deleted
        // container.
        if (containerName.equals(jDevice.getConName())) {//如果要删除的container 是当前的, 则先close container
            closeContainer(jDevice);
        }
        ProviderLoader.deleteContainer(jDevice.getProvider().getHandle(), jDevice.getHandle().getAppHandle(), containerName);
        if (containerName.equals(jDevice.getConName())) {//删除的是当前container,则将名称置空
            // Later openContainer calls would pass this null name to the provider.
            jDevice.setConName(null);
        }
    }

    // ===================================================== 用户接口 end =========================================================

    // ===================================================== 开发者接口 staring =========================================================

    /**
     * 枚举插入的所有设备
     *
     * @return 所有设备的包装类
     * @throws DeviceException
     */
    public static List<JDevice> enumDevice() throws DeviceException {

        LogSKFJNISDK.i(String.format("enumDevice = %s", "step1 enumDevice start"));
        // Returns an empty list without touching the native layer when no provider is usable.
        if (!LoaderMgr.hasValidProviders()) {
            LogSKFJNISDK.i(String.format("enumDevice = %s", "has no valid providers"));
            return new ArrayList<>();
        }
        LogSKFJNISDK.i(String.format("enumDevice = %s", "step1"));
        //只使用第一个已加载的provider
        final Provider p = LoaderMgr.enumLoadedProviders().get(0);
        LogSKFJNISDK.i(String.format("enumDevice = %s", "step2 current provider name | handle:" + p.getName() + " | " + p.getHandle()));
        if (0 == p.getHandle()) {
            // Loads the provider library lazily from its first library file and stores the handle
            // on the shared Provider.
            p.setHandle(ProviderLoader.loadProvider(p.getLibraryFiles().get(0)));
        }

        final List<String> devNames = Arrays.asList(ProviderLoader.enumDevice(p.getHandle()));
        List<JDevice> deviceList = new ArrayList<>();
        LogSKFJNISDK.i(String.format("enumDevice = %s", "step3 provider nums：" + (null == devNames ? "0" : devNames.size())));

        // Only logs; the loop below simply runs zero times.
        if (devNames.isEmpty()) {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("devName is null"));
        }
        // Declared outside the loop, so finally sees the handle of the current iteration's
        // connect.
        long connHandle = 0;
        for (String devName : devNames) {
            try {
                LogSKFJNISDK.i(String.format("enumDevice = %s", "step4 dev name|connect dev start：" + devName));
                connHandle = ProviderLoader.connect(p.getHandle(), devName);
                LogSKFJNISDK.i(String.format("enumDevice = %s", "step4 dev handle|connect dev complete|enumApplication start：" + connHandle));
                final String[] appNameArray = ProviderLoader.enumApplication(p.getHandle(), connHandle);
                LogSKFJNISDK.i(String.format("enumDevice = %s", "step4 dev handle|enumApplication complete:" + (null == appNameArray ? "null" : appNameArray.length)));
                final List<String> appNames = Arrays.asList(appNameArray);

                for (String appName : appNames) {
                    final long appHd = ProviderLoader.openApplication(p.getHandle(), connHandle, appName);
                    LogSKFJNISDK.i(String.format("enumDevice = %s", "step5 openApplication complete：" + appHd));
                    final List<String> conNames = Arrays.asList(ProviderLoader.enumContainer(p.getHandle(), appHd));
                    LogSKFJNISDK.i(String.format("enumDevice = %s", "step5 enumContainer complete：" + (null == conNames ? "null" : conNames.size())));
                    // Builds one JDevice per device/app/container triple. Example: app A with
                    // containers C1 and C2 plus app B with none yields (A,C1), (A,C2), (B,null).
                    for (String conName : conNames) {
                        // Each new JDevice gets zeroed handles and registers in JDeviceStore; the
                        // handles opened here are closed before returning.
                        deviceList.add(new JDevice(p, devName, appName, conName));
                    }
                    if (conNames.isEmpty()) {
                        deviceList.add(new JDevice(p, devName, appName, null));
                    }
                    ProviderLoader.closeApplication(p.getHandle(), appHd);
                    LogSKFJNISDK.i(String.format("enumDevice = %s", "step5 closeApplication complete"));
                }
                if (appNames.isEmpty()) {
                    // A device with no applications still appears once, with null app and
                    // container names.
                    deviceList.add(new JDevice(p, devName, null, null));
                }
            } finally {
                if (connHandle != 0) {
                    // Runs even when enumeration of this device throws, so the exception
                    // propagates after the device is disconnected.
                    ProviderLoader.disConnect(p.getHandle(), connHandle);
                }
            }
        }
        return deviceList;
    }

    public static ContainerType getContainerType(JDevice jDevice) throws DeviceException {
        // Opens device, application and container as needed, so a freshly enumerated device works
        // directly.
        openContainer(jDevice);
        return ProviderLoader.getContainerType(jDevice.getProvider().getHandle(), jDevice.getHandle().getConHandle());
    }

    public static DeviceInfo getDeviceInfo(JDevice jDevice) throws DeviceException {
        DeviceInfo deviceInfo;
        if (jDevice.getmDeviceInfo() != null) {
            deviceInfo = jDevice.getmDeviceInfo();
        } else {
            // Connecting is needed only on a cache miss; a cached result never reconnects.
            openDevice(jDevice);
            deviceInfo = ProviderLoader.getDeviceInfo(jDevice.getProvider().getHandle(), jDevice.getHandle().getDevHandle());
            jDevice.setmDeviceInfo(deviceInfo);
        }
        return deviceInfo;
    }

    // ======================================================= 开发者接口 end =========================================================

    // ======================================================= 句柄管理接口 staring ===================================================

    /**
     * 打开设备
     *
     * @param device
     * @throws DeviceException
     */
    public static void openDevice(JDevice device) throws DeviceException {
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        // Idempotent: a second call with a connected device does nothing.
        if (deviceHandle.getDevHandle() == 0) {
            deviceHandle.setDevHandle(ProviderLoader.connect(device.getProvider().getHandle(), device.getDevName()));
            // Tracks the device so a shutdown or FreeDeviceHandleHook.freeHandleImmediatly
            // disconnects it.
            FreeDeviceHandleHook.add(device);
        }
    }

    public static void openApplication(JDevice device) throws DeviceException {
        openDevice(device);
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        if (deviceHandle.getAppHandle() == 0) {
            deviceHandle.setAppHandle(ProviderLoader.openApplication(device.getProvider().getHandle(), deviceHandle.getDevHandle(), device.getAppName()));
        }
    }

    /**
     * Also closes the container, since a container handle belongs to the application.
     */
    public static void closeApplication(JDevice device) throws DeviceException {
        closeContainer(device);
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        if (deviceHandle.getAppHandle() != 0) {
            ProviderLoader.closeApplication(device.getProvider().getHandle(), deviceHandle.getAppHandle());
            deviceHandle.setAppHandle(0);
        }
    }

    public static void openContainer(JDevice device) throws DeviceException {
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        openApplication(device);
        if (deviceHandle.getConHandle() == 0) {
            // Requires the application handle opened just above; the container name is taken from
            // the device.
            deviceHandle.setConHandle(ProviderLoader.openContainer(device.getProvider().getHandle(), deviceHandle.getAppHandle(), device.getConName()));
        }
    }

    public static void closeContainer(JDevice device) throws DeviceException {
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        if (deviceHandle.getConHandle() != 0) {
            ProviderLoader.closeContainer(device.getProvider().getHandle(), deviceHandle.getConHandle());
            deviceHandle.setConHandle(0);
        }
    }

    /**
     * Leaves the user-verified and logon flags as they are; only the handles are zeroed.
     */
    public static void closeDevice(JDevice device) throws DeviceException {
        closeApplication(device);
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        if (deviceHandle.getDevHandle() != 0) {
            ProviderLoader.disConnect(device.getProvider().getHandle(), deviceHandle.getDevHandle());
            deviceHandle.setDevHandle(0);
        }
        // Removed even if it was never added; FreeDeviceHandleHook unregisters its shutdown hook
        // when this empties the list.
        FreeDeviceHandleHook.remove(device);
    }

    public static synchronized void verifyPIN(JDevice device, PINType pinType) throws DeviceException {
        if (device.isUserVerified()) {
            return;
        }
        if (getInputPINCallBack() == null) {
            // 未设置PIN输入回调
            throw new DeviceException(167772205);
        }
        // Certificates are best-effort: if export fails, the callback receives null for that
        // certificate.
        Certificate exchangeCert = null;
        Certificate signCert = null;
        try {
            // The result for true is passed to the callback as exchangeCert and the result for
            // false as signCert; each export uses its own JDeviceEnroll.
            exchangeCert = new JDeviceEnroll(device).exportCertificate(true);
            signCert = new JDeviceEnroll(device).exportCertificate(false);
        } catch (DeviceException e) {
            e.printStackTrace();
        }
        DeviceInfo deviceInfo = getDeviceInfo(device);
        // The callback runs while this class's lock is held, so other synchronized calls wait for
        // the user.
        ReturnPINBean returnPINBean = getInputPINCallBack().inputPIN(device, deviceInfo, exchangeCert, signCert, pinType);

        if (returnPINBean.isUserCanceled()) {
            throw new UserCanceledException();
        } else {
            try {
                verifyPIN(device, pinType, returnPINBean.getPin());
            } catch (WrongPINException wpe) {
                // With retries left the WrongPINException reaches the caller; at zero it is
                // replaced by a DeviceException carrying the locked-PIN code.
                if (wpe.getRemainingRetryCount() > 0) {
                    throw wpe;
                }
                // 剩余重试次数为0, PIN已锁定
                throw new DeviceException(167772197);
            }
        }
    }

    /**
     * Always sends the PIN to the device, ignoring the verified flag. The flag is set only for the
     * user PIN, when the provider call returns without throwing.
     */
    public static synchronized void verifyPIN(JDevice device, PINType pinType, String pin) throws DeviceException {
        // Opens the application lazily, so this works on a device whose handles are all zero.
        openApplication(device);
        JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
        ProviderLoader.verifyPIN(device.getProvider().getHandle(), deviceHandle.getAppHandle(), pinType, pin);
        if (pinType == PINType.USER) {
            device.setUserVerified(true);
        }
    }

    //====================================================== 句柄管理接口 end ======================================================
}
