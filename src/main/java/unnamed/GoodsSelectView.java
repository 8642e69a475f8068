package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices (children tagged with their Integer index); the tapped one is marked selected
 * and the callback is told.
 */
public class GoodsSelectView extends LinearLayout {

    public interface Callback {
        void setSelected(int index, boolean selected);
    }

    public Callback callback;
    public int selectedIndex = -1;

    public GoodsSelectView(Context context) {
        super(context);
    }

    public GoodsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new TagClickListener(this));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks the child with the given index selected and the others not. */
    static void access$2700(GoodsSelectView view, int index) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setSelected(child.getTag() instanceof Integer && (Integer) child.getTag() == index);
        }
    }
}
