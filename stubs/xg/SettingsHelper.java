// Stand-in for the packer's APK record reader (not served here): the record the packer stores in the APK Signing Block under id 0x71777777.
package xg;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class SettingsHelper {
    static final int RECORD_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    /** Returns the record stored in the APK at apkPath, or null when there is none. */
    public static String format(String apkPath) {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long cdOffset = centralDirectoryOffset(apk);
            if (cdOffset < 32) {
                return null;
            }
            byte[] magic = new byte[16];
            apk.seek(cdOffset - 16);
            apk.readFully(magic);
            if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            apk.seek(cdOffset - 24);
            long blockSize = Long.reverseBytes(apk.readLong());
            long pos = cdOffset - blockSize;
            while (pos + 12 <= cdOffset - 24) {
                apk.seek(pos);
                long pairSize = Long.reverseBytes(apk.readLong());
                int id = Integer.reverseBytes(apk.readInt());
                if (id == RECORD_ID) {
                    byte[] value = new byte[(int) pairSize - 4];
                    apk.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairSize;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        for (long eocd = length - 22; eocd >= 0 && eocd >= length - 22 - 0xFFFF; eocd--) {
            apk.seek(eocd);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                apk.seek(eocd + 16);
                return Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
            }
        }
        return -1;
    }
}
