package kl.certdevice.util.Sym;

public class SymManager {
}
