package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.models.SignText;

/** Orders two owners' text groups when OFDView gathers the text of an area (a Comparator the host supplies). */
public interface AreaAutoTextCompareCallback {
    int compare(SignText o1, SignText o2);
}
