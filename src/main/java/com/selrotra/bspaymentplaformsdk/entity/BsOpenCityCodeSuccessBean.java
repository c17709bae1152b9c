package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;

/** Reply of opening the city code. */
public class BsOpenCityCodeSuccessBean implements Serializable {
}
