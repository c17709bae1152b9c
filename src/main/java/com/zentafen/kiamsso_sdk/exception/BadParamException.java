package com.zentafen.kiamsso_sdk.exception;

public class BadParamException extends Exception {
}
