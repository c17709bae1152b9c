package device;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

/** No-op callbacks for {@link DeviceListener} device events. */
public final class DeviceListeners {

  /**
   * Called when the current {@link DeviceInfo} changes. Does nothing.
   *
   * @param listeners The listener.
   * @param deviceInfo The new device info.
   */
  public static void notifyDeviceInfo(
          DeviceListener listeners, DeviceInfo deviceInfo) {
   
  }

  /**
   * Called when the device volume or mute state changes. Does nothing.
   *
   * @param listeners The listener.
   * @param volume The current volume.
   * @param muted Whether the device is muted.
   */
  public static void notifyDeviceVolume(
	      DeviceListener listeners, int volume, boolean muted) {
   
  }
}
