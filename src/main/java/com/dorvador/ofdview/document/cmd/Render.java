/*
 * Holds the arguments of one page render, set once through the constructor and written by Gson as
 * Page, Area, ScrWidth, ScaleFactor and Mode.
 */
package com.dorvador.ofdview.document.cmd;

import com.google.gson.annotations.SerializedName;

/** Inputs of the engine's render command. */
public class Render {
    public static class RenderPage {
        public static class Input {
            @SerializedName("Page")
            private int page;
            @SerializedName("Area")
            private float[] area;
            @SerializedName("ScrWidth")
            private float scrWidth;
            @SerializedName("ScaleFactor")
            private float scaleFactor;
            @SerializedName("Mode")
            private int mode;

            public Input(int page, float[] area, float scrWidth, float scaleFactor, int mode) {
                this.page = page;
                // The array is kept, not copied, so changing it before serialization changes the
                // request; Gson writes it as a JSON number array.
                this.area = area;
                this.scrWidth = scrWidth;
                this.scaleFactor = scaleFactor;
                this.mode = mode;
            }
        }
    }
}
