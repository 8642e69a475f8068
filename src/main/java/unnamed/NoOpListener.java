/*
 * Shared AdEventListener that adds no behaviour of its own.
 */
package unnamed;

final class NoOpListener implements AdEventListener {

    public static final NoOpListener INSTANCE = new NoOpListener();

    public NoOpListener() {
    }

}
