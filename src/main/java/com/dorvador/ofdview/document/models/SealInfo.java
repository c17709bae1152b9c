package com.dorvador.ofdview.document.models;

/** A seal's details from its signature plug-in (handed on as is). */
public class SealInfo {
}
