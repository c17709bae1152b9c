/*
 * Copies a class-path resource out to the file system through NativeUtil and checks that the
 * result is a regular file placed in a directory of its own. Canonical paths are compared, so a
 * symbolic link or relative form of the system temp directory still counts as that directory.
 */
package kl.certdevice.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Copy of a class-path file into a temp directory. */
public class NativeUtilTest {

    @Test
    public void copiesIntoItsOwnDirectoryNotTheSharedTempDirectory() throws Exception {
        File copy = NativeUtil.copyFileFromJarToTempDirectory(NativeUtilTest.class, "/kl/security/util/signer.pfx");
        assertTrue(copy.isFile());
        assertNotEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(),
                copy.getParentFile().getCanonicalFile());
    }
}
