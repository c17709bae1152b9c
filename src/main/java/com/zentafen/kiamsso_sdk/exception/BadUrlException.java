package com.zentafen.kiamsso_sdk.exception;

public class BadUrlException extends Exception {
}
