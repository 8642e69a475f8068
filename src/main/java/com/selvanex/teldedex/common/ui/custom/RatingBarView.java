/*
 * Builds a horizontal row of five star images in the constructor and gives each a click handler.
 * When the view is enabled, the handler sets the rating to that star's 1-based number and then
 * reports the stored rating to the listener. setRating clamps the value and redraws every star
 * through showRating.
 */
package com.selvanex.teldedex.common.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars; tapping a star sets the rating to its number and tells the listener.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float rating;
    private OnStarChangedListener onStarChangedListener;

    public interface OnStarChangedListener {
        void onStarChanged(float rating);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 36 dp to pixels; at density 2.0 each star is 72 px square.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int starNumber = i + 1;
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(size, size));
            star.setOnClickListener(v -> {
                // A disabled view ignores taps, but setRating called from code still changes the
                // stars.
                if (isEnabled()) {
                    // The rating is stored before the listener runs, so the listener receives the
                    // clamped value.
                    setRating(starNumber);
                    if (onStarChangedListener != null) {
                        onStarChangedListener.onStarChanged(rating);
                    }
                }
            });
            addView(star);
        }
        showRating();
    }

    public void setOnStarChangedListener(OnStarChangedListener listener) {
        this.onStarChangedListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps to 0..5 and keeps fractions: 7 becomes 5, -1 becomes 0, 2.5 stays 2.5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        showRating();
    }

    private void showRating() {
        // A star is lit when its index is below the rounded rating. For example, 2.5 rounds to 3
        // and lights three stars, while 2.4 lights two.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
