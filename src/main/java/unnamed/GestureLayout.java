package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class GestureLayout extends RelativeLayout {
    private GestureDetector gestureDetector;
    public ImageToggleBaseBinding touchListener;
    public boolean active;

    protected GestureLayout() {
        super(null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
