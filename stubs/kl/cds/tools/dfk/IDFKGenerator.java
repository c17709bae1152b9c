// Stand-in for the DFK library's source of device data to derive a key from.
package kl.cds.tools.dfk;

public interface IDFKGenerator {
    byte[] generator();
}
