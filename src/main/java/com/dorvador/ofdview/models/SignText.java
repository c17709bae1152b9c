/*
 * Gson maps the JSON keys Owner and TextFragments onto these fields, and the setters let code
 * build or change the same shape.
 */
package com.dorvador.ofdview.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The text fragments of one owner in a text annotation. */
public class SignText {
    @SerializedName("Owner")
    private String owner;
    /**
     * Null when the JSON has no TextFragments key.
     */
    @SerializedName("TextFragments")
    private List<TextFragment> textFragments;

    public List<TextFragment> getTextFragments() {
        return textFragments;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTextFragments(List<TextFragment> textFragments) {
        this.textFragments = textFragments;
    }
}
