/*
 * Gson-mapped holders for the engine's annotation commands: a watermark over a page range, a list
 * of annotation parameter strings returned by the engine, and a visibility switch.
 */
package com.dorvador.ofdview.document.cmd;

import java.util.List;
import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Watermark;

import com.google.gson.annotations.SerializedName;

/** Inputs and outputs of the engine's annotation commands (the JSON each takes and gives). */
public class Annot {
    public static class AddWatermark {
        public static class Input {
            @SerializedName("Range")
            private String range;
            @SerializedName("Watermark")
            private Watermark watermark;

            /**
             * Stores only the string from range.getRange(), so a null Range throws before anything
             * is set, and later changes to that Range are not seen.
             */
            public void setWatermark(Range range, Watermark watermark) {
                this.range = range.getRange();
                this.watermark = watermark;
            }
        }
    }

    public static class GetPurposeAnnotParams {
        public static class Output {
            @SerializedName("AnnotParameters")
            private List<String> annotParameters;

            public List<String> getAnnotParameters() {
                return annotParameters;
            }
        }
    }

    public static class Visible {
        public static class Input {
            /**
             * A primitive, so it is written as false when setVisible is never called.
             */
            @SerializedName("Visible")
            private boolean visible;

            public void setVisible(boolean visible) {
                this.visible = visible;
            }
        }
    }
}
