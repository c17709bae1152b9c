package com.dorvador.ofdview.document.models;

/** One outline (table of contents) entry (handed on as is). */
public class OutLine {
}
