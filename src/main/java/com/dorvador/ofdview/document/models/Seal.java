package com.dorvador.ofdview.document.models;

/** A seal a signature plug-in offers (handed on as is). */
public class Seal {
}
