/*
 * Collects terminal and hardware details into a flat String-keyed map for request bodies. Values
 * that cannot be read become "无", and fields with nothing to report are empty strings. The IMEI
 * comes from the stored user config when one is set, and otherwise from the device.
 */
package kl.cds.android.sdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;

/**
 * 终端信息收集
 * 
 */
public class TermInfoHelper {

	// 获取设备信息
	@SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
	    // Reads through utilcode's PhoneUtils; the value is also written to the debug log.
	    String imei = PhoneUtils.getIMEI();
	    LogCdsAndroidSdk.d(imei);
	    return imei;
    }

	
	/**
	 * A stored IMEI takes priority; a null or empty one falls back to reading the device.
	 */
	public static String getIMEI(UserInfoCfg userInfo) {
	    String imei = userInfo.getImei();
	    if (!TextUtils.isEmpty(imei)) {
	        return imei;
	    } else {
	        return getIMEI();
	    }
	}
	
	
	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static Map<String, Object> getTerminal() {

		// getSystemService can return null when the service is missing, which the null checks
		// below handle.
		TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		Map<String, Object> termMap = new HashMap<String, Object>();

		// <!-- 硬件描述 硬件设备_类型 -->
		termMap.put("term_hdtype", "mobilephone");

		// <!-- 硬件描述 硬件设备_厂商号 -->
		termMap.put("term_manufacturer", Build.MANUFACTURER);

		termMap.put("term_brand", Build.BRAND);

		termMap.put("term_model", Build.MODEL);
		// <!-- 标识描述 标识_IMEI -->
		termMap.put("term_imei", getIMEI());

		if (wifiManager != null) {
			// <!-- 标识描述 标识_mac地址 -->
			termMap.put("term_mac", wifiManager.getConnectionInfo().getMacAddress());
		} else {
			// <!-- 标识描述 标识_mac地址 -->
			termMap.put("term_mac", "无");
		}

		if (tm != null) {
			// <!-- 标识描述 标识_SIM卡串号 -->
		    String subscriberId = null;
		    // getSubscriberId can throw, for example without phone-state permission. Catching it
		    // lets the map still be built, with "无" as the value.
		    try {
                subscriberId = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
			termMap.put("term_sim_sn", TextUtils.isEmpty(subscriberId)?"无":subscriberId);
		} else {
			termMap.put("term_sim_sn", "无");
		}
		// Description fields get "无", while the rom, admin and browser fields below get empty
		// strings.
		termMap.put("term_desc", "无");
		// 操作系统
		termMap.put("term_os", "android");
		termMap.put("term_os_version", Build.VERSION.RELEASE);
		termMap.put("term_os_desc", "无");
		// 操作系统_rom
		termMap.put("term_rom", Build.DISPLAY);
		termMap.put("term_rom_version", "");
		termMap.put("term_rom_desc", "");
		termMap.put("term_sys_admin_name", "");
		termMap.put("term_ie_main_version", "");

		return termMap;
	}

}
