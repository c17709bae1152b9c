/*
 * Lists the container kinds (empty, RSA or ECC) by numeric id, and converts a raw id back to its
 * constant.
 */
package kl.certdevice.constant;

/**
 * 容器标识符。
 */
public enum ContainerType {

	EMPTY(0), // 空容器
	RSA(1), // RSA容器
	ECC(2); // ECC容器

	private final int id;

	private ContainerType(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	/**
	 * Any id outside 0 to 2 throws IllegalArgumentException.
	 */
	public static ContainerType valueOf(final int enumId) {
		for (ContainerType enumItem : ContainerType.values()) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant "
				+ ContainerType.class.getCanonicalName() + ".enum.id="
				+ enumId);
	}
}
