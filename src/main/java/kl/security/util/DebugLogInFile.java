/*
 * Appends debug text to a log file whose location is worked out once, lazily, by getInstance.
 * getInstance sets the shared static filepath and ifwrite flag. log and logGB2312 do nothing until
 * it has run and found an existing directory. main writes every system property through log.
 */
package kl.security.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>
 * Title: Debug:在文件中记录调试信息
 * </p>
 */
public class DebugLogInFile {
	public static final String LOGFILENAME = "KoalSecurity.log";

	private static String filepath;

	/**
	 * Read once at class load; the log directory is this value plus a "log" subfolder.
	 */
	private static final String path = System.getProperty("java.ext.dirs");
	private static boolean ifwrite = false;

	private static DebugLogInFile me = null;

	private static void genFilePath(final String path) {
		filepath = path + File.separatorChar + LOGFILENAME;
	}

	public DebugLogInFile() {
	}

	public DebugLogInFile(final String dir) {
	}

	public static DebugLogInFile getInstance() {
		if (me == null) {
			me = new DebugLogInFile();
			try {
				String path2 = path + File.separatorChar + "log";
				// When the path runs through "bin/..", everything from that point on, including
				// the "log" suffix, is replaced, so "/opt/jdk/bin/../lib/ext/log" becomes
				// "/opt/jdk/jre/lib/ext".
				if (path2.indexOf("bin/..") > 0) {
					int index = path2.indexOf("bin/..");
					path2 = path2.substring(0, index) + "jre/lib/ext";
				}
				final File f = new File(path2);
				// Logging is enabled only if the directory already exists; nothing here creates
				// it, so otherwise every log call returns at once.
				if (f.isDirectory()) {
					ifwrite = true;
					genFilePath(path2);
				}
			} catch (Exception ex) {
			}

		}
		return me;
	}

	public static void main(final String[] args) {

		final Properties p = System.getProperties();
		final Enumeration<Object> en = p.keys();
		final DebugLogInFile debug = DebugLogInFile.getInstance();
		while (en.hasMoreElements()) {
			final String key = (String) en.nextElement();
			final String value = p.getProperty(key);
			debug.log(key + ":" + value);

		}
	}

	/**
	 * Opens the file in append mode on each call and writes the message plus a line separator; any
	 * IOException is ignored.
	 */
	public void log(final String message) {
		if (!ifwrite)
			return;
		if (filepath == null)
			return;

		try {
			final File f = new File(filepath);
			if (!f.exists())
				f.createNewFile();

			final FileWriter fw = new FileWriter(f.getAbsolutePath(), true);
			final PrintWriter pw = new PrintWriter(fw);
			pw.println(message);
			fw.close();
		} catch (final java.io.IOException ex) {
		}
	}

	/**
	 * Has the same guards as log, but writes the message encoded as GB2312 with no trailing line
	 * separator.
	 */
	public void logGB2312(final String message) {
		if (!ifwrite)
			return;
		if (filepath == null)
			return;
		try {
			FileOutputStream fos = new FileOutputStream(filepath, true);

			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(fos, "GB2312");
				writer.write(message);

			} catch (Throwable t) {
				try {
					writer.close();
				} catch (Exception ex1) {
				}
				throw t;
			}

			try {
				writer.close();
			} catch (Exception ex) {
			}
		} catch (IOException e) {

		}
	}

}
