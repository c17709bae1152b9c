/*
 * Describes the certificate devices a policy lists. It also offers static checks that classify a
 * CSP name as a software store or an SKS store by membership in fixed lists.
 */
package kl.cds.android.sdk.bean.policy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CertDevicePolicy {

		public static final String R_Koal_File_Store_V1_0 = "KOAL File Store v1.0";
		public static final String R_Koal_File_Store_V2_0 = "KOAL File Store v2.0";
		
		/**
		 * Filled once in the static block below; both store versions count as software devices.
		 */
		public static final List<String> mCspList = new LinkedList<String>();
		static {
			mCspList.add(R_Koal_File_Store_V1_0);
			mCspList.add(R_Koal_File_Store_V2_0);
		}
		public static boolean isSoftDev(String cspName){
			return mCspList.contains(cspName);
		}
		
		/**
		 * Only the v2.0 store is here, so "KOAL File Store v2.0" passes both isSoftDev and
		 * isSksDev, while v1.0 passes only isSoftDev.
		 */
		public static final List<String> mCspSKSList = new LinkedList<String>();
		static {
			mCspSKSList.add(R_Koal_File_Store_V2_0);
		}
		/**
		 * Matching is exact and case-sensitive through List.contains; a null name returns false.
		 */
		public static boolean isSksDev(String cspName){
			return mCspSKSList.contains(cspName);
		}
		
		/**
		 * Starts as an empty list rather than null, so it can be iterated before any devices are
		 * added.
		 */
		public List<CertDevice> cert_device = new ArrayList<CertDevicePolicy.CertDevice>();
		public String release_time;

		public static class CertDevice{
			public String cert_device_csp_name;
			public String cert_device_model;
			public String cert_device_manufacture;
			public Boolean cert_device_supported_delete_and_create_app;
			public Boolean cert_device_is_support_get_sn;
			public Boolean cert_device_is_forced_pin_input;
			public String cert_device_ext;
			public String cert_device_default_app_name;
		}

	}
