/*
 * Describes whether a device is absent, present or in an unknown state, as a numeric id plus
 * caption. A lookup converts a raw id back to its state.
 */
package kl.certdevice.constant;

/**
 * 设备状态
 **/
public enum DeviceState {
	/**
	 * 设备不存在
	 */
	DEV_ABSENT_STATE(0, "设备不存在"), // 设备不存在
	/**
	 * 设备存在
	 */
	DEV_PRESENT_STATE(1, "设备存在"), // 设备存在
	/**
	 * 设备状态未知
	 */
	DEV_UNKNOW_STATE(2, "设备状态未知"); // 设备状态未知

	private final int id;
	private final String caption;
	
	private DeviceState(final int id, final String caption){
		this.id = id;
		this.caption = caption;
	}
	
	/**
	 * Only ids 0, 1 and 2 are accepted. Any other value throws and does not fall back to
	 * DEV_UNKNOW_STATE.
	 */
	public static DeviceState valueOf(final int id) {
		for (final DeviceState enumItem : DeviceState.values()) {
			if (enumItem.id == id) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant " + DeviceState.class.getCanonicalName() + ".enum.id=" + id);
	}
	
	public final String getCaption() {
		return caption;
	}

	public final int getId() {
		return id;
	}
	
}
