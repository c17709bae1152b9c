/*
 * Turns LogUtils.isDebug on, logs one line through printLog_Error and reads Error_Log.txt back as
 * UTF-8, expecting it to end with a tab, the message and a newline.
 */
package com.renlatix.pdfsignsdk.utils;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @After
    public void localLogOff() {
        // isDebug is static, so it is reset after each test to keep local logging from leaking
        // into later tests in the same JVM.
        LogUtils.isDebug = false;
    }

    /** With local logging on, a logged line is appended to Error_Log.txt. */
    @Test
    public void lineIsWrittenToTheLogFile() throws Exception {
        LogUtils.isDebug = true;
        LogUtils.printLog_Error("签章 done");
        // logDir is private, so ReflectionHelpers reads it to find the log file.
        File log = new File((String) ReflectionHelpers.getStaticField(LogUtils.class, "logDir"), "Error_Log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.endsWith("\t签章 done\n"));
    }
}
