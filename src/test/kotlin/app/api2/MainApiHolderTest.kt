/*
 * Starts a local backend by hand and checks that the API holders return the data from inside the
 * server's envelope and turn a failing code into an ApiException that carries the server's code
 * and message.
 */
package app.api2

import android.app.Application
import api.call.ApiException
import com.selrotra.api.RequestUrls
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own start-up from running in this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainApiHolderTest {

    /** Answers come out of the server's envelope; a failing code becomes ApiException with the server's message. */
    @Test
    fun unwrapsTheEnvelopeAndReportsServerErrors() {
        val backend = LocalBackend.start()
        // The backend is stopped in finally so that a failed assertion does not leave it running
        // for later tests.
        try {
            val areas = MineApiHolder.getMineApi().getCityList("5245").blockingFirst()
            assertEquals(listOf("平山街道"), areas.map { it.orgName })
            val error = runCatching {
                // A path the backend does not serve is answered with 404 and a message naming that
                // path.
                MainApiPlainHolder.mainApi.msgRead("https://api.example/sop/ebs/none").blockingFirst()
            }.exceptionOrNull()
            assertTrue(error.toString(), error is ApiException)
            assertEquals(404, (error as ApiException).code)
            assertEquals("no such endpoint: /sop/ebs/none", error.message)
        } finally {
            backend.stop()
        }
    }
}
