/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Reads of missing keys
 * give an empty string, and writes are applied asynchronously.
 */
package payment.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** String store of the pay-code SDK (token, cached settings). */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // Keeping only the application context stops the singleton from holding an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("bs_payment_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Synchronised so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
