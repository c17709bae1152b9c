package testsupport;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Keeps the test JVM running: MyApplication installs CrashHandler in every test, and its
 * System.exit after an exception left on another test's background thread would end the whole run.
 * Also frees the X5 SDK's handler thread from a SharedPreferences commit that can never end (see testStarted).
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

    /**
     * Robolectric's reset between tests drops the SharedPreferences writes still queued (ShadowQueuedWork): a commit
     * that the X5 SDK's TbsHandlerThread (it outlives the test) had queued then waits forever while holding the SDK's
     * config lock, which the next MyApplication.onCreate (QbSdk.initX5Environment) waits for. Such a commit is
     * interrupted (it then answers false) before the next test starts.
     */
    @Override
    public void testStarted(Description description) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!"TbsHandlerThread".equals(t.getName())) continue;
            for (int i = 0; i < 20 && waitsOnCommit(t); i++) Thread.sleep(50);
            if (waitsOnCommit(t)) t.interrupt();
        }
    }

    private static boolean waitsOnCommit(Thread t) {
        if (t.getState() != Thread.State.WAITING) return false;
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals("android.app.SharedPreferencesImpl$EditorImpl") && e.getMethodName().endsWith("commit")) return true;
        }
        return false;
    }
}
