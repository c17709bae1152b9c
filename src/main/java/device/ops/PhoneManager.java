/*
 * Declares SIM, radio, call, audio and number-lookup operations for a phone. Nearly every member
 * throws NoExtAPIException directly. enableVoice instead forwards its argument to setVoiceEnabled,
 * which throws, so in effect no call returns normally. The constructor throws as well, and the
 * class has no fields, so nothing set by one method is seen by another.
 */
package device.ops;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

import java.util.List;

/**
 * Phone and SIM management. Every call throws {@link NoExtAPIException},
 * except {@link #enableVoice(boolean)}, which forwards to {@link #setVoiceEnabled(boolean)}.
 */
public class PhoneManager {

    /**
     * No instance can be obtained through any constructor, because a subclass constructor must
     * also run this one. DeviceManager.getPhoneManager throws before reaching it in any case.
     */
    public PhoneManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setRoamingEnabled(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The SIM id is not bounds-checked, so 0, a negative id or one past any SIM count all throw
     * the same NoExtAPIException.
     */
    public boolean isSimActive(int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setVolte(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasSimSlot(int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAutoSwitch(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSimReady(int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean addNumber(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasPermission(String permission) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Unlike isSimActive and isSimReady, this takes no slot, yet like them it never reports a
     * value.
     */
    public boolean isSimPresent() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No slot number or not-found sentinel is ever produced, so callers expecting -1 for an
     * unknown number get the exception instead.
     */
    public int getSlotForNumber(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No ContentValues is created, empty or otherwise, so a caller cannot tell a missing SIM from
     * an unsupported call by looking at a result.
     */
    public ContentValues querySimInfo(int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDualSim() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listSimIds() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSimActiveForPhone(int phoneId) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listOperators() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setSimForNumber(String phoneNumber, int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No count is returned, not even zero, so loops bounded by this value must catch the exception
     * before starting.
     */
    public int getSimCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public void refreshSim() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getSimNames() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The Handler is never registered, so no SIM change messages will arrive on it.
     */
    public void registerSimListener(Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No identifier string is read from the device or returned here.
     */
    public String getImei() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setDataEnabled(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getOperatorName() {
        throw new NoExtAPIException("method not supported.");
    }

    public void powerOnRadio() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getSignalLevel() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Neither the flag bits nor the boolean are inspected, so no combination of them changes the
     * outcome.
     */
    public void setNetworkType(boolean enable, int flags) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listCallLogs() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getNetworkType() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getCellId() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getPhoneType() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * This declares a boxed Boolean, unlike the other queries, so its declared result may be null.
     * Here no value, null or otherwise, is returned.
     */
    public Boolean queryServiceState() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNetworkAvailable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isCallActive() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDataConnected() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRadioOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVoiceCapable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isMobileDataOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isHdVoice() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isPhoneIdle() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNumberAllowed(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEmergencyOnly() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasNumber(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSimLocked() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNumberBlocked(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWifiCalling() {
        throw new NoExtAPIException("method not supported.");
    }

    public void setMute(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isPhoneActive() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isTetheringOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isUsimPresent() {
        throw new NoExtAPIException("method not supported.");
    }

    public void powerOffRadio() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRoaming() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The ContentValues is not read, so null, an empty set and a set with unknown keys are treated
     * alike.
     */
    public boolean updateSimInfo(ContentValues values) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVpnOn() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No number formatting or emergency check runs; the argument goes unread before the throw.
     */
    public boolean dialNumber(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isLteAvailable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hangupNumber(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNfcOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean answerCall(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isBluetoothOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSpeakerOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isMuted() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setHold(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isHolding() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setSpeakerphone(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRinging() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setCallForward(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isOffhook() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setCallBarring(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVibrating() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * This does not delegate: it throws on its own, so changes to setVoiceEnabled do not affect
     * it.
     */
    public boolean toggleVoiceEnabled(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setAlarm(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setVibrate(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setRingerMode(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWaiting() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAirplaneMode() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Because the argument is passed through unchanged, whatever setVoiceEnabled does is exactly
     * what this method does. The resulting stack trace shows setVoiceEnabled on top with
     * enableVoice beneath it.
     */
    public boolean enableVoice(boolean enable) {
        return setVoiceEnabled(enable);
    }

    public List<String> listNumbers() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setRingtone(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNumberAvailable(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setNotify(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getSimSlots() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * This is the target of enableVoice, so any change here changes enableVoice as well.
     */
    public boolean setVoiceEnabled(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getSimIccIds() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAirplane(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasFeature(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setLed(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSlotSupported(int simId) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * setSpeaker and setSpeakerphone have separate throw sites, and neither calls the other.
     */
    public boolean setSpeaker(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setRinging(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setCallWaiting(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Neither the int nor the permissions array is read, so a null or empty array gives the same
     * exception and no per-permission result is produced.
     */
    public int checkPermissions(int i, String[] permissions) {
        throw new NoExtAPIException("method not supported.");
    }


}
