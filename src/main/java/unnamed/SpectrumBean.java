package unnamed;

/**
 * Waveform of one music item: its samples (0..1), id, length in milliseconds, and whether it is
 * near the screen (only then is it drawn).
 */
public class SpectrumBean {
    public String id;
    public float[] data;
    public long duration;
    public boolean visible = true;
}
