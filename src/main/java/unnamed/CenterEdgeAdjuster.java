/*
 * Moves the crop rectangle held in the shared CropEdge positions so its center lands on the given
 * point, keeping its size. It then snaps the rectangle against the bounds rect when one of its
 * edges comes within threshold of a side.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Center-based edge adjustment strategy (moves all edges together).
 */
final class CenterEdgeAdjuster extends EdgeAdjuster {
    CenterEdgeAdjuster() { super(null, null); }

    @Override
    void adjust(float clampValue, float clampValueHeight, float validationTmp, RectF rect, float threshold) {
        // The third argument is ignored, so both overloads make the same move.
        adjust(clampValue, clampValueHeight, rect, threshold);
    }

    @Override
    void adjust(float clampValue, float clampValueHeight, RectF rect, float threshold) {
        float oL = CropEdge.LEFT.position, oT = CropEdge.TOP.position, oR = CropEdge.RIGHT.position, oB = CropEdge.BOTTOM.position;
        // Example: LEFT 0 and RIGHT 100 give a center of 50, so a target of 70 yields dx 20 and
        // both LEFT and RIGHT shift right by 20.
        float dx = clampValue - (oL + oR) / 2f;
        float dy = clampValueHeight - (oT + oB) / 2f;
        CropEdge.LEFT.offset(dx);
        CropEdge.TOP.offset(dy);
        CropEdge.RIGHT.offset(dx);
        CropEdge.BOTTOM.offset(dy);
        float delta;
        // The opposite edge moves by the same delta as the snapped one, so the width stays fixed.
        // LEFT is checked first and wins when both sides are near.
        if (CropEdge.LEFT.isNearEdge(rect, threshold)) {
            delta = CropEdge.LEFT.updateFromRect(rect);
            CropEdge.RIGHT.offset(delta);
        } else {
            if (CropEdge.RIGHT.isNearEdge(rect, threshold)) {
                delta = CropEdge.RIGHT.updateFromRect(rect);
                CropEdge.LEFT.offset(delta);
            }
        }
        if (CropEdge.TOP.isNearEdge(rect, threshold)) {
            delta = CropEdge.TOP.updateFromRect(rect);
            CropEdge.BOTTOM.offset(delta);
        } else if (CropEdge.BOTTOM.isNearEdge(rect, threshold)) {
            delta = CropEdge.BOTTOM.updateFromRect(rect);
            CropEdge.TOP.offset(delta);
        }
    }
}
