package com.dorvador.ofdview.document.models.graphic;

/** A video object ("VideoObject"). */
public class OFDVideo extends GraphicUnit {
}
