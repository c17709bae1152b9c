/*
 * Holds a Date read from or written as ASN.1 time text. evaluate() parses the decoded contents
 * once, taking the zone from a trailing "Z" or a five-character offset, and trying the seconds
 * pattern before the minutes pattern. makeContentsOctets() writes the value back in GMT followed
 * by "Z".
 */
package kl.security.asn1;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
	base class for the ASN.1 time types.
*/
public class AbstractTimeObject extends AbstractPrimitiveObject
{
	/**
	 * Both formats are assigned nowhere here, so they must be set before evaluate() or
	 * makeContentsOctets() runs. Both methods also change their zones.
	 */
	public DateFormat mDateFormatSeconds;
	public DateFormat mDateFormatMinutes; //in case of no seconds.

	public Date mValue = null, mDefaultValue = null;

	/**
		parses the decoded contents into the date value, once.
		a trailing "Z" means GMT, otherwise the last five characters
		hold the time zone offset.
	*/
	public void evaluate()
	{
		// Parsing happens only once: a value that is already set, or was parsed before, is kept.
		if (mDecodeTag != null && mValue == null)
		{
			try {
				String s = new String(mDecodeTag.getEncodedContents());
				trace(s);

				int cut;
				String time_only; //without the timezone field.
				SimpleTimeZone tz;

				if (s.endsWith("Z") == true)
				{
					cut = 1;
					tz = new SimpleTimeZone(0, "GMT");
				}
				else
				{
					// The offset is ±hhmm. For example, "-0530" gives tzHours -5 and tzMinutes 30,
					// so the offset is -330 minutes, or -19800000 ms.
					String tz_raw = s.substring(s.length() - 5, s.length());
					String tz1 = tz_raw.substring(0, 3);
					String tz2 = tz_raw.substring(3);
					int tzHours = Integer.parseInt(tz1);
					int tzMinutes = Integer.parseInt(tz2);
					int offset = tzHours*60 + (tzHours < 0? (0-tzMinutes): tzMinutes);
					offset *= 60000;

					cut = 5;
					tz = new SimpleTimeZone(offset, "GMT" + tz_raw);
				}

				mDateFormatSeconds.setTimeZone(tz);
				// Strict parsing lets a value without seconds fail the seconds pattern and fall
				// through to the minutes pattern.
				mDateFormatSeconds.setLenient(false);
				mDateFormatMinutes.setTimeZone(tz);
				mDateFormatMinutes.setLenient(false);

				time_only = s.substring(0, s.length() - cut);

				try {
					mValue = mDateFormatSeconds.parse(time_only);
				} catch (ParseException e) {
					mValue = null;
				}

				if (mValue == null)
					mValue = mDateFormatMinutes.parse(time_only);

				/*
					resolve the 2digit-year problem: years before 1950
					are read as 20xx.
				*/
				Calendar candidate = Calendar.getInstance();
				candidate.setTime(mValue);
				// If the minutes parse also fails, the outer catch leaves mValue null.
				if (candidate.get(Calendar.YEAR) < 1950)
				{
					DateFormat mDateFormatPrepend = new SimpleDateFormat("yyyyMMddHHmmss");
					mDateFormatPrepend.setTimeZone(tz);

					mValue = mDateFormatPrepend.parse("20" + time_only);
				}
			} catch (ParseException e) {}
		}
	}

	public Class getCopyableClass() { return AbstractTimeObject.class; }

	public Object getDefaultValue() { return mDefaultValue; }

	public Object getValue() { evaluate(); return mValue; }

	public boolean isDefaultValue()
	{
		evaluate();
		// No value at all counts as the default.
		if (mValue == null)
			return true;
		else
			return mValue.equals(mDefaultValue);
	}

	public byte[] makeContentsOctets() throws EncodeException
	{
		try {
			// Output always uses GMT, whatever zone was decoded.
			mDateFormatSeconds.setTimeZone(new SimpleTimeZone(0, "GMT"));

			String s = mDateFormatSeconds.format(mValue);
			s += "Z";

			byte[] rv = s.getBytes("UTF8");

			return rv;
		} catch (UnsupportedEncodingException e) {
			throw new EncodeException(e);
		}
	}

	public void setDefaultValue(Object obj) { mDefaultValue = (Date)obj; }
	public void setValue(Object obj) { mValue = (Date)obj; }
}
