package kl.cds.android.sdk.bean;

/** The device and certificate-type settings a CDS session works with (filled from the policies). */
public class InitParams {
    public String cert_type_id;
    public Boolean cert_type_is_dual_cert;
    public String cert_type_key_asymm_algo;
    public Integer cert_type_key_bit_length;
    public String cert_device_csp_name;
    public String cert_device_device_name;
    public String cert_device_application_name;
    public String cert_device_container_name;
    public String cert_device_device_pin;
}
