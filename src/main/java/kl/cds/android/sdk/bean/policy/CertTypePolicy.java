/*
 * Lists the certificate types a policy offers. Each type has an id, caption, key length, algorithm
 * and dual-cert flag, and can be built from a generic map.
 */
package kl.cds.android.sdk.bean.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CertTypePolicy {
	public List<CertType> cert_type = new ArrayList<CertType>();
	public String release_time;

	public static class CertType implements Serializable{

		private static final long serialVersionUID = -7725573556146988773L;
		public String cert_type_id;// 证书类型id
		public String cert_type_caption;// 证书类型描述
		public Integer cert_type_key_bit_length;// 证书类型长度
		public String cert_type_key_asymm_algo;// 证书类型算法
		public Boolean cert_type_is_dual_cert;

		/**
		 * The casts fix the map's value types: the flag must be a Boolean and the length a Double,
		 * so 2048.0 becomes 2048 through intValue. A missing flag or length throws
		 * NullPointerException on unboxing, a wrong type throws ClassCastException, and missing
		 * strings stay null.
		 */
		public static CertType getCertTypeFromMap(Map<String, Object> map) {
			CertType type = new CertType();
			type.cert_type_is_dual_cert = ((Boolean) map
					.get("cert_type_is_dual_cert")).booleanValue();
			type.cert_type_id = (String) map.get("cert_type_id");

			type.cert_type_key_bit_length = ((Double) map
					.get("cert_type_key_bit_length")).intValue();
			type.cert_type_key_asymm_algo = (String) map
					.get("cert_type_key_asymm_algo");
			type.cert_type_caption = (String) map.get("cert_type_caption");
			return type;
		}
	}
}
