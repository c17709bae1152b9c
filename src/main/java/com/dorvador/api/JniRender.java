/*
 * Declares one native call that renders with options in a JSON string for a ctx handle.
 */
package com.dorvador.api;

import java.io.Serializable;

public class JniRender implements Serializable {
    public native Result RenderPage(long ctx, String json);
}
