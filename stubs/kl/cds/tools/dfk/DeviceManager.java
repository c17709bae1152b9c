package kl.cds.tools.dfk;

public class DeviceManager {
}
