/*
 * Exercises LocalDataStore's three kinds of rows through its insert, query, update and delete
 * methods on the application context. An app row is written first and its PIN cache updated. A
 * container is then added, read back and deleted by app. A user log is stored, read and deleted by
 * user. A second test checks that every container of one app is listed.
 */
package com.renlelio.mkey.sof.utils;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's SQLite store (ccit.db3) keeps applications, containers and user logs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataStoreTest {

    @Test
    public void storesAppContainerAndLogRows() {
        // A new store is built on the application context, so it works on the same database that
        // checkDatabaseFile looks for at the end.
        LocalDataStore store = new LocalDataStore(ApplicationProvider.getApplicationContext());
        AppInfo app = new AppInfo();
        app.setAppName("app1");
        app.setBusinessUserName("alice");
        app.setIsPinSet(1);
        // The test expects the insert to report 1, the single app row written.
        assertEquals(1, store.insertAppInfo(app));
        assertEquals(1, store.updateAppPinCache("app1", "pinhash", "20260101120000000"));
        assertEquals("pinhash", store.getPinCache("app1"));
        // get(0) needs at least one matching row; an empty result would throw
        // IndexOutOfBoundsException here rather than fail an assertion.
        AppInfo read = store.queryAppInfo("app1").get(0);
        assertEquals("alice", read.getBusinessUserName());
        // The timestamp passed to updateAppPinCache must come back unchanged through queryAppInfo,
        // not only through getPinCache.
        assertEquals("20260101120000000", read.getPinCacheTimeST());

        ContainerInfo c = new ContainerInfo();
        c.setAppName("app1");
        c.setContainerName("c1");
        c.setIsCertImport(1);
        c.setCertNo(42);
        store.insertContainerInfo(c);
        ContainerInfo rc = store.queryContainerInfo("app1", "c1").get(0);
        assertEquals(1, rc.getIsCertImport());
        assertEquals(42, rc.getCertNo());
        // deleteContainersByApp is expected to report 1 because exactly one container, c1, was
        // inserted under app1.
        assertEquals(1, store.deleteContainersByApp("app1"));
        assertTrue(store.queryContainersByApp("app1").isEmpty());

        UserLogInfo log = new UserLogInfo();
        log.setBusinessUserName("alice");
        log.setOperation(3);
        log.setFailReason("none");
        store.insertUserLogInfo(log);
        assertEquals("none", store.queryUserLogsByUser("alice").get(0).getFailReason());
        // After one log for alice is inserted, deleting by user is expected to remove exactly that
        // one row.
        assertEquals(1, store.deleteUserLogByUser("alice"));

        // This runs last so the database file has certainly been created by the writes above.
        assertTrue(store.checkDatabaseFile());
    }

    @Test
    public void listsEveryContainerOfAnApp() {
        LocalDataStore store = new LocalDataStore(ApplicationProvider.getApplicationContext());
        // Two containers with distinct names under app2, a different app than the first test uses,
        // must both be returned by queryContainersByApp.
        for (String name : new String[]{"c1", "c2"}) {
            ContainerInfo c = new ContainerInfo();
            c.setAppName("app2");
            c.setContainerName(name);
            store.insertContainerInfo(c);
        }
        assertEquals(2, store.queryContainersByApp("app2").size());
    }
}
