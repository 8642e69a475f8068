/*
 * Serializable value holding a scale/rotate view state together with a source size and a target
 * size, so that two snapshots can be compared. The constructor copies the widths and heights out
 * of two MSize objects as ints, so later changes to those objects do not reach the snapshot.
 * equals and hashCode use the same five fields.
 */
package unnamed;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.io.Serializable;

public final class ScaleRotateSnapshot implements Serializable {
    public ScaleRotateViewState viewState;
    public int sourceHeight;
    public int sourceWidth;
    public int targetHeight;
    public int targetWidth;

    /**
     * Both sizes must be non-null; the first supplies the source dimensions, the second the target
     * dimensions.
     */
    public ScaleRotateSnapshot(ScaleRotateViewState scaleRotateViewState, MSize mSize, MSize mSize2) {
        this.viewState = scaleRotateViewState;
        this.sourceHeight = mSize.height;
        this.sourceWidth = mSize.width;
        this.targetHeight = mSize2.height;
        this.targetWidth = mSize2.width;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaleRotateSnapshot)) {
            return false;
        }
        ScaleRotateSnapshot scaleRotateSnapshot = (ScaleRotateSnapshot) obj;
        if (!this.viewState.equals(scaleRotateSnapshot.viewState)) {
            return false;
        }
        if (this.targetWidth != scaleRotateSnapshot.targetWidth) {
            return false;
        }
        if (this.targetHeight != scaleRotateSnapshot.targetHeight) {
            return false;
        }
        if (this.sourceHeight != scaleRotateSnapshot.sourceHeight) {
            return false;
        }
        if (this.sourceWidth != scaleRotateSnapshot.sourceWidth) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.viewState != null ? this.viewState.hashCode() : 0;
        // Each field is folded in with a multiplier of 31; a null view state contributes 0.
        result = 31 * result + this.targetWidth;
        result = 31 * result + this.targetHeight;
        result = 31 * result + this.sourceHeight;
        result = 31 * result + this.sourceWidth;
        return result;
    }
}
