package kl.sso.sdk.bean.QR;

public class QrCodeResponseBean {
}
