/*
 * Pairs a watermark snapshot with an enabled flag. Only the no-argument constructor sets enabled
 * to true.
 */
package unnamed;

public final class WatermarkConfig {
    public ScaleRotateSnapshot watermarkModel;
    public boolean enabled;

    public WatermarkConfig() {
        enabled = true;
    }

    public WatermarkConfig(ScaleRotateSnapshot model) {
        this.watermarkModel = model;
    }
}
