/*
 * Holds a native library's name, the platforms it supports and the file to load on each; callers
 * fill both collections through the getters, which hand out the live collections rather than
 * copies.
 */
package kl.certdevice.nativelib;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kl.certdevice.constant.Platform;

/** A named native library: the platforms it supports and its library file on each. */
public class NativeLibraryEntry {
    private String name;
    private final List<Platform> supportPlatforms = new ArrayList<>();
    /**
     * An EnumMap iterates in Platform declaration order and rejects null keys.
     */
    private final Map<Platform, String> libraryFiles = new EnumMap<>(Platform.class);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Platform> getSupportPlatforms() {
        return supportPlatforms;
    }

    public Map<Platform, String> getLibraryFiles() {
        return libraryFiles;
    }
}
