// Stand-in for the SSL proxy engine's native config store libProxyModule (IProxyConfig natives): a Robolectric shadow, registered for every run in robolectric.properties.
package com.talrorix.sslproxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** The proxy engine's config store: a key/value map. */
@Implements(IProxyConfig.class)
public class ShadowIProxyConfig {
    static final Map<String, String> values = new HashMap<>();

    @Implementation
    protected static synchronized String getValue(String key) { return values.get(key); }

    @Implementation
    protected static synchronized int setValue(String key, String value) { values.put(key, value); return 0; }
}
