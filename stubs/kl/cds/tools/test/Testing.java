// Stand-in for the native setenv helper of the SKF file store: the JVM cannot change its environment, so the value is kept as a system property.
package kl.cds.tools.test;

public class Testing {
    /** overwrite 0 keeps a value already set. */
    public static int SetEnv(String name, String value, int overwrite) {
        if (overwrite != 0 || System.getProperty(name) == null) {
            System.setProperty(name, value);
        }
        return 0;
    }
}
