/*
 * Supplies the current wall-clock time in milliseconds since the epoch, read from a new Date on
 * each currentTimeMillis call.
 */
package app.document;

import android.content.Context;

import java.util.Date;

public class TimestampProvider {

	public static final int DEFAULT_INTERVAL = 30;
	
	private Context context = null;

	public TimestampProvider(Context context) {
		
		this.context = context;
	}

	public long currentTimeMillis() {
		
		return new Date().getTime();
	}
}
