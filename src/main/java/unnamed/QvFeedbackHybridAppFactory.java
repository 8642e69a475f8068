package unnamed;

final class QvFeedbackHybridAppFactory extends sdb implements sbt {
    public static final QvFeedbackHybridAppFactory instance = new QvFeedbackHybridAppFactory();

    /**
     * Builds a new QvFeedbackHybridApp each time a() is called.
     */
    @Override
    public final Object a() {
        return new QvFeedbackHybridApp((byte) 0);
    }

    QvFeedbackHybridAppFactory() {
        super(0);
    }
}
