package kl.certdevice.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class NativeUtil {

	
	public static File copyFileFromJarToDirectory(Class<?> callingClass,String sourceFilePath, String dstDirectoryPath) throws IOException{
		Args.notNull(callingClass, "callingClass");
		Args.notNull(sourceFilePath, "sourceFilePath");
		Args.notNull(dstDirectoryPath, "dstDirectoryPath");
		
		
        // Destination must be a directory if it exists
        File dstDirectory = new File(dstDirectoryPath);
        if(dstDirectory.exists() && !dstDirectory.isDirectory())
        	throw new IllegalArgumentException("Destination '" + dstDirectoryPath + "' is not a directory");

        
        
        // Real filename
        String fileName = null;
        // The file name is the last path segment. A path without "/" leaves fileName null, so the
        // destination becomes "<dir>/null".
        String[] sourceFilePathArray = sourceFilePath.split("/");
        if(sourceFilePathArray.length > 1) 
        	fileName = sourceFilePathArray[sourceFilePathArray.length - 1];
        
        // Destination file
        File dstFile = new File(dstDirectoryPath + File.separator + fileName);

        // Read from jar and write to real folder
        InputStream inputStream = null;
		try {
			// Without a leading "/", the path is resolved relative to callingClass's package.
			inputStream = callingClass.getResourceAsStream(sourceFilePath);

	        // If file not found
	        if(inputStream == null){
	        	String jarPath=null;
	        	
	        	String resPath=callingClass.getResource("./").getPath()!=null ? callingClass.getResource("./").getPath():"Jar";
	        	jarPath=resPath;
	            throw new FileNotFoundException("File \"" + sourceFilePath + "\" was not found inside "+jarPath);
	        }


	        // Commons IO creates missing parent directories and overwrites an existing file.
	        FileUtils.copyInputStreamToFile(inputStream, new File(dstDirectoryPath + File.separator + fileName));
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
    		

        return dstFile;
	}

	/**
	 * 将jar包指定文件复制至临时文件夹
	 * <p><i><b>此方法制造的文件会在JVM关闭时，文件将被删除</b></i></p>
	 * @param callingClass
	 * @param sourceFilePath
	 * @return
	 * @throws IOException
	 */
	public static File copyFileFromJarToTempDirectory(Class<?> callingClass,String sourceFilePath) throws IOException{
		// The file goes into a fresh directory under java.io.tmpdir that only this user can access
		// on POSIX systems, so each copy has its own path.
		File so =  copyFileFromJarToDirectory(callingClass,sourceFilePath,Files.createTempDirectory("native").toString());
		// Deletion happens only on normal JVM termination.
		so.deleteOnExit();
		
		return so;
	}
	
	
}
