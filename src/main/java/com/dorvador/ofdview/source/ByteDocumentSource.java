/*
 * Wraps an in-memory byte array as a DocumentSource; every createDocument call opens that same
 * array with the OFD type, whatever the bytes hold.
 */
package com.dorvador.ofdview.source;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;

import java.io.IOException;

/** Opens a document held in memory as an OFD. */
public class ByteDocumentSource implements DocumentSource {

    private final byte[] data;
    private final String password;

    public ByteDocumentSource(byte[] data, String password) {
        this.data = data;
        this.password = password;
    }

    @Override
    public Document createDocument() throws IOException {
        return Document.open(data, "OFD");
    }
}
