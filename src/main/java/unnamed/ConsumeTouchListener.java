/*
 * Shared touch listener that returns MagicRecyclerView's disabled flag; returning true consumes
 * the event, so the view's own touch handling is skipped.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selvanex.teldedex.editorx.widget.magic.MagicRecyclerView;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return MagicRecyclerView.isDisabled();
    }
}
