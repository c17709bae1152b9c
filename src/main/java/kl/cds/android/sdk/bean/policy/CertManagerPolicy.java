/*
 * Carries certificate-management settings from a policy: how to issue, update, replace or revoke
 * certificates, how to unlock or reset media, when to warn before expiry, and per-review
 * permissions.
 */
package kl.cds.android.sdk.bean.policy;

import java.util.List;

public class CertManagerPolicy {

		public String how_to_update_cert;
		public Integer time_notice_before_expire;
		public String how_to_issue_cert;
		public List<String> suggest_cert_operation;

		public List<CertReview> certReviews;

		public String how_to_unlock_media;
		public String how_to_replace_cert;
		public String how_to_revoke_cert;
		public String release_time;
		public String how_to_reset_media_sopin;
		public String cert_update_type;

		public static class CertReview {
			public Integer certreview_id;
			public Boolean certreview_allowed;
		}
		
	}
