package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.Document;

/** Hears that a document opened (the load task hands it over). */
public interface OnOpenCompleteListener {
    void openComplete(Document document);
}
