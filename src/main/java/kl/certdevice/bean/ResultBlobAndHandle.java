package kl.certdevice.bean;

public class ResultBlobAndHandle {
}
