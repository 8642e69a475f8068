package unnamed;

final class PurchaseHelperFactory extends sdb implements sbt {
  public static final PurchaseHelperFactory INSTANCE = new PurchaseHelperFactory();

  @Override
  public final Object a() {
    // Each call returns a new PurchaseHelper; a single shared one depends on the caller caching
    // it.
    return new PurchaseHelper();
  }

  PurchaseHelperFactory() {
    super(0);
  }
}
