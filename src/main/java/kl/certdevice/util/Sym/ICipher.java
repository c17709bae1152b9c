package kl.certdevice.util.Sym;

public interface ICipher {
}
