package kl.certdevice.exception;

/** The provider ships no native library for this JVM's platform. */
public class NotSupportThisPlatformExption extends Exception {
}
