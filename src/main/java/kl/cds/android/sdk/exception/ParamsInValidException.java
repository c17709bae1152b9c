package kl.cds.android.sdk.exception;

public class ParamsInValidException extends Exception {
}
