/*
 * An arrow button that reports a press straight away on touch-down and then repeats while held.
 * After the system long-press timeout, longPressRunnable calls the listener with 1 and re-posts
 * itself every 50 ms. This continues until an up, cancel or outside event removes the callbacks.
 */
package com.selvanex.teldedex.editor.effects.quickposition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.R;

public class PixelMoveView extends RelativeLayout {
    private PixelMoveView.LongClickListener longClickListener;
    /**
     * Re-posts itself before returning. Holding for 500 ms past the long-press timeout therefore
     * produces about 11 repeats, until removeCallbacks ends the chain.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (PixelMoveView.this.longClickListener != null) {
                PixelMoveView.this.longClickListener.onPressed(PixelMoveView.this, 1);
            }
            PixelMoveView.this.postDelayed(this, 50L);
        }
    };

    public PixelMoveView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_effect_subtitle_pixel_move, this, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
        // Every event is consumed by returning true, so parent views never see these touches.
        switch (paramMotionEvent.getAction()) {
            default:
                return true;
            case 0:
                setPressed(true);
                if (this.longClickListener != null) {
                    this.longClickListener.onPressed(this, 0);
                }
                // Scheduling the repeat only after the long-press timeout stops a quick tap from
                // producing hold events.
                postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case 3:
            case 4:
                setPressed(false);
                removeCallbacks(this.longPressRunnable);
                return true;
            case 2:
                return true;
            // Up falls through to the release code after the switch, which does the same as cancel
            // and outside.
            case 1:
        }
        setPressed(false);
        removeCallbacks(this.longPressRunnable);
        return true;
    }

    public void setLongClickListener(PixelMoveView.LongClickListener paramLongClickListener) {
        this.longClickListener = paramLongClickListener;
    }

    public static interface LongClickListener {
        void onPressed(View param1View, int param1Int);
    }
}
