/*
 * Holds device-management settings from a policy, such as container names, application name and
 * whether a user PIN is used. Its four PIN values are stored as given and Base64-decoded each time
 * a getter reads them.
 */
package kl.cds.android.sdk.bean.policy;

import android.text.TextUtils;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class DeviceManagerPolicy {

		public List<String> cert_device_container_name;
		public Boolean cert_device_use_userpin;
		public String cert_device_application_name;     
		public String release_time;

		/**
		 * 员工默认PIN，
		 * 服务器下发到客户端为base64编码后的值，通过此方法可以得到解码后的值
		 */
	private String cert_device_device_pin;
		public String getCert_device_device_pin() {
			return getB64DecodeMsg(cert_device_device_pin);
		}
	/**
	 * Null or empty input comes back unchanged. Otherwise the bytes are Base64-decoded and turned
	 * into a String with the platform default charset, so "MTIzNDU2" reads as "123456".
	 */
	private String getB64DecodeMsg(String base64msg){
		
		if(TextUtils.isEmpty(base64msg)) return base64msg;
		
		byte[] bt = Base64.decodeBase64(base64msg.getBytes());		
		return new String(bt);
	}
		/**
		 * Stores the value unchanged and the getter decodes it, so pass the Base64 form here, not
		 * the plain PIN.
		 */
		public void setCert_device_device_pin(String cert_device_device_pin) {
			this.cert_device_device_pin = cert_device_device_pin;
		}

		/**
		 * SO默认PIN，
		 * 服务器下发到客户端为base64编码后的值，通过此方法可以得到解码后的值
		 */
	private String cert_device_sopin;
		public String getCert_device_sopin() {
			return getB64DecodeMsg(cert_device_sopin);
		}

		/**
		 * Like the other PIN setters, this keeps the encoded form, and it is decoded only on read.
		 */
		public void setCert_device_sopin(String cert_device_sopin) {
			this.cert_device_sopin = cert_device_sopin;
		}

		/**
		 * USER PIN新值，
		 * 服务器下发到客户端为base64编码后的值，通过此方法可以得到解码后的值
		 */
	private String cert_device_new_userpin;
		public String getCert_device_new_userpin() {
			return getB64DecodeMsg(cert_device_new_userpin);
		}

		public void setCert_device_new_userpin(String cert_device_new_userpin) {
			this.cert_device_new_userpin = cert_device_new_userpin;
		}

		/**
		 * SO  PIN新值，
		 * 服务器下发到客户端为base64编码后的值，通过此方法可以得到解码后的值
		 */
	private String cert_device_new_sopin;
		public String getCert_device_new_sopin() {
			return getB64DecodeMsg(cert_device_new_sopin);
		}

		public void setCert_device_new_sopin(String cert_device_new_sopin) {
			this.cert_device_new_sopin = cert_device_new_sopin;
		}

	}
