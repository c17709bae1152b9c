/*
 * Checks against a fresh Robolectric app that LoginHelper reads the login flag from the LoginPrefs
 * shared preferences and accepts no value but the string 1.
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.storage.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Only the stored flag "1" turns the operator login on. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void enabledOnlyByFlagOne() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(LoginPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        // With no flag stored, the login is off.
        assertFalse(LoginHelper.isEnabled(app));

        prefs.edit().putString(LoginPrefs.KEY_LOGIN_FLAG, "true").commit();
        // A truthy word such as true is still not enough.
        assertFalse(LoginHelper.isEnabled(app));

        prefs.edit().putString(LoginPrefs.KEY_LOGIN_FLAG, "1").commit();
        assertTrue(LoginHelper.isEnabled(app));
    }
}
