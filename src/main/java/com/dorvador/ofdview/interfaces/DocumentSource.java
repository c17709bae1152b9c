package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.Document;

import java.io.IOException;

/** Where a viewer opens its document from (a file or bytes, with its password). */
public interface DocumentSource {
    Document createDocument() throws IOException;
}
