/*
 * Helpers for device enumeration results. They close native crypto handles while ignoring errors,
 * select JDevice entries by device, application and container name, and split NUL-separated name
 * lists from native code into strings.
 */
package kl.certdevice.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kl.certdevice.JDevice;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.util.log.LogSKFJNISDK;

public class JDeviceUtil {
	
	
	/**
	 * 静默关闭密码句柄
	 * 
	 * @param sessionHandle
	 * @param handle
	 */
	public static void closeCryptoHandleQuietly(long sessionHandle,
			long handle) {
		// A zero handle counts as never opened and is skipped. A DeviceException from closing is
		// swallowed, so this can be called from cleanup paths.
		if (handle != 0)
			try {
				ProviderLoader.closeHandle(sessionHandle, handle);
			} catch (DeviceException e) {
				// 此处不做任何异常处理
			}
	}
	
	
	/**
	 * 根据设备名获取设备，可不传入设备名。
	 * @param devices
	 * @param devName
	 * @return
	 */
	public static List<JDevice> filterDevice(List<JDevice> devices,String devName,String appName,String conName){
		// A null list gives null back, while an empty list gives an empty list.
		if(devices == null){
			return null;
		}
		List<JDevice> resDevices = new ArrayList<>();

		LogSKFJNISDK.d("介质初始化-start-当前介质信息："+devices.size()+"个组合");

		for(JDevice jDevice:devices){
			LogSKFJNISDK.d("介质初始化-当前介质的内部信息："+"介质名："+jDevice.getProvider().getName()+" 设备名："+jDevice.getDevName()+" 应用名："+jDevice.getAppName()+" 容器名"+jDevice.getConName());

			// Each criterion passes when its argument is null, so null means any value. For
			// example, devName "D1" with appName and conName null keeps every device named D1,
			// whatever its application or container. A device whose own name is null fails any
			// non-null criterion.
			boolean filterDev = true,filterApp = true,filterCon = true;
			if(devName != null && !Objects.equals(jDevice.getDevName(), devName)){
				filterDev = false;
			}
			if(appName != null && !Objects.equals(jDevice.getAppName(), appName)){
				filterApp = false;
			}
			if(conName != null && !Objects.equals(jDevice.getConName(), conName)){
				filterCon = false;
			}
			
			if(filterDev && filterApp && filterCon){
				resDevices.add(jDevice);
			}
		}

		LogSKFJNISDK.d("介质初始化-end-当前介质信息");
		return resDevices;
	}

	
	public static String[] unwrapSpecificToArray(byte[] bytesValue) {
		if (bytesValue == null) {
			return new String[] {};
		}
		
		// The bytes are decoded as UTF-8 and cut at the first double NUL, which ends the list.
		// Only the part before it is split on single NULs, so "a\0b\0\0" gives [a, b].
		String[] arrArr = new String(bytesValue, Charset.forName("UTF-8"))
				.split("\0\0");
		if (arrArr.length <= 0) {
			return new String[] {};
		}
		
		String[] arr = arrArr[0].split("\0");
		// Empty input decodes to an empty string whose split yields one empty element, and this
		// check turns that into an empty array. Input that starts with a double NUL splits into a
		// zero-length array and is caught by the earlier length check.
		if(arr.length == 1 && "".equals(arr[0])){
			return new String[] {};
		}

		if (arr.length <= 0) {
			return new String[] {};
		}
		
		return arr;
	}

}
