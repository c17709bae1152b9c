package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class SaveCertInfo extends ResultVo implements Serializable {
}
