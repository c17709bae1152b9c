/*
 * Groups the segments under selected text on one page; each Row holds two points, (x, y) and (x1,
 * y1).
 */
package com.dorvador.ofdview.models;

import java.util.List;


/** The rows of an underline drawn under selected text on one page. */
public class Underline {
    /**
     * Neither class has setters or constructors that take values, so rows, page and the
     * coordinates are read-only here.
     */
    private List<Row> rows;
    private int page;

    public List<Row> getRows() {
        return rows;
    }

    public int getPage() {
        return page;
    }


    public static class Row {
        private float x;
        private float y;
        private float x1;
        private float y1;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getX1() {
            return x1;
        }

        public float getY1() {
            return y1;
        }
    }
}
