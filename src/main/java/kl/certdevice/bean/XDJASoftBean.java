package kl.certdevice.bean;

/** Parameters of the XDJA soft key provider (none are read by this SDK). */
public class XDJASoftBean {
}
