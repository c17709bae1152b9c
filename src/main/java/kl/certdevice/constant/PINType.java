/*
 * Names the two PIN kinds, administrator (0) and user (1). It converts a raw id back to its
 * constant and throws for any other value.
 */
package kl.certdevice.constant;

/**
 * PIN码类型。
 */
public enum PINType {
	ADMIN(0), // 管理PIN码
	USER(1); // 用户PIN码

	private final int id;

	PINType(final int enumId) {
		this.id = enumId;
	}

	public final int getId() {
		return id;
	}

	public static PINType valueOf(final int enumId) {
		for (PINType enumItem : PINType.values()) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant "
				+ PINType.class.getCanonicalName() + ".enum.id=" + enumId);
	}
}
