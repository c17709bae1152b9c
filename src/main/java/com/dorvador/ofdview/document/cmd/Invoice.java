/*
 * A Gson-mapped holder for the invoice the engine returns under the Invoice key; getInvoice gives
 * null when that key is absent.
 */
package com.dorvador.ofdview.document.cmd;

import com.dorvador.ofdview.models.InvoiceInfo;

import com.google.gson.annotations.SerializedName;

/** Outputs of the engine's invoice command. */
public class Invoice {
    public static class GetInvoiceInfo {
        public static class Output {
            @SerializedName("Invoice")
            private InvoiceInfo invoice;

            public InvoiceInfo getInvoice() {
                return invoice;
            }
        }
    }
}
