/*
 * Holds the values of a notification channel: id, name and importance. Importance is kept as a
 * plain int, with no checks in the setters.
 */
package com.norroro.sdk.helper.notification;

/** A notification channel to create. */
public class ChannelBean {
    private String channelId;
    private String channelName;
    private int importance;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }
}
