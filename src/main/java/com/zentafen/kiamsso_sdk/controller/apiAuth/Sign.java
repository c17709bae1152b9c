package com.zentafen.kiamsso_sdk.controller.apiAuth;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Sign {
}
