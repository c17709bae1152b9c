/*
 * Holds connect, read and write timeouts and resolves each through a static getter that applies
 * defaults. Instances start at zero, so a config built with the no-arg constructor and never set
 * yields only defaults.
 */
package app.auth;

public class TimeoutConfig {
  private static final int DEFAULT_LONG_TIMEOUT = 10000;
  private static final int DEFAULT_FALLBACK_TIMEOUT = 5000;
  private static final int DEFAULT_SHORT_TIMEOUT = 5000;
  private int connectTimeout = 0;
  private int readTimeout = 0;
  private int writeTimeout = 0;


  // Each getter falls back to its default when the config is missing or the value is not positive
  public static int getConnectTimeout(TimeoutConfig config) {
    // Connect defaults to 5000; for example a config with connectTimeout -1 or 0 returns 5000,
    // while 3000 returns 3000.
    int result = DEFAULT_SHORT_TIMEOUT;
    if ((config != null)) {
      if ((config.connectTimeout > 0)) {
        result = config.connectTimeout;
      }
    }
    return result;
  }

  public static int getReadTimeout(TimeoutConfig config) {
    int result = DEFAULT_SHORT_TIMEOUT;
    if ((config != null)) {
      if ((config.readTimeout > 0)) {
        result = config.readTimeout;
      }
    }
    return result;
  }

  public static int getWriteTimeout(TimeoutConfig config) {
    // Write uses the longer default, 10000, while connect and read use 5000.
    int result = DEFAULT_LONG_TIMEOUT;
    if ((config != null)) {
      if ((config.writeTimeout > 0)) {
        result = config.writeTimeout;
      }
    }
    return result;
  }

  public TimeoutConfig() {
  }

  /**
   * Values are stored as given, including zero or negatives; the static getters replace those with
   * defaults when read.
   */
  public TimeoutConfig(int connectTimeout, int readTimeout, int writeTimeout) {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
    this.writeTimeout = writeTimeout;
  }

  public void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  public void setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
  }

  public void setWriteTimeout(int writeTimeout) {
    this.writeTimeout = writeTimeout;
  }
}
