package kl.certdevice.util;

public class DigestInfoUtil {
}
