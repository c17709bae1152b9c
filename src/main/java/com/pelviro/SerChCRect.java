package com.pelviro;

/** A search hit's rectangle on a page; the engine fills the fields by name through GetSerRect. */
public class SerChCRect {
    public long page;
    public double left;
    public double top;
    public double right;
    public double bottom;
}
