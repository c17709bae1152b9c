/*
 * Checks StorageManager round trips: a String stored under an explicit tag and a ChannelBean
 * stored under its class are each read back by the same key, and then the class entry is deleted.
 */
package com.norroro.sdk.helper.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.norroro.sdk.helper.notification.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Objects stored as JSON by tag or by class name, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageManagerTest {

    @Test
    public void insertQueryDelete() {
        // init runs before getInstance, with certsdk_test as the store name.
        StorageManager.init(ApplicationProvider.getApplicationContext(), "certsdk_test");
        IStorage storage = StorageManager.getInstance();

        storage.insert("LOCAL_STATUS_PORT", "8443");
        assertEquals("8443", storage.query("LOCAL_STATUS_PORT", String.class));

        ChannelBean channel = new ChannelBean();
        channel.setChannelId("upgrade");
        channel.setImportance(3);
        // An insert with no tag is keyed by the object's class, which is the key
        // query(ChannelBean.class) and delete use.
        storage.insert(channel);
        assertEquals(3, storage.query(ChannelBean.class).getImportance());

        storage.delete(ChannelBean.class);
        // After delete, a query by class returns null.
        assertNull(storage.query(ChannelBean.class));
    }
}
