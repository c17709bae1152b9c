/*
 * Base cipher that gives each instance a random long Handle as its id, with do-nothing defaults:
 * DoFinal and Update return null and init returns 0.
 */
package kl.certdevice.util.Sym;

import java.util.Random;

import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceException;

public abstract class AbstractCipher implements ICipher {
    /**
     * 该加密对象所拥有的id
     */
    public Long Handle = new Random().nextLong();

    @Override
    public byte[] DoFinal() throws DeviceException {
        return null;
    }

    @Override
    public byte[] Update(byte[] input) throws DeviceException {
        return null;
    }

    @Override
    public long init(SymmAlgorithm symmAlg, int paddingScheme, byte[] sessionKey, byte[] iv, int mode) throws DeviceException {
        return 0;
    }
}
