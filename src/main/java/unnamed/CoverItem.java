/*
 * Type 10 item holding a cover with its text, angle, view state, z-order and lock flag. The
 * numbers start at 0, the flag at false and the references at null.
 */
package unnamed;

import teldedex.engine.cover.QCover;

import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public final class CoverItem extends ModelItem {
    public QCover            cover;
    public String       text;
    public int           rotateAngle = 0;
    public ScaleRotateViewState viewState;
    public int               zOrder      = 0;
    public boolean          locked      = false;

    public CoverItem() {
        super(10);
    }
}
