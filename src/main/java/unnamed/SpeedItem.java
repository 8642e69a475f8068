/*
 * Type 16 item whose speed type, scale and level are all fixed at construction.
 */
package unnamed;

public final class SpeedItem extends ModelItem {
    public final float scale;
    public final int   level;

    private final int speedType;

    public SpeedItem(int speedType, float scale, int level) {
        super(16);
        this.speedType = speedType;
        this.scale = scale;
        this.level = level;
    }
}
