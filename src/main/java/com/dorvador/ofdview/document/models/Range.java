package com.dorvador.ofdview.document.models;

import java.util.ArrayList;
import java.util.List;

/** A page range for the engine ("1,3-5"): pages are added 0-based and written 1-based. */
public class Range {

    private final transient List<String> parts = new ArrayList<>();

    public void add(int page) {
        parts.add(String.valueOf(page + 1));
    }

    public void add(Integer page) {
        add(page.intValue());
    }

    public void add(int from, int to) {
        parts.add((from + 1) + "-" + (to + 1));
    }

    public String getRange() {
        return String.join(",", parts);
    }
}
