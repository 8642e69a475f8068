package unnamed;

import com.selvanex.teldedex.common.MSize;

/**
 * The length (ms) and frame size of an exported video.
 */
public final class ExportVideoParams {
    public int duration;
    public MSize size;
}
