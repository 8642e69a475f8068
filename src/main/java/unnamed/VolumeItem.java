/*
 * Type 3 item whose subMode records which constructor built it: 1 for mode alone with volume 0, 3
 * for mode with an enabled flag, and 2 for mode, volume and enabled flag.
 */
package unnamed;

public final class VolumeItem extends ModelItem {
    public float    volume;
    public int     mode;
    public boolean enabled;
    public int     subMode;

    public VolumeItem(int mode) {
        super(3);
        this.mode = mode;
        this.subMode = 1;
        this.volume = 0;
    }

    public VolumeItem(int mode, boolean enabled) {
        super(3);
        this.mode = mode;
        this.subMode = 3;
        this.enabled = enabled;
    }

    public VolumeItem(int mode, float volume, boolean enabled) {
        super(3);
        this.mode = mode;
        this.subMode = 2;
        this.volume = volume;
        this.enabled = enabled;
    }
}
