/*
 * Uses a fresh DeviceManager in each method to create a key, check whether one exists, or stretch
 * a generator's output to a requested length by encoding it repeatedly.
 */
package kl.cds.tools.dfk;

public class DFKSupervisor {

    public boolean create() {
        DeviceManager deviceManager = new DeviceManager();
        int result = deviceManager.createDFK();
        // Creation counts as a success only when createDFK returns 1.
        return result == 1;
    }

    public byte[] generator(IDFKGenerator generator, int addedLength) {
        byte[] origin = generator.generator();
        if (origin == null) {
            return null;
        }

        DeviceManager deviceManager = new DeviceManager();
        deviceManager.createDFK();
        byte[] dynFactorKey = deviceManager.encode(origin);
        // The previous output is encoded again until it reaches at least addedLength bytes, and
        // then only its first addedLength bytes are copied out. A null origin returns null
        // earlier, before any DeviceManager is made.
        while (dynFactorKey.length < addedLength) {
            dynFactorKey = deviceManager.encode(dynFactorKey);
        }

        byte[] result = new byte[addedLength];
        System.arraycopy(dynFactorKey, 0, result, 0, addedLength);
        return result;
    }

    public boolean hasCreated() {
        DeviceManager deviceManager = new DeviceManager();
        return deviceManager.hasCreated();
    }

}
