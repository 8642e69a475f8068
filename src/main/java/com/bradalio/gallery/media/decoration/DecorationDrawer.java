/*
 * Static helpers that place a drawable just outside a child view's margin box and draw it on the
 * canvas. The three edge methods stretch the drawable past both ends of the side by its intrinsic
 * size, so side edges and bottom edges overlap at the corners. The bottom divider spans only the
 * child's width plus its margins.
 */
package com.bradalio.gallery.media.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class DecorationDrawer {

    public static void drawBottomEdge(Canvas canvas, Drawable drawable, View child, ViewGroup.MarginLayoutParams params){
        // Example: child left 100, leftMargin 8 and drawable width 2 give left 90; right 200 with
        // rightMargin 8 gives 210; bottom 300 with bottomMargin 8 gives top 308 and, for height 2,
        // bottom 310.
        int left = child.getLeft() - params.leftMargin - drawable.getIntrinsicWidth();
        int right = child.getRight() + params.rightMargin + drawable.getIntrinsicWidth();
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + drawable.getIntrinsicHeight();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public static void drawLeftEdge(Canvas canvas, Drawable drawable, View child, ViewGroup.MarginLayoutParams params){
        // Side edges reach one intrinsic height above and below the margin box so they meet the
        // bottom edges.
        int top = child.getTop() - params.topMargin - drawable.getIntrinsicHeight();
        int bottom = child.getBottom() + params.bottomMargin + drawable.getIntrinsicHeight();
        int left = child.getLeft() - params.leftMargin - drawable.getIntrinsicWidth();
        int right = left + drawable.getIntrinsicWidth();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public static void drawRightEdge(Canvas canvas, Drawable drawable, View child, ViewGroup.MarginLayoutParams params){
        int top = child.getTop() - params.topMargin - drawable.getIntrinsicHeight();
        int bottom = child.getBottom() + params.bottomMargin + drawable.getIntrinsicHeight();
        // The right edge starts right at the right margin and is one intrinsic width wide.
        int left = child.getRight() + params.rightMargin;
        int right = left + drawable.getIntrinsicWidth();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    public static void drawBottomDivider(Canvas canvas, Drawable drawable, View child, ViewGroup.MarginLayoutParams params){
        // Unlike drawBottomEdge, there is no extension past the margins, so neighbouring dividers
        // do not overlap.
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight() + params.rightMargin;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + drawable.getIntrinsicHeight();
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
