package com.zentafen.kiamsso_sdk.util.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names of a logged method's parameters, in order (LogKiam prints them with their values). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogField {
    String[] value();
}
