package unnamed;

final class FaqDataCenterFactory extends sdb implements sbt {
    public static final FaqDataCenterFactory instance = new FaqDataCenterFactory();

    /**
     * Builds a new FaqDataCenter each time a() is called.
     */
    @Override
    public final Object a() {
        return new FaqDataCenter((byte) 0);
    }

    FaqDataCenterFactory() {
        super(0);
    }
}
