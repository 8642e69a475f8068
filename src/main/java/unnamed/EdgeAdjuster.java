package unnamed;

import android.graphics.RectF;

/** Moves crop edges while the user drags: the edges it holds (null for a strategy that moves them all). */
abstract class EdgeAdjuster {
    final EdgePair edges;

    EdgeAdjuster(CropEdge horizontalEdge, CropEdge verticalEdge) {
        this.edges = new EdgePair(horizontalEdge, verticalEdge);
    }

    /** Drag to (x, y) keeping the aspect ratio. */
    abstract void adjust(float x, float y, float aspectRatio, RectF rect, float snapRadius);

    /** Drag to (x, y) freely. */
    abstract void adjust(float x, float y, RectF rect, float snapRadius);
}
