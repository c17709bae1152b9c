package com.dorvador.ofdview.document.models;

/** Picture options of the engine's export command: by pixel size or by dpi and zoom. */
public class ExportImage {

    public static class ExportImageWH {
        public boolean OneFile;
        public int ImageWidth;
        public int ImageHeight;
    }

    public static class ExportImagePageZoom {
        public boolean OneFile;
        public int Dpi;
        public int PageZoom;
    }
}
