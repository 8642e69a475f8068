package unnamed;

public final class AppConfig6 {
  public static final Companion Companion = new Companion((byte) 0);
  public boolean enabled;
  public int retryCount;
  public String countryCode;
  /**
   * May be null; consumeCommodities then falls back to the default locale.
   */
  public String language;
  public Logger logger;

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }
}
