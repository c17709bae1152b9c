package com.dorvador.ofdview.models;

import java.util.LinkedHashMap;

/** The engine's invoice fields (name to value) of an e-invoice OFD, in the engine's order. */
public class InvoiceInfo extends LinkedHashMap<String, Object> {
}
