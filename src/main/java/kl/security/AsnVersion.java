/*
 * Fixes one version for the process through setKoalAsnVersion, which hands it to CertResponse,
 * RevDetails and KeyRecRepContent; a second call throws.
 */
package kl.security;

import kl.security.pki.cmp.CertResponse;
import kl.security.pki.cmp.KeyRecRepContent;
import kl.security.pki.cmp.RevDetails;

public enum AsnVersion {
	V1_0_X, 
	V1_5_X;
	
	public static boolean beenSet=false;
	
	public static boolean isBeenSet() {
		return beenSet;
	}
	
	public static void setKoalAsnVersion(AsnVersion version) {
		if(beenSet) {
			throw new RuntimeException("KoalAsnVersion.setKoalAsnVersion只能在系统启动时全局设定一次");
		}
		
		CertResponse.setKoalAsnVersion(version);
		RevDetails.setKoalAsnVersion(version);
		KeyRecRepContent.setKoalAsnVersion(version);
		// Set only after all three calls return, so a failing call leaves the version unset.
		beenSet=true;
	}
}
