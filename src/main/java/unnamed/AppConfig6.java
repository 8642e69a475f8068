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
  /**
   * Opens the user agreement and privacy policy linked from the account login page; may be null.
   */
  public LoginLinkHandler loginLinkHandler;
  /** The pay flow of the stock-media store (coins, cart); null leaves paying unavailable. */
  public PayController payController;
  /** One of PayState's states; purchases proceed only while it is STATE_IDLE. */
  public int payState = PayState.STATE_IDLE;

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }
}
