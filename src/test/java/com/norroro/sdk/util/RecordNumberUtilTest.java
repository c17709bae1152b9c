/*
 * Checks that RecordNumberUtil reads the record number from the file named by
 * ApplicationInfo.sourceDir. The test points sourceDir at a temporary file and writes two files
 * into it: one built by apkWithRecord, which yields the record, and a bare ZIP end record, which
 * yields null.
 */
package com.norroro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record number is read from the APK the app runs from (its APK Signing Block). */
@RunWith(RobolectricTestRunner.class)
public class RecordNumberUtilTest {

    @Test
    public void readsRecordFromInstalledApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        // RecordNumberUtil reads this path, so both file contents below are written to the same
        // temporary file.
        app.getApplicationInfo().sourceDir = apk.getPath();

        Files.write(apk.toPath(), apkWithRecord("闽ICP备0001号-1A"));
        assertEquals("闽ICP备0001号-1A", RecordNumberUtil.getRecordNumber(app));

        // 22 bytes: a ZIP end-of-central-directory record, "PK" 5 6 followed by zeros. The central
        // directory offset is 0, so there is no room for a signing block before it and the result
        // is null.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertNull(RecordNumberUtil.getRecordNumber(app));
    }

    /** Signing block (one id-value pair), an empty central directory and its end record. */
    private static byte[] apkWithRecord(String record) {
        byte[] value = record.getBytes(StandardCharsets.UTF_8);
        // The pair length (8), id (4), value, trailing size (8) and magic (16). The value is 19
        // UTF-8 bytes for the record in the test, so blockSize is 55 and the buffer is 8 + 55 + 22
        // = 85 bytes.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer b = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
        b.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory is empty, so its offset is the spot right after the magic: 63 in
        // the example above. The end record points there, which puts the signing block just before
        // it.
        int cdOffset = b.position();
        b.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        return b.array();
    }
}
