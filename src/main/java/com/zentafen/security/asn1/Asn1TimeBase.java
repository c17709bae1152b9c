/*
 * Base for time types holding a Date. The value is parsed lazily from the header contents with the
 * longFormat and shortFormat assigned by a subclass, and both must be set before decoding or
 * encoding. Encoding formats the value with longFormat in GMT and appends "Z". onDecoded also
 * changes the time zone on both formats.
 */
package com.zentafen.security.asn1;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public class Asn1TimeBase extends Asn1Primitive {

    public Date value;
    public Date defaultValue;

    public DateFormat longFormat;
    public DateFormat shortFormat;

    public Object getValue() {

        this.onDecoded();
        return this.value;
    }

    public void onDecoded() {

        Asn1Header ti;

        if (((ti = this.tagInfo) != null) && (this.value == null)) {
            try {

                // The content bytes are turned into text with the platform default charset.
                String timeText = new String(ti.getContents());
                Asn1Object.dumpIndented(timeText);
                SimpleTimeZone tz = null;

                // A trailing Z means GMT. Otherwise the last five characters must be a signed hhmm
                // offset.
                if (timeText.endsWith("Z")) {
                    timeText = timeText.substring(0, timeText.length() - 1);
                    tz = new SimpleTimeZone(0, "GMT");
                } else {
                    // "+0830" splits into "+08" and "30": 8 * 60 + 30 = 510 minutes, * 60 * 1000 =
                    // 30,600,000 ms. For "-0500" the sign carries through to -18,000,000.
                    String offset = timeText.substring(timeText.length()-5, timeText.length());
                    String hourStr = offset.substring(0, 3);
                    String minuteStr = offset.substring(3);
                    int offsetMillis = Integer.parseInt(hourStr) * 60;
                    // Minutes take the sign of the hours, so "-0530" gives -300 - 30 = -330
                    // minutes.
                    offsetMillis += (offsetMillis < 0) ? 0 - Integer.parseInt(minuteStr) : Integer.parseInt(minuteStr);
                    offsetMillis *= 60;
                    offsetMillis *= 1000;
                    timeText = timeText.substring(0, timeText.length() - 5);
                    tz = new SimpleTimeZone(offsetMillis, "GMT" + offset);
                }

                this.longFormat.setTimeZone(tz);
                // Strict parsing rejects out-of-range fields instead of rolling them over.
                this.longFormat.setLenient(false);
                this.shortFormat.setTimeZone(tz);
                this.shortFormat.setLenient(false);
                // The ParsePosition form returns null rather than throwing, which leads to the
                // short format. If that also fails, its ParseException is caught, the value stays
                // null, and isDefaultValue reports true.
                this.value = this.longFormat.parse(timeText, new ParsePosition(0));

                if (this.value == null) {
                    this.value = this.shortFormat.parse(timeText);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.value);
                
                // If the two-digit year resolved before 1950, the text is re-read with "20"
                // prefixed. For example, "491231235959" becomes "20491231235959", giving the year
                // 2049.
                if (calendar.get(Calendar.YEAR) < 1950) {
                    SimpleDateFormat d2 = new SimpleDateFormat("yyyyMMddHHmmss");
                    d2.setTimeZone(tz);
                    this.value = d2.parse("20" + timeText);
                }

            } catch (ParseException pe) {
            }

        }
    }

    public Object getDefaultValue() {

        return this.defaultValue;
    }

    public boolean isDefaultValue() {

        this.onDecoded();

        if (this.value == null) {
            return true;
        } else {
            // Date.equals compares milliseconds, so the same instant counts as default whatever
            // zone it was parsed in.
            return this.value.equals(this.defaultValue);
        }
    }

    public Class getValueClass() {

        return Asn1TimeBase.class;
    }

    public byte[] encodeContent() throws Asn1EncodeException {
        try {

            // Output is always GMT; this replaces any zone onDecoded set on the shared formatter.
            this.longFormat.setTimeZone(new java.util.SimpleTimeZone(0, "GMT"));



            String s = this.longFormat.format(this.value);


            byte[] encoded = (s+ "Z").getBytes("UTF8");

            return encoded;

        } catch (UnsupportedEncodingException ex) {

            throw new Asn1EncodeException(ex);
        }
    }

    public void setDefaultValue(Object object) {

        this.defaultValue = (Date) object;
    }

    public void setValue(Object object) {

        this.value = (Date) object;
    }
}
