/*
 * Declares display, sound, locale, time zone, developer and key-value setting operations. The
 * constructor and every method throw NoExtAPIException before reading any argument, and the class
 * keeps no fields. A putSetting followed by hasSetting or isSettingEnabled cannot observe the
 * earlier write. Getter and setter pairs such as setBrightness and getBrightness share nothing.
 */
package device.ops;

import android.content.Context;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

/**
 * Device settings. Every call throws {@link NoExtAPIException}.
 */
public class SettingsManager {

    /**
     * Construction always fails, and DeviceManager.getSettingsManager throws before reaching it,
     * so no instance can come from either shown path.
     */
    public SettingsManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The timeout is not range-checked, so zero, negative values and Integer.MAX_VALUE all throw
     * the same way.
     */
    public boolean setScreenTimeout(int timeoutMs) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAutoBrightness() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAutoRotate() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The brightness value is not clamped, and out-of-range levels are not rejected separately.
     */
    public boolean setBrightness(int brightness) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setBluetooth(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getLocale() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSettingEnabled(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setFontScale(int dpi) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setRingVolume(int volume) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The boolean argument selects nothing, so both true and false give the exception rather than
     * a level.
     */
    public int getVolumeLevel(boolean type) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Zone IDs are not parsed, so an unknown ID and a valid one behave alike.
     */
    public void setTimeZone(String zoneId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasSetting(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDeveloperMode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean removeSetting(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setLocale(String locale) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setBrightnessMode(int mode) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setVibrateOnTouch(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Neither the flag nor the level is read, so no combination mutes or changes volume.
     */
    public boolean setVolume(boolean enable, int level) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAutoRotate(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAutoBrightness(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The temperature is neither validated nor stored, whether the enable flag is true or false.
     */
    public boolean setNightLight(boolean enable, int temperature) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getScreenTimeout() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getTimeZone() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getDeviceName() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getBrightness() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getDateFormat() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getRingtone() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * A null key or value is not rejected separately, and the pair is never stored.
     */
    public boolean putSetting(String key, String value) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setDeviceName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isKeepAwake() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setDeveloperMode(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVibrateOnTouch() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNightLight() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * This is separate from PhoneManager.isAirplaneMode; neither calls the other, and both throw.
     */
    public boolean isAirplaneMode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isUsbDebugging() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setMediaVolume(int volume) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAlarmVolume(int volume) {
        throw new NoExtAPIException("method not supported.");
    }


}
