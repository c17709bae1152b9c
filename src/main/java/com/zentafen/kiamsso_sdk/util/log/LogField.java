package com.zentafen.kiamsso_sdk.util.log;

public class LogField {
}
