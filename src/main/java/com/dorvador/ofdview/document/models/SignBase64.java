package com.dorvador.ofdview.document.models;

/** One signature's value in Base64 (handed on as is). */
public class SignBase64 implements java.io.Serializable {
}
