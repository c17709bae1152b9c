/*
 * Checks that initialize starts LogTimeUploadService, and that a user log stored with
 * UserLogUtils.addUserLog is sent by that service. Initialize is called first and its callback
 * awaited, and the started-service intent is captured. The log table is cleared, one log is added,
 * and the captured service is then created and started by hand. The test finally waits until the
 * log row is gone and checks the request the server last received.
 */
package com.renlelio.mkey.sof.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** An operation log is stored, and the upload service initialize starts sends it to the server and drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLogUtilsTest {

    @Test
    public void storedLogIsUploadedAfterInitialize() throws Exception {
        CertServerStandIn server = CertServerStandIn.start();
        AtomicReference<ResultVo> init = new AtomicReference<>();
        // This local class lets the callback write into the effectively final init reference
        // captured from the test method.
        class Caller extends ContextWrapper implements InitializeCallBack {
            Caller() {
                super(ApplicationProvider.getApplicationContext());
            }

            @Override
            public void initializeCallBack(ResultVo resultVo) {
                init.set(resultVo);
            }
        }
        MKeyFactory.getMKeyWithPinInstance().setContext(new Caller()).initialize("dave", "B004", "token-4");
        // Waits up to about 5 s, 250 passes of 20 ms, idling the main looper so the initialize
        // callback can run.
        for (int i = 0; i < 250 && init.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records started services instead of running them; this intent is reused at
        // the service start below.
        Intent upload = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertEquals(LogTimeUploadService.class.getName(), upload.getComponent().getClassName());

        // This is the store held by the ServiceProviderImpl singleton, the one the assertions read
        // log rows from.
        LocalDataStore store = ServiceProviderImpl.getInstance().getKeyStoreHelper();
        // Clearing the table makes dave's log the only row, so the emptiness check after the
        // upload proves it was this row that was removed.
        store.execRawSql("delete from user_log_info");
        // addUserLog is expected to return 0 for a stored log.
        assertEquals(0, UserLogUtils.addUserLog("app", "c1", "dave", OperationConstant.SAVE_CERT, 2, "1", "refused"));
        assertEquals("refused", store.queryUserLogsByUser("dave").get(0).getFailReason());

        // The service is created and started with flags 0 and start id 1 from the captured intent,
        // because Robolectric never starts it on its own.
        Robolectric.buildService(LogTimeUploadService.class, upload).create().startCommand(0, 1);
        // Up to about 5 s, 250 passes of 20 ms, waiting for the upload to delete dave's row.
        for (int i = 0; i < 250 && !store.queryUserLogsByUser("dave").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(store.queryUserLogsByUser("dave").isEmpty());
        // The last request the server received must be the log upload, carrying the stored
        // failReason and operation.
        assertEquals("/mkey/recordUserLog.action", server.lastPath);
        assertEquals("refused", server.lastRequest.getString("failReason"));
        assertEquals(OperationConstant.SAVE_CERT, server.lastRequest.getInt("operation"));
    }
}
