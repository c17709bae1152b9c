package com.dorvador.ofdview.document.models;

/** A certificate a signature plug-in offers (handed on as is). */
public class OesCert {
}
