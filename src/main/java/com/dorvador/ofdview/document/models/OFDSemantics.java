package com.dorvador.ofdview.document.models;

/** One semantic (tagged) region of the document (handed on as is). */
public class OFDSemantics {
}
