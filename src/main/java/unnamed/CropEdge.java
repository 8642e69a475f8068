/*
 * Holds the four sides of one crop rectangle as enum constants, each with a public mutable
 * position shared by all code in the process, plus static minimum sizes. Methods on one constant
 * read and write the other constants' positions. clampEdge moves an edge toward a requested value
 * while keeping minimum width and height. setByRatio recomputes one edge from the other three for
 * a fixed width-to-height ratio. isCrossing tests whether snapping one edge to the bounds under
 * that ratio would push the rectangle outside them.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Represents a single edge of a rectangular crop overlay (LEFT, TOP, RIGHT, BOTTOM).
 * Provides clamping, intersection detection, and adjustment logic.
 */
public enum CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * There is one value per constant, so every CropEdge user reads and writes the same rectangle.
     */
    public float position;
    /**
     * Minimum height and width are in the same units as positions, shared by all edges and changed
     * only through the setters.
     */
    private static int minHeight = 100;
    private static int minWidth = 100;

    /**
     * Dividing the other dimension by this gives a second floor on size; e.g. a height of 500
     * keeps the width at least 100.
     */
    private static float minDivisor = 5f;

    /**
     * Snaps this edge to the matching side of rect and returns the signed move. E.g. LEFT at 12
     * with rect.left 0 returns -12, which a caller can apply to the opposite edge.
     */
    public float updateFromRect(RectF rect) {
        float old = position;
        switch (this) {
            case LEFT: position = rect.left; break;
            case TOP: position = rect.top; break;
            case RIGHT: position = rect.right; break;
            case BOTTOM: position = rect.bottom; break;
        }
        return position - old;
    }

    public void offset(float delta) {
        position += delta;
    }

    public static void setMinWidth(int width) {
        minWidth = width;
    }

    public static void setMinHeight(int height) {
        minHeight = height;
    }

    /**
     * Measures the inward distance from the matching side of rect. An edge already beyond that
     * side gives a negative distance, so it also counts as near for any positive threshold.
     */
    public boolean isNearEdge(RectF rect, float threshold) {
        switch (this) {
            case LEFT: return position - rect.left < threshold;
            case TOP: return position - rect.top < threshold;
            case RIGHT: return rect.right - position < threshold;
            case BOTTOM: return rect.bottom - position < threshold;
        }
        return false;
    }

    /**
     * Uses clampValue for LEFT and RIGHT and clampValueHeight for TOP and BOTTOM; the bounds rect
     * is used only for the snap.
     */
    public void clampEdge(float clampValue, float clampValueHeight, RectF rect, float threshold) {
        switch (this) {
            case LEFT:
                if (clampValue - rect.left < threshold) {
                    position = rect.left;
                } else {
                    // Caps the edge at RIGHT minus minWidth, then widens further if the width is
                    // under height / 5. E.g. RIGHT 300, minWidth 100 and a request of 250 give
                    // 200; a height of 1000 then needs width 200, which moves LEFT to 100.
                    position = Math.min(clampValue, clampValue >= RIGHT.position - minWidth ? RIGHT.position - minWidth : Float.POSITIVE_INFINITY);
                    float minTargetWidth = (BOTTOM.position - TOP.position) / minDivisor;
                    if (RIGHT.position - position < minTargetWidth) {
                        position = RIGHT.position - minTargetWidth;
                    }
                }
                return;
            case TOP:
                if (clampValueHeight - rect.top < threshold) {
                    position = rect.top;
                } else {
                    position = Math.min(clampValueHeight, clampValueHeight >= BOTTOM.position - minHeight ? BOTTOM.position - minHeight : Float.POSITIVE_INFINITY);
                    float relVu = (RIGHT.position - LEFT.position) / minDivisor;
                    if (BOTTOM.position - position < relVu) {
                        position = BOTTOM.position - relVu;
                    }
                }
                return;
            case RIGHT:
                if (rect.right - clampValue < threshold) {
                    position = rect.right;
                } else {
                    // Mirrors LEFT: the edge is held at least minWidth right of LEFT, then at
                    // least height / 5 from it.
                    float lessLeft = clampValue <= minWidth + LEFT.position ? LEFT.position + minWidth : Float.NEGATIVE_INFINITY;
                    position = Math.max(clampValue, lessLeft);
                    float relVu = (BOTTOM.position - TOP.position) / minDivisor;
                    if (position - LEFT.position < relVu) {
                        position = LEFT.position + relVu;
                    }
                }
                return;
            case BOTTOM:
                if (rect.bottom - clampValueHeight < threshold) {
                    position = rect.bottom;
                } else {
                    float lessTop = clampValueHeight <= minHeight + TOP.position ? TOP.position + minHeight : Float.NEGATIVE_INFINITY;
                    position = Math.max(clampValueHeight, lessTop);
                    float relVu = (RIGHT.position - LEFT.position) / minDivisor;
                    if (position - TOP.position < relVu) {
                        position = TOP.position + relVu;
                    }
                }
                return;
        }
    }

    /**
     * Imagines `edge` moved onto its side of rect by diff and its opposite edge moved the other
     * way by the same amount. It then derives this edge from aspectRatio (width over height),
     * holding the edge opposite this one fixed, and reports whether that rectangle leaves rect.
     * Pairs not handled, such as LEFT with RIGHT, return true.
     */
    public boolean isCrossing(CropEdge edge, RectF rect, float aspectRatio) {
        float otherEdge = edge.position;
        float pointTmp = edge == LEFT ? rect.left :
                edge == TOP ? rect.top :
                        edge == RIGHT ? rect.right :
                                rect.bottom;
        float diff = pointTmp - otherEdge;
        switch (this) {
            case LEFT:
                if (edge.equals(TOP)) {
                    float top = rect.top;
                    // Example: TOP at 50 with rect.top 0 gives diff -50, so top becomes 0 and
                    // bottom grows by 50, making the height 100 larger than now.
                    float bottom = BOTTOM.position - diff;
                    return isOutside(top, RIGHT.position - aspectRatio * (bottom - top), bottom, RIGHT.position, rect);
                }
                if (edge.equals(BOTTOM)) {
                    float bottom = rect.bottom;
                    float top = TOP.position - diff;
                    return isOutside(top, RIGHT.position - aspectRatio * (bottom - top), bottom, RIGHT.position, rect);
                }
                break;

            case TOP:
                if (edge.equals(LEFT)) {
                    float left = rect.left;
                    float right = RIGHT.position - diff;
                    return isOutside(BOTTOM.position - (right - left) / aspectRatio, left, BOTTOM.position, right, rect);
                }
                if (edge.equals(RIGHT)) {
                    float right = rect.right;
                    float left = LEFT.position - diff;
                    return isOutside(BOTTOM.position - (right - left) / aspectRatio, left, BOTTOM.position, right, rect);
                }
                break;

            case RIGHT:
                if (edge.equals(TOP)) {
                    float top = rect.top, bottom = BOTTOM.position - diff;
                    return isOutside(top, LEFT.position, bottom, LEFT.position + aspectRatio * (bottom - top), rect);
                }
                if (edge.equals(BOTTOM)) {
                    float bottom = rect.bottom, top = TOP.position - diff;
                    return isOutside(top, LEFT.position, bottom, LEFT.position + aspectRatio * (bottom - top), rect);
                }
                break;
            case BOTTOM:
                if (edge.equals(LEFT)) {
                    float left = rect.left;
                    float right = RIGHT.position - diff;
                    return isOutside(TOP.position, left, TOP.position + (right - left) / aspectRatio, right, rect);
                }
                if (edge.equals(RIGHT)) {
                    float right = rect.right;
                    float left = LEFT.position - diff;
                    return isOutside(TOP.position, left, TOP.position + (right - left) / aspectRatio, right, rect);
                }
                break;
        }
        return true;
    }

    /**
     * Arguments run top, left, bottom, right; any single side past rect makes the result true.
     */
    private static boolean isOutside(float top, float left, float bottom, float right, RectF rect) {
        return top < rect.top || left < rect.left || bottom > rect.bottom || right > rect.right;
    }

    /**
     * Reads all four positions before writing, so the formula uses the current rectangle. E.g. TOP
     * 0, BOTTOM 200, RIGHT 500 and ratio 1.5 put LEFT at 200.
     */
    public void setByRatio(float aspectRatio) {
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;
        float left = LEFT.position;

        switch (this) {
            case LEFT:
                position = right - (bottom - top) * aspectRatio;
                break;
            case TOP:
                position = bottom - ((right - left) / aspectRatio);
                break;
            case RIGHT:
                position = left + (bottom - top) * aspectRatio;
                break;
            case BOTTOM:
                position = top + (right - left) / aspectRatio;
                break;
        }
    }

    public static float getWidth(){
        return RIGHT.position - LEFT.position;
    }

    public static float getHeight(){
        return BOTTOM.position - TOP.position;
    }
}
