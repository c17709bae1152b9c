/*
 * Models a page-object action read from engine JSON: its type strings, event and region, plus an
 * Action body whose subclass carries the type's data. Only GoTo and OFDURI hold fields; the sound
 * and movie classes are empty.
 */
package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** An action on a page object (GOTO, URI, SOUND, MOVIE), as GsonUtil.OFDActionAdapter reads it. */
public class OFDAction {
    /**
     * Has a getter but no setter, so it is filled only by deserialization.
     */
    @SerializedName("ActionType")
    private String actionType;
    /**
     * Unlike actionType, type, event and region are write-only here: they have setters and no
     * getters.
     */
    @SerializedName("Type")
    private String type;
    @SerializedName("Action")
    private Action action;
    @SerializedName("Event")
    private String event;
    @SerializedName("Region")
    private String region;

    public String getActionType() {
        return actionType;
    }

    public Action getAction() {
        return action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    /** What the action does; its concrete class follows the action type. */
    public static class Action {
    }

    public static class GoTo extends Action {
        @SerializedName("PageID")
        private int pageID;

        /**
         * Gives 0 when PageID was missing from the JSON.
         */
        public int getPageID() {
            return pageID;
        }
    }

    public static class OFDURI extends Action {
        @SerializedName("Base")
        private String base;
        @SerializedName("URI")
        private String uRI;

        public String getBase() {
            return base;
        }

        public String getURI() {
            return uRI;
        }
    }

    public static class OFDSound extends Action {
    }

    public static class OFDMovie extends Action {
    }
}
