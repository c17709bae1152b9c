package com.zentafen.kiamsso_sdk.init;

public class Constants {
}
