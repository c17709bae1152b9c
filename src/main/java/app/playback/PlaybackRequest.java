/*
 * Carries the settings for one playback: source URL, request headers, looping, speed, whether to
 * cache and to which file, and an extension that overrides the one taken from the source. Every
 * field is public and also reachable through plain getters and setters, and nothing is checked or
 * derived, so values pass through exactly as given.
 */
package app.playback;

import java.io.File;
import java.util.Map;

public class PlaybackRequest {
	public String url;
	public Map<String,String> headers;
	public boolean loop;
	public float speed;
	public File file;
	public boolean cache;
	public String extension;
	
	/**
	 * The header map and the file are stored by reference, so later changes the caller makes to
	 * the map show through here. The speed field ends up holding the speed argument.
	 */
	public PlaybackRequest(String url, Map<String,String> mapHeadData, boolean loop, float speed, boolean isCache, File cachePath, String overrideExtension) { 
		this.speed = 1.0f;
		this.url = url;
		this.headers = mapHeadData;
		this.loop = loop;
		this.speed = speed;
		this.cache = isCache;
		this.file = cachePath;
		this.extension = overrideExtension;
	}

	public File getFile() {
		return file;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public String getExtension() {
		return extension;
	}

	public float getSpeed() {
		return speed;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCache() {
		return cache;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public void setFile(File cachePath) {
		this.file = cachePath;
	}
	
	public void setLoop(boolean looping) {
		this.loop = looping;
	}

	public void setHeaders(Map<String, String> mapHeadData) {
		this.headers = mapHeadData;
	}

	public void setExtension(String overrideExtension) {
		this.extension = overrideExtension;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
