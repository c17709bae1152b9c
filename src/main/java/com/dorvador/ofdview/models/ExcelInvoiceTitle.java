package com.dorvador.ofdview.models;

import java.util.LinkedHashMap;

/** One spreadsheet row of the invoice export: column title to cell value, from an invoice's fields. */
public class ExcelInvoiceTitle extends LinkedHashMap<String, Object> {

    public ExcelInvoiceTitle(InvoiceInfo info) {
        if (info != null) {
            putAll(info);
        }
    }
}
