package kl.cds.android.sdk.exception;

public class ImportPFXException extends Exception {
}
