/*
 * Hashes two SM3 test vectors, each in a single update followed by doFinal, and compares them with
 * the expected digests.
 */
package kl.crypto.gb.sm3;

import static org.junit.Assert.assertArrayEquals;

import kl.security.util.Hex;
import org.junit.Test;

/** SM3 hash (GB/T 32905 test vectors). */
public class Sm3DigestTest {
    private static byte[] sm3(String data) {
        // The string's bytes come from the platform default charset, which matches ASCII for these
        // letters.
        Sm3Digest d = new Sm3Digest();
        d.update(data.getBytes());
        return d.doFinal();
    }

    @Test
    public void hashesStandardVectors() {
        assertArrayEquals(Hex.string2hexbytes("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0"), sm3("abc"));
        StringBuilder sb = new StringBuilder();
        // Sixteen copies of "abcd" give 64 bytes, exactly one 512-bit block, so the padding has to
        // spill into a second block.
        for (int i = 0; i < 16; i++) sb.append("abcd");
        assertArrayEquals(Hex.string2hexbytes("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732"), sm3(sb.toString()));
    }
}
