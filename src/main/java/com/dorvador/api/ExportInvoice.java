package com.dorvador.api;

/** The OFD engine's invoice-to-spreadsheet export: open a workbook, add one row a call, finish. */
public class ExportInvoice {
    public static native long invoice2xlsxInit(String inputPath, String outPath);

    public static native Result invoice2xlsxAddData(long id, String json);

    public static native Result invoice2xlsxDone(long id);
}
