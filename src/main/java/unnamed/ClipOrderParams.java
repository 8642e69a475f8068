/*
 * Holds a clip order request: mode 2 with no indexes from the no-argument constructor, or mode 1
 * with the given index list.
 */
package unnamed;

import java.util.List;

public final class ClipOrderParams {
    public int mode;
    public List<Integer> indexes;

    public ClipOrderParams() {
        this.mode = 2;
    }

    public ClipOrderParams(List<Integer> list) {
        this.mode = 1;
        this.indexes = list;
    }
}
