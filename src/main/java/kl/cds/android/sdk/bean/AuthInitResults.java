package kl.cds.android.sdk.bean;

/** First step of CDS authentication: the server's challenge and an optional captcha image. */
public class AuthInitResults {
    private final String authResponse;
    private final byte[] captchaImage;

    public AuthInitResults(String authResponse, byte[] captchaImage) {
        this.authResponse = authResponse;
        this.captchaImage = captchaImage;
    }

    public String getAuth_response() {
        return authResponse;
    }

    public byte[] getCaptcha_code() {
        return captchaImage;
    }
}
