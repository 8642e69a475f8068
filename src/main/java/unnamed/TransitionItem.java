/*
 * Type 4 item whose durationMs starts at 1000 and whose reversed flag starts at true.
 */
package unnamed;

public final class TransitionItem extends ModelItem {
    public int    durationMs = 1000;
    public int    offset;
    public String name;
    public int    speed;
    public boolean reversed     = true;

    public TransitionItem() {
        super(4);
    }
}
