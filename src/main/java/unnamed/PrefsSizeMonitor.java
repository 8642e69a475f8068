package unnamed;

/**
 * Told the size (KB) of a preferences file when it is opened.
 */
public interface PrefsSizeMonitor {
    void onSize(String file, long sizeKb);
}
