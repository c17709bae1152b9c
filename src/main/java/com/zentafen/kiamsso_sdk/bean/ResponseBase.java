package com.zentafen.kiamsso_sdk.bean;

public class ResponseBase {
}
