/*
 * Describes the request sent to download policies: the selected application and container, a mid
 * value, and a tree of device applications with their containers, each holding sign and encryption
 * certificates with public keys.
 */
package kl.cds.android.sdk.bean.policy;

import java.util.List;

//提交待下载参数类
public class PersonalPolicyParams {		
		public String selected_app;
		public String selected_con;
		
		public String mid;
		public List<DevApplication> apps;
		 
		public static class DevApplication{
			
			public String app_name;
			public List<DevContainer> cons;
		}

		public static class DevContainer{
			public String con_name;
			public CertInfo con_cert_info;
		}

		public static class CertInfo{
			public String sign_cert;
			public String sign_cert_public_key;
			public String enc_cert;
			public String enc_cert_public_key;
		}
	}
