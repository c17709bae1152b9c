package com.kl.saic.bean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/** The certificate device of an SMF context: CSP, application, container, and its PINs. */
public class CertDevice {
    public String certdevice_csp_name;
    public String application_name;
    public String container_name;
    public String device_pin;
    public String sopin;

    /** From the "cert_device" map of the init parameters; the PINs there are Base64-encoded. */
    public static CertDevice getCertDeviceFromMap(Map<String, Object> map) {
        CertDevice d = new CertDevice();
        d.certdevice_csp_name = (String) map.get("cert_device_csp_name");
        d.application_name = (String) map.get("application_name");
        d.container_name = (String) map.get("container_name");
        d.device_pin = decode((String) map.get("device_pin"));
        d.sopin = decode((String) map.get("sopin"));
        return d;
    }

    private static String decode(String b64) {
        return b64 == null ? null : new String(Base64.decodeBase64(b64), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "CertDevice{csp=" + certdevice_csp_name + ", application=" + application_name + ", container=" + container_name + "}";
    }
}
