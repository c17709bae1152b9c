/*
 * Groups the pushed notice, policy-change and lock records; each nested record carries its own
 * release time, and any of the three may be null.
 */
package kl.cds.android.sdk.bean;

public class PushInfo {
	public Notice notice;
	public Policy policy;
	public Lock lock;

	public static class Notice {
		public String release_time;
		public String notice_msg;

	}

	public static class Policy {
		public String release_time;
		public Boolean policy_updated;

	}

	public static class Lock {
		public String release_time;
		public Boolean cert_locked;

	}

}
