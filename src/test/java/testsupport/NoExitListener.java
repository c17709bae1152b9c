package testsupport;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Keeps the test JVM running: MyApplication installs CrashHandler in every test, and its
 * System.exit after an exception left on another test's background thread would end the whole run.
 */
public class NoExitListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    for (StackTraceElement e : new Throwable().getStackTrace()) {
                        if (e.getClassName().endsWith(".CrashHandler")) throw new SecurityException("exit " + status);
                    }
                }
            });
        } catch (UnsupportedOperationException noSecurityManagerInThisJdk) {
        }
    }
}
