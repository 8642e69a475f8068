/*
 * Abstract source of a Channel that can also be closed.
 */
package unnamed;

import java.io.Closeable;

public abstract class ClosableChannel implements Closeable {

    public abstract Channel getChannel();
}
