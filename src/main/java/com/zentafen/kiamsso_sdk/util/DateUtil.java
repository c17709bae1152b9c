package com.zentafen.kiamsso_sdk.util;

public class DateUtil {
}
