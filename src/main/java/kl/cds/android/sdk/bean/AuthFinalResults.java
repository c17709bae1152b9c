package kl.cds.android.sdk.bean;

/** Result of CDS authentication: the user id and the session token with its validity. */
public class AuthFinalResults {
    private final String uid;
    private final String authToken;
    private final String authTokenValidity;

    public AuthFinalResults(String uid, String authToken, String authTokenValidity) {
        this.uid = uid;
        this.authToken = authToken;
        this.authTokenValidity = authTokenValidity;
    }

    public String getUid() {
        return uid;
    }

    public String getAuth_token() {
        return authToken;
    }

    public String getAuth_token_validity() {
        return authTokenValidity;
    }
}
