/*
 * A File with an extra public long, lastAccess, that callers set and read.
 */
package unnamed;

import java.io.File;

public final class TimedFile extends File {
    public long lastAccess;
    public TimedFile(String path) {
        super(path);
    }
}
