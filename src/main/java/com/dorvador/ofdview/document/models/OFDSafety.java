package com.dorvador.ofdview.document.models;

/** The document's security settings as the engine returns them (handed on as is). */
public class OFDSafety {
}
