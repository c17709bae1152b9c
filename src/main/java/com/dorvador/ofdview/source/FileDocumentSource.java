/*
 * Turns a file into a DocumentSource; each createDocument call opens the file with a type taken
 * from its name.
 */
package com.dorvador.ofdview.source;

import android.content.Context;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;

import java.io.File;
import java.io.IOException;

/** Opens a document file; its type (OFD, PDF ...) is taken from the file's extension. */
public class FileDocumentSource implements DocumentSource {

    private final File file;
    private final String password;
    private final Context context;

    public FileDocumentSource(File file, String password, Context context) {
        this.file = file;
        this.password = password;
        this.context = context;
    }

    @Override
    public Document createDocument() throws IOException {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The type is the text after the last dot, in upper case, so report.pdf gives PDF and
        // archive.tar.ofd gives OFD; a name with no dot falls back to OFD.
        return Document.open(file, dot < 0 ? "OFD" : name.substring(dot + 1).toUpperCase());
    }
}
