package kl.certdevice.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kl.certdevice.constant.RightsType;

/** The access right a device operation needs. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Rights {
    RightsType value();
}
