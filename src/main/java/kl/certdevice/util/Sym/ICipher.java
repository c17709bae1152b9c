package kl.certdevice.util.Sym;

import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceException;

/** A multi-part symmetric operation: init, Update per chunk, DoFinal. */
public interface ICipher {
    long init(SymmAlgorithm symmAlg, int paddingScheme, byte[] sessionKey, byte[] iv, int mode) throws DeviceException;

    byte[] Update(byte[] input) throws DeviceException;

    byte[] DoFinal() throws DeviceException;
}
