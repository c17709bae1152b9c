/*
 * Collects every class it can load from a package and its subpackages, starting from the context
 * class loader's resources for the package path. Each resource URL is handled by its protocol.
 * File URLs go to the recursive directory walk in findAndAddClassesInPackageByFile, jar and zip
 * URLs are opened as archives and their entries filtered by path prefix, and other protocols are
 * ignored. Both paths add into one LinkedHashSet, so results keep discovery order and hold no
 * duplicates. Classes that fail to load are logged at debug level and skipped.
 */
package kl.certdevice.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassLoaderUtil {

	private static final Logger logger=LoggerFactory.getLogger(ClassLoaderUtil.class);
	
	/**
	 * <p>通过文件形式寻找指定包下的类</p>
	 * @param packageName 包名
	 * @param basePath 包的主机路径
	 * @param recursive 是否递归查找子包
	 * @param classes 查找结果，找到的class将放到这个集合里
	 */
    private static void findAndAddClassesInPackageByFile(String packageName, String basePath,  
            final boolean recursive, Set<Class<?>> classes) {  
        // A path that is missing or is not a directory contributes nothing instead of failing the
        // scan.
        File dir = new File(basePath);  
        if (!dir.exists() || !dir.isDirectory()) {  
            return;  
        }  
        File[] dirfiles = dir.listFiles(new FileFilter() {
			
			@Override
			public boolean accept(File file) {
				// Directories are kept only when recursive is true, and any other file must end in
				// .class, so resources such as property files never reach loadClass.
				return (recursive && file.isDirectory())
						|| file.getName().endsWith(".class");
			}
		});  
        for (File file : dirfiles) {  
            if (file.isDirectory()) {  
                // Each subdirectory adds one segment to the package name, e.g. kl.certdevice plus
                // util gives kl.certdevice.util, so the loaded name follows the directory layout.
                findAndAddClassesInPackageByFile(packageName + "." + file.getName(), file.getAbsolutePath(),recursive, classes);  
            } else {  
                // Dropping the last 6 characters removes ".class", so Args.class becomes Args.
                // Nested classes keep their $ suffix, as in Outer$Inner.
                String className = file.getName().substring(0, file.getName().length() -6);  
                try {  
                	// loadClass goes through the context class loader and does not run static
                	// initializers, unlike Class.forName in the archive branch.
                	classes.add(Thread.currentThread().getContextClassLoader().loadClass(packageName + '.' + className));
                } catch (ClassNotFoundException e) {  
                	logger.debug(e.getMessage(),e);
                }  
            }  
        }  
    } 
    
    /**
     * 
     * <p>获取指定包下所有class文件</p>
     *
     * @param packageName 包名
     * @return 包下的class文件集合
     */
    public static Set<Class<?>> getClasses(String packageName) {  
        Set<Class<?>> classes = new LinkedHashSet<Class<?>>();  
        boolean recursive = true;  
        // Resources are looked up by slash-separated path, so kl.certdevice becomes kl/certdevice.
        // The same form is the prefix matched against archive entry names.
        String packageDirName = packageName.replace('.', '/');  
        Enumeration<URL> dirs;  
        try {  
            dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);  
            while (dirs.hasMoreElements()) {  
                URL url = dirs.nextElement();  
                String protocol = url.getProtocol(); 
                if ("file".equals(protocol)) { 
                	logger.debug("file类型的扫描"); 
                	//处理网址中UNICODE编码
                    String filePath = URLDecoder.decode(url.getFile(), "UTF-8");  
                    findAndAddClassesInPackageByFile(packageName, filePath, recursive, classes);
                } else if ("zip".equals(protocol)||"jar".equals(protocol)) { 
                	logger.debug("jar类型的扫描");
                    try {
                    	// For a URL file part such as file:/libs/app.jar!/kl/certdevice, the text
                    	// before "!" names the archive. Literal "+" signs are escaped to %2B
                    	// first, because URLDecoder would otherwise turn them into spaces and
                    	// yield a wrong file name.
                    	String pathStr=URLDecoder.decode(url.getFile().split("!")[0].replace("+", "%2B"), "UTF-8");
                    	// Windows paths look like file:/C:/libs/app.jar, so 6 characters are
                    	// removed to leave C:/libs/app.jar. Elsewhere only "file:" is removed,
                    	// which keeps the leading slash of /libs/app.jar.
                    	if(pathStr.toLowerCase().startsWith("file:/")
                    			&& System.getProperty("os.name").toLowerCase()
                    			.startsWith("win")){
                    		pathStr=pathStr.substring(6);
                    	}else if(pathStr.toLowerCase().startsWith("file:")){
                    		pathStr=pathStr.substring(5);
                    	}
                    	// Every entry in the archive is visited, not just those under the package;
                    	// the prefix test below does the filtering.
                    	Enumeration<? extends ZipEntry> entries = new ZipFile(pathStr).entries(); 
                        //同样的进行循环迭代  
                        while (entries.hasMoreElements()) {  
                            //获取jar里的一个实体 可以是目录 和一些jar包里的其他文件 如META-INF等文件  
                            ZipEntry entry = entries.nextElement();  
                            // Entry names use slashes. A leading slash is removed so the name can
                            // be compared with packageDirName.
                            String name = entry.getName();  
                            //如果是以/开头的  
                            if (name.charAt(0) == '/') {  
                                //获取后面的字符串  
                                name = name.substring(1);  
                            }  
                            //如果前半部分和定义的包名相同  
                            if (name.startsWith(packageDirName)) {  
                                // packageName is overwritten with the entry's own directory, e.g.
                                // kl/certdevice/util/Args.class yields kl.certdevice.util, so the
                                // substring below cuts out just Args. This reassigns the method
                                // parameter itself, so later entries and URLs see the new value.
                                int idx = name.lastIndexOf('/');  
                                //如果包含"/"  
                                if (idx != -1) {  
                                    //获取包名 把"/"替换成"."  
                                    packageName = name.substring(0, idx).replace('/', '.');  
                                }  
                                //如果可以迭代下去  
                                if (recursive) {  
                                    //如果是一个.class文件 而且不是目录  
                                    if (name.endsWith(".class") && !entry.isDirectory()) {  
                                        //去掉后面的".class" 获取真正的类名  
                                        String className = name.substring(packageName.length() + 1,name.length() - 6);  
                                        // Class.forName uses this class's loader and runs static
                                        // initializers. NoClassDefFoundError is caught as well, so
                                        // a class with a missing dependency is skipped instead of
                                        // ending the scan.
                                        try {  
                                            //添加到classes  
                                            classes.add(Class.forName(packageName + '.'+ className));  
                                        } catch (NoClassDefFoundError | ClassNotFoundException e) {  
                                        	logger.debug(e.getMessage(),e);  
                                        }  
                                    }  
                                }  
                            }  
                        }  
                    } catch (IOException e) {  
                    	logger.debug(e.getMessage(),e);  
                    }  
                }  
            }  
        } catch (IOException e) {  
            // An IOException outside the archive branch stops the iteration over the remaining
            // URLs, and the classes found so far are still returned.
            logger.debug(e.getMessage(),e);  
        }  
       
        return classes;  
    } 
	
}
