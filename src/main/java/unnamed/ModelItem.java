/*
 * Base class holding the type code that each subclass here passes to its constructor.
 */
package unnamed;

public class ModelItem {
    public int type;

    public ModelItem(int type) {
        this.type = type;
    }
}
