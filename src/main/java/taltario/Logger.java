/*
 * Appends lines of text to one log file in a log folder beside the JVM's extension directories,
 * but only once that folder is found to exist. getInstance makes the single shared instance and is
 * the only code that sets logPath and enabled, so log and writeGb2312 write nothing until it has
 * run and found the folder. Each write opens the file in append mode and closes it before
 * returning, and a write error is dropped without a report.
 */
package taltario;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

public class Logger {
	
	public Logger(){
		// do nothing
	}
	
	public static final String LOG_FILE_NAME = "ExampleSecurity.log"; 
	private static String logPath;
	private static final String extDirs = System
			.getProperty("java.ext.dirs");
	private static boolean enabled = false;
	private static Logger instance = null;
	
	private static void setLogDir(String strLogDir) {
		logPath = strLogDir + File.separatorChar + LOG_FILE_NAME;
	}

	public static Logger getInstance()
	{
		if (instance == null)
		{
			instance = new Logger();
			try {
				String dir = extDirs + File.separatorChar + "log";
				// When the path runs through bin/.., everything from there on is replaced by
				// jre/lib/ext, the log suffix included: /opt/jdk/bin/../lib/ext/log becomes
				// /opt/jdk/jre/lib/ext. A match at index 0 is left as it is.
				if (dir.indexOf("bin/..") > 0){
					dir = dir.substring(0, dir.indexOf("bin/..")) + "jre/lib/ext";
				}
				
				if (new File(dir).isDirectory()) {
					enabled = true;
					setLogDir(dir);
				}
			}
			catch (Exception ex)
			{}
		}
		return instance;
	}
	
	/**
	 * Writes each system property as one key:value line and reopens the file for every line.
	 */
	public static void logSystemProperties(String[] args) {
		Properties properties = System.getProperties();
		Enumeration emu = properties.keys();
		Logger log = Logger.getInstance();
		while (emu.hasMoreElements()) {
			String key = (String) emu.nextElement();
			String value = properties.getProperty(key);
			String text = key + ":" + value;
			log.log(text);
		}
	}
	
	public void log(String text){
		if (!enabled || logPath == null)
			return;
		try {
			
			File file = new File(logPath);
			if (!file.exists())
				file.createNewFile();
			FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), true);
			PrintWriter printWriter = new PrintWriter(fileWriter);
			printWriter.println(text);
			
			fileWriter.close();
		} catch (IOException e) {
			
		}
	}
	
	/**
	 * Appends text as GB2312 bytes with no line break, unlike log; closing the writer also closes
	 * the stream under it.
	 */
	public void writeGb2312(String text){
		if (!enabled || logPath == null)
			return;
		try {
			FileOutputStream fStream = new FileOutputStream(logPath,true);
			OutputStreamWriter oStreamWriter = null;
			try{						
				oStreamWriter = new OutputStreamWriter(fStream,"GB2312");
				oStreamWriter.write(text);
			}finally{
				if(oStreamWriter != null){
					try{
						oStreamWriter.close();
					}catch(Exception ex){
						
					}
				}
			}
		
		} catch (IOException e) {
			
		}
	}

	public Logger(String s){
	}
}
