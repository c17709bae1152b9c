package kl.security.util;

/**
 * Trace output of byte arrays.
 */
public class EasyBytes {

    /** Prints the name and the bytes in hex, 16 to a line. */
    public static void hexDump(String name, byte[] data) {
        StringBuilder sb = new StringBuilder(name).append(" (").append(data.length).append(" bytes)");
        for (int i = 0; i < data.length; i++) {
            if (i % 16 == 0) sb.append('\n');
            sb.append(String.format("%02x ", data[i] & 0xff));
        }
        System.out.println(sb);
    }
}
