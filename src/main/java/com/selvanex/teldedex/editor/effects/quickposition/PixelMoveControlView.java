/*
 * Groups four PixelMoveView arrows into a single control and turns presses into direction codes
 * for one LongMoveListener: 0 top, 1 left, 2 right, 3 bottom. Each PixelMoveView reports a press
 * with 0 on touch-down and with 1 for every auto-repeat while held. This class labels those as
 * "click" or "hold" before passing the direction on. Nothing is forwarded until
 * setOnLongMoveListener has been called.
 */
package com.selvanex.teldedex.editor.effects.quickposition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import com.selvanex.teldedex.R;

public class PixelMoveControlView extends RelativeLayout {
    /**
     * Shared by all four arrows and matched by view identity. A view that is none of them yields
     * direction -1 with an empty label, and that is still forwarded.
     */
    private PixelMoveView.LongClickListener directionListener = new PixelMoveView.LongClickListener() {
        @Override
        public final void onPressed(View paramAnonymousView, int paramAnonymousInt) {
            int direction;
            String str;
            if (paramAnonymousView.equals(PixelMoveControlView.this.topMove)) {
                direction = 0;
                str = "上";
            } else if (paramAnonymousView.equals(PixelMoveControlView.this.leftMove)) {
                direction = 1;
                str = "左";
            } else if (paramAnonymousView.equals(PixelMoveControlView.this.rightMove)) {
                direction = 2;
                str = "右";
            } else if (paramAnonymousView.equals(PixelMoveControlView.this.bottomMove)) {
                direction = 3;
                str = "下";
            } else {
                direction = -1;
                str = "";
            }
            Context context = paramAnonymousView.getContext();
            String how = paramAnonymousInt == 0 ? "click" : "hold";
            // Event parameters are built but never reported.
            if (context != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("direction", str);
                map.put("how", how);
            }
            if (PixelMoveControlView.this.longMoveListener != null) {
                // Fires once for each onPressed. A long hold therefore delivers the same direction
                // over and over at PixelMoveView's repeat rate.
                PixelMoveControlView.this.longMoveListener.onLongMove(direction);
            }
        }
    };
    private PixelMoveView topMove;
    private PixelMoveView leftMove;
    private PixelMoveView rightMove;
    private PixelMoveView bottomMove;
    private PixelMoveControlView.LongMoveListener longMoveListener;

    public PixelMoveControlView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editor_effect_subtitle_pixel_move_control, this, true);
        this.topMove = (PixelMoveView) view.findViewById(R.id.top_move);
        this.leftMove = (PixelMoveView) view.findViewById(R.id.left_move);
        this.rightMove = (PixelMoveView) view.findViewById(R.id.right_move);
        this.bottomMove = (PixelMoveView) view.findViewById(R.id.bottom_move);
        this.topMove.setLongClickListener(this.directionListener);
        this.leftMove.setLongClickListener(this.directionListener);
        this.rightMove.setLongClickListener(this.directionListener);
        this.bottomMove.setLongClickListener(this.directionListener);
    }

    /**
     * Replaces any earlier listener. Passing null stops direction events.
     */
    public void setOnLongMoveListener(PixelMoveControlView.LongMoveListener paramLongMoveListener) {
        this.longMoveListener = paramLongMoveListener;
    }

    public static interface LongMoveListener {
        void onLongMove(int param1Int);
    }
}
