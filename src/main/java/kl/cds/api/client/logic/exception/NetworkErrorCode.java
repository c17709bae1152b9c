package kl.cds.api.client.logic.exception;

public enum NetworkErrorCode {
    API_SESSION_EXPIRED, API_TOKEN_VERIFY_FAILED;
}
