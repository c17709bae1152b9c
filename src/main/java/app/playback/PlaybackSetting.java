/*
 * Holds one named setting within an integer category, carrying either an int or a String value.
 * valueType records which of the two is meant, and each value setter switches it to match.
 */
package app.playback;

public class PlaybackSetting {
	public static final int TYPE_INT = 0, TYPE_STRING = 1;
	
	public int category;
	public String name;
	public int intValue;
	public String stringValue;
	public int valueType = TYPE_INT;

	public PlaybackSetting(int category, String name, int valueInt) {
		this.category = category;
		this.name = name;
		this.intValue = valueInt;
		this.valueType = TYPE_INT;
	}

	public PlaybackSetting(int category, String name, String valueString) {
		this.category = category;
		this.name = name;
		this.stringValue = valueString;
		this.valueType = TYPE_STRING;
	}

	public int getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}

	public int getIntValue() {
		return intValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public int getValueType() {
		return valueType;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The string value is left in place, so readers should check getValueType before choosing a
	 * value.
	 */
	public void setIntValue(int valueInt) {
		this.intValue = valueInt;
		this.valueType = TYPE_INT;
	}

	public void setStringValue(String valueString) {
		this.stringValue = valueString;
		this.valueType = TYPE_STRING;
	}

	/**
	 * Changes only the tag, so it can point at a value never set: 0 for the int, null for the
	 * string.
	 */
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
}
