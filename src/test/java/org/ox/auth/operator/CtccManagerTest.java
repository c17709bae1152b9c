package org.ox.auth.operator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtccManagerTest {
    @Test
    public void preLoginReportsTheOperatorAnswer() throws Exception {
        final Map<String, Object> got = new HashMap<>();
        CtccManager ctcc = new CtccManager();
        ctcc.init(ApplicationProvider.getApplicationContext(), new JSONObject("{\"enable\":false}"));
        ctcc.preLogin("pre_login", 3000, (type, status, origin) -> got.putAll(status));
        assertEquals("65041", got.get("code"));

        ctcc.init(ApplicationProvider.getApplicationContext(), new JSONObject("{\"enable\":true,\"appId\":\"8100\",\"appKey\":\"k\",\"supplierTag\":\"ct\"}"));
        ctcc.preLogin("pre_login", 3000, (type, status, origin) -> got.putAll(status));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80000", got.get("code"));
        assertEquals("2", got.get("operator_type"));
        assertEquals("ct", got.get("supplier_tag"));
        assertEquals(false, ctcc.isPreLoginValid());
    }
}
