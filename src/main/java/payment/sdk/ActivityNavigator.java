/*
 * Starts an activity from the process's Application, which a single shared instance finds by
 * reflection on android.app.ActivityThread.
 */
package payment.sdk;

import android.app.Application;
import android.content.Intent;

/** Opens SDK screens from code that holds no activity (e.g. a JavaScript bridge). */
public class ActivityNavigator {
    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public void open(Class<?> activityClass) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflective failure becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        // NEW_TASK is required because an Application context is not an activity.
        app.startActivity(new Intent(app, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
