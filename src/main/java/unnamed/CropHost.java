package unnamed;

import android.content.Context;

/**
 * Where a camera or gallery request starts from.
 */
public interface CropHost {
    Context getContext();
}
