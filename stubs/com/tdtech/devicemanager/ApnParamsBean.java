// Stand-in for the TD Tech device-manager APN parameter bean (vendor MDM SDK).
package com.tdtech.devicemanager;

public class ApnParamsBean {
}
