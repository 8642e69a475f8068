/*
 * Overlays the mission tips and turns touches into gestures through a GestureDetector. The active
 * flag gates whether the first touch is taken, and a fling clears that flag and hides the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

/**
 * Holds the mission tips over the feed. While active, a tap opens the mission popup and a fling
 * hides the tips; while inactive, touches pass through.
 */
public final class GestureLayout extends RelativeLayout {
    private GestureDetector gestureDetector;
    public ImageToggleBaseBinding contentView;
    public boolean active;

    public GestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated tips layout becomes a child of this view; the
        // binding keeps references to its views.
        this.contentView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_mission_tips, this, true);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning false on the down event makes onTouchEvent return false, so Android
                // does not send this view the rest of that gesture and touches reach the views
                // below.
                return active;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (getContext() instanceof Activity) {
                    MissionLauncher.showMissionPopup((Activity) getContext());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Clearing the flag as well as hiding the view keeps later touches from being
                // taken if the view is shown again.
                active = false;
                setVisibility(GONE);
                return true;
            }
        });
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // All touch handling is left to the detector, whose return value decides whether this view
        // keeps the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
