package com.dorvador.ofdview.models;

import java.util.List;


/** The rows of an underline drawn under selected text on one page. */
public class Underline {
    // GEN Underline
    private List<Row> rows;
    private int page;

    public List<Row> getRows() {
        return rows;
    }

    public int getPage() {
        return page;
    }


    public static class Row {
        // GEN Underline.Row
    }
}
