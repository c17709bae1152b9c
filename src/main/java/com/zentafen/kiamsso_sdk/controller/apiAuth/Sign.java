package com.zentafen.kiamsso_sdk.controller.apiAuth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The request fields an SSO API call is signed over; empty means unsigned. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Sign {
    String[] value();
}
