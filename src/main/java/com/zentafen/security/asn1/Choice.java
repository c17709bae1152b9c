/*
 * An ASN.1 CHOICE element: its components are the alternatives, and actual records the one in use.
 * Decoding peeks at the next header, picks the component with the same tag number and lets it read
 * the data. Encoding delegates to actual and adds an outer constructed tag when that alternative's
 * tag method is 2. Value access, equality and toString all go through actual, so a Choice with
 * nothing selected reads as null and as default, and setValue rejects it.
 */
package com.zentafen.security.asn1;

public class Choice extends Asn1SequenceOfBase {
	// does not have contents

	private Asn1Element actual;

	/**
	 * find a matching choice by tag number.
	 */
	public Asn1Element findChoice(Asn1Header currentTag, Asn1InputStream in) {
		int choices = getComponentCount();

		Asn1Element choice = null;
		// Compares tag numbers only, not tag classes, and takes the first match in component
		// order; the stream argument is unused, and no match gives null.
		for (int i = 0; i < choices; i++) {
			Asn1Element c = getComponent(i);
			if (c.getTagNumber() == currentTag.getTagNumber()) {
				choice = c;
				break;
			}
		}

		return choice;
	}

	public Asn1Element getActual() {
		return actual;
	}

	/**
	 * Unlike findChoice, this asks each child's own matchesTag, and it records the first matching
	 * child as actual; decodeFrom later replaces that with its own findChoice result.
	 */
	public boolean matchesTag(Asn1Header currentTag) {
		int children = getComponentCount();
		for (int i = 0; i < children; i++) {
			Asn1Element child = getComponent(i);
			if (child.matchesTag(currentTag)) {
				actual = child;
				return true;
			}
		}
		return false;
	}

	public void setActual(Asn1Element actual) {
		this.actual = actual;
	}

	public Choice() {
		initTag(-1); // no natural tag
	}


	public Choice(String identifier) {
		this();
		setIdentifier(identifier);
	}


	public void decodeFrom(Asn1InputStream in) throws Asn1Exception {
		// find a matching choice
		Asn1Object.dumpIndented(getIdentifier() + " CHOICE");
		Asn1Object.indentIn();

		// Marks, reads the header and resets, so the next tag is inspected without being consumed
		// and the chosen child decodes from the same position.
		in.mark(0);
		Asn1Header currentTag = new Asn1Header(in);
		in.reset();

		Asn1Element choice = findChoice(currentTag, in);
		// actual is assigned before the null check, so a failed match leaves actual null.
		actual = choice;

		if (choice == null) // no match - bail
			throw new Asn1Exception(getIdentifier() + " (CHOICE): "
					+ "data doesn't match valid choices.");

		// consume explicit tag info
		if (actual.getTagMethod() == 2) {
			// With tag method 2 the outer header belongs to the Choice and is skipped here,
			// leaving the child to decode what follows it.
			in.skip(currentTag.getHeaderLength());
		}

		// hand off to child for decoding
		actual.decodeFrom(in);
		Asn1Object.indentOut();
	}

	public void copyFrom(Asn1Element source) {
		super.copyFrom(source);
		Choice sourcex = (Choice) source;
		// Finds the source's selection by position, then selects this object's component at the
		// same index rather than the source's element; the result is -1 when the source has
		// nothing selected.
		int actualIndex = sourcex.indexOfComponent(sourcex.getActual());

		if (actualIndex >= 0) // skip when match not yet found
			setActual(getComponent(actualIndex));
		else
			setActual(null);

	}

	public byte[] encode() throws Asn1EncodeException {
		Asn1Object.dumpIndented(getIdentifier() + " CHOICE");
		Asn1Object.indentIn();
		// A null actual throws NullPointerException here, so an alternative must be selected
		// before encoding.
		byte[] contents = actual.encode();
		byte[] current;
		// Tag method 2 wraps the child's encoding as tag (the child's class, constructed, the
		// child's number), then the content length, then the contents; otherwise the child's bytes
		// are returned as they are.
		if (actual.getTagMethod() == 2) {
			current = makeTagBytes(actual.getTagClass(),
					TAG_CONSTRUCTED_FLAG, actual.getTagNumber());
			current = (byte[]) arrayCat(current, makeLengthBytes(contents.length));
			current = (byte[]) arrayCat(current, contents);
		} else {
			current = contents;
		}

		Asn1Object.indentOut();
		return current;
	}

	/**
	 * Compares only the selected alternatives, so two Choices whose actual elements are equal are
	 * equal whatever their other components hold.
	 */
	public boolean equals(Object o) {
		if (o instanceof Choice) {
			Choice choice2 = (Choice) o;
			Asn1Element choice = getActual();
			Asn1Element choice2Actual = choice2.getActual();

			if (choice == null) {
				return (choice2Actual == null);
			} else {
				return choice.equals(choice2Actual);
			}
		} else {
			return false;
		}
	}

	public void decodeContent(Asn1InputStream in, int length)
			throws Asn1Exception {
		// A Choice has no content octets of its own; decodeFrom avoids this method by handing the
		// stream to the chosen child.
		throw new UnsupportedOperationException("Choice.decodeContentsOctets()");
	}

	public Object getValue() {
		return (actual == null) ? null : actual.getValue();
	}

	public boolean isDefaultValue() {
		return (actual == null) ? true : actual.isDefaultValue();
	}

	public Class getValueClass() {
		return Choice.class;
	}

	/**
	 * Encoding never reaches this method, because encode takes the child's bytes directly.
	 */
	public byte[] encodeContent() {
		throw new UnsupportedOperationException("Choice.makeContentsOctets()");
	}

	public void setValue(Object value) {
		// setActual or a decode must pick the alternative first, and the cast requires that
		// alternative to be an Asn1Object.
		if (actual == null)
			throw new IllegalStateException("cannot setValue() without setActual()");
		((Asn1Object) actual).setValue(value);
	}

	public String toString() {
		return (actual == null) ? null : actual.toString();
	}
}
