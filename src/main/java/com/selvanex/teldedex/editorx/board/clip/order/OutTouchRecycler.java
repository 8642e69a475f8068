/*
 * RecyclerView that keeps its normal touch handling but reports a press or release landing on a
 * given outsideView as not handled. The outside view's bounds are worked out in screen coordinates
 * on the first touch after outsideView is set, and are reused afterwards.
 */
package com.selvanex.teldedex.editorx.board.clip.order;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OutTouchRecycler extends RecyclerView {
    public View outsideView;
    private Rect outsideRect;

    public OutTouchRecycler(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Returns false for down/up events that fall inside the outside view's screen area
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        if (this.outsideView != null) {
            if (this.outsideRect == null) {
                this.outsideRect = new Rect();
                // Local drawing bounds offset by the on-screen location give screen coordinates,
                // comparable with getRawX and getRawY.
                this.outsideView.getDrawingRect(this.outsideRect);
                int[] iArr = new int[2];
                this.outsideView.getLocationOnScreen(iArr);
                this.outsideRect.left += iArr[0];
                this.outsideRect.top += iArr[1];
                this.outsideRect.right += iArr[0];
                this.outsideRect.bottom += iArr[1];
            }
            StringBuilder sb = new StringBuilder();
            sb.append(motionEvent.getX());
            sb.append(",");
            sb.append(motionEvent.getRawY());
            sb.append("\n");
            sb.append(motionEvent.getAction());
            sb.append("\n");
            sb.append(this.outsideRect.toString());
            Log.d("测试点击", sb.toString());
            // Actions 1 and 0 are ACTION_UP and ACTION_DOWN; moves and other actions are still
            // reported as handled. The base handler has already run either way.
            if ((motionEvent.getAction() == 1 || motionEvent.getAction() == 0) && this.outsideRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                return false;
            }
        }
        return true;
    }
}
