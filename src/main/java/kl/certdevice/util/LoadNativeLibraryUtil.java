/*
 * Loads the native library an entry declares for the current JVM platform. It throws
 * NotSupportThisPlatformExption when the entry lists no file for that platform. Only on Windows
 * x86 or x64 is the file copied out of the jar into a new temporary directory, marked for deletion
 * at JVM exit, and loaded by absolute path; on other platforms the method returns without loading
 * anything.
 */
package kl.certdevice.util;

import java.io.File;
import java.io.IOException;

import kl.certdevice.constant.Platform;
import kl.certdevice.exception.NotSupportThisPlatformExption;
import kl.certdevice.nativelib.NativeLibraryEntry;

public class LoadNativeLibraryUtil {

	public static void load(NativeLibraryEntry libraryEntry) throws IOException, NotSupportThisPlatformExption {
		Args.notNull(libraryEntry, "libraryEntry");
		Platform thisPlatform = Platform.getThisJVMPlatform();
		
		String libraryFilePathInJar = (String) libraryEntry.getLibraryFiles().get(Platform.getThisJVMPlatform());
		if (libraryFilePathInJar == null) {
			throw new NotSupportThisPlatformExption();
		}

		// 只有Windows平台需要从jar中复制并加载动态库
		if (Platform.WIN_X86.equals(thisPlatform) || Platform.WIN_X64.equals(thisPlatform)) {
			// System.load needs a real file path, so the jar resource is first written to disk.
			File dllFile = NativeUtil.copyFileFromJarToTempDirectory(
					libraryEntry.getClass(), libraryFilePathInJar);
			System.load(dllFile.getAbsolutePath());
		}
		
	}
	
		
}
