package kl.certdevice.bean;

public class XDJASoftBean {
}
