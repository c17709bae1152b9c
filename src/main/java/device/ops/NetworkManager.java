/*
 * Declares Wi-Fi, hotspot, tethering, VPN and connection controls, together with scanning and
 * saved-network queries. Each member, the constructor included, throws NoExtAPIException and reads
 * none of its arguments, so inputs are never validated, stored or passed on. The class holds no
 * fields. Setter and getter pairs such as setStaticIp and isStaticIp therefore share no state, and
 * no order of calls changes the outcome.
 */
package device.ops;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

import java.util.List;

/**
 * Network and Wi-Fi management. Every call throws {@link NoExtAPIException}.
 */
public class NetworkManager {

    /**
     * DeviceManager.getNetworkManager throws before reaching this constructor, and calling it
     * directly fails too, so every method below is unreachable through a live object.
     */
    public NetworkManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setWifi(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * A null array, an empty array and an array repeating the same SSID all fail the same way, and
     * nothing is saved partway.
     */
    public boolean saveNetworks(String[] ssids) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Network identifiers appear as String here and as int in isNetworkId and getNetworkId. None
     * of these bodies converts or compares them, so no mapping between the two forms is defined
     * here.
     */
    public void removeNetwork(String netId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean connectNetwork(String networkId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWifiEnabled() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNetworkId(int networkId) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The priority is not range-checked, so negative values and Integer.MAX_VALUE throw the same
     * exception as any other.
     */
    public boolean setPriority(String netId, int priority) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNetworkSaved(String netId) {
        throw new NoExtAPIException("method not supported.");
    }

    public void disconnect() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setHotspot(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public void startScan() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isStaticIp() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWifiReady() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No sentinel such as -1 is ever returned for an unknown SSID; the only outcome is the
     * exception.
     */
    public int getNetworkId(String ssid) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setStaticIp(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVpnConnected() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getSsid() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean addNetwork(String ssid) {
        throw new NoExtAPIException("method not supported.");
    }

    public void enableNetwork() {
        throw new NoExtAPIException("method not supported.");
    }

    public void disableNetwork() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The Handler receives no message, since the throw happens before any work is queued, so
     * callers cannot rely on it to signal completion.
     */
    public void requestScan(String action, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    public void requestConnect(String ssid, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWifiConnectedTo(String ssid) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setHidden(boolean hidden) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getBssid(String ssid) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isScanning() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Callers never get an array, not even an empty one, so code that loops over the result needs
     * the exception handled first.
     */
    public String[] getConfiguredNetworks() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getSharedNetwork() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isConnected() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWifiAvailable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isHotspotOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDhcpEnabled() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean forgetNetwork(String ssid) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listScanResults() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNetworkEnabled(String netId) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isTethered() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isP2pOn() {
        throw new NoExtAPIException("method not supported.");
    }

    public void setAutoJoin(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setAutoConnect(boolean autoConnect) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setPowerSave(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The key and value are discarded unread, so nothing is stored, even briefly, before the
     * throw.
     */
    public boolean setCredentials(String key, String val) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setRoaming(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setMetered(boolean setMetered) {
        throw new NoExtAPIException("method not supported.");
    }


}
