/*
 * Mutable pair of an int event code, zero until set, and a string data payload, null until set.
 */
package com.selladex.sdk.bean;

public class EventBean {
	private int event;
	private String data;

	public String getData() {
		return data;
	}

	public int getEvent() {
		return event;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setEvent(int event) {
		this.event = event;
	}

}
