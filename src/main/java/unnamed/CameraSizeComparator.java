/*
 * Comparator for Camera.Size that sorts larger pixel areas first.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by area, largest first.
 */
public final class CameraSizeComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		Camera.Size size = (Camera.Size) first;
		Camera.Size otherSize = (Camera.Size) second;
		if (size != null && otherSize != null) {
			long area = size.width * size.height;
			long otherArea = otherSize.width * otherSize.height;
			if (area > otherArea) {
				return -1;
			}
			// Returns 1 when the first area is smaller and 0 when the areas are equal; a null on
			// either side also gives 0.
			return area != otherArea ? 1 : 0;
		}
		return 0;
	}
}
