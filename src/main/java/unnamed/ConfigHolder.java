/*
 * Holds one process-wide AppConfig6 in a static field; setConfig must run before any getConfig
 * call, which throws NullPointerException while nothing is stored.
 */
package unnamed;

import java.util.Objects;

public final class ConfigHolder {
  private static AppConfig6 config;

  public static final ConfigHolder INSTANCE = new ConfigHolder();

  private ConfigHolder() {
  }

  /** Set once at start-up (InitContentProvider). */
  public static void setConfig(AppConfig6 appConfig) {
    config = appConfig;
  }

  public static AppConfig6 getConfig() {
    AppConfig6 appConfig6 = config;
    Objects.requireNonNull(appConfig6);
    return appConfig6;
  }
}
