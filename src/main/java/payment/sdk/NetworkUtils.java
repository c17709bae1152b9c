/*
 * A single shared instance maps each registered activity to its own connectivity receiver.
 * register and unregister must be paired per activity. The static checks read the active network
 * from ConnectivityManager.
 */
package payment.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/** Network state checks, and a connectivity receiver per registered activity. */
public class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();
    /**
     * Holds each activity's receiver so unregister can find it; an entry lives until unregister
     * removes it.
     */
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /** Shows a toast on the activity when the connection is lost. */
    public void register(final Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast arrives on every connectivity change, including reconnects. The
                // state is therefore re-read, and a toast appears only when no network is
                // connected.
                if (!isAvailable(context)) {
                    ToastUtils.show(activity, "网络不可用！");
                }
            }
        };
        receivers.put(activity, receiver);
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Activity activity) {
        // remove gives null for an activity that was never registered, and then nothing is
        // unregistered.
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing service and having no active network give null. The checks read null as
        // not available and not blocked.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected();
    }

    public static boolean isBlocked(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }
}
