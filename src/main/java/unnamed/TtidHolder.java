/*
 * Mutable holder for a single long template id.
 */
package unnamed;

public final class TtidHolder {
    public long ttid;

    public TtidHolder(long id) {
        ttid = id;
    }
}
