/*
 * An image page object: besides the base unit it holds only the long id of the document resource
 * that supplies the picture, under "ResourceID".
 */
package com.dorvador.ofdview.document.models.graphic;

import com.dorvador.ofdview.document.models.OFDRectF;

import com.google.gson.annotations.SerializedName;

/** An image object ("ImageObject"), drawn from a document resource. */
public class OFDImage extends GraphicUnit {
    @SerializedName("ResourceID")
    private long resourceID;





    public void setResourceID(long resourceID) {
        this.resourceID = resourceID;
    }

    public long getResourceID() {
        return resourceID;
    }
}
