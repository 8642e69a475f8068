/*
 * A popup overlay that lists actions as rows and places them near a given point. setItems rebuilds
 * one TrimItemView row per non-null ClipInfo inside contentLayout. setLeftGravity must come before
 * setItems, because each row reads the flag when it is built. setPosition must come after
 * setItems, because it uses the item count that setItems stores. Tapping the overlay, or an
 * enabled row, removes the view from its root view, which is cast to FrameLayout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import java.util.ArrayList;
import java.util.List;

public final class ActionPopupView extends FrameLayout {

    private LinearLayout contentLayout;
    /**
     * Rows built by the last setItems call; cleared together with contentLayout's children so the
     * two stay in step.
     */
    private List<TrimItemView> items = new ArrayList<>();
    private boolean leftGravity;
    /**
     * Set to clips.size(), so null entries count even though they get no row; setPosition lifts
     * the list by this many rows.
     */
    private int itemCount;

    public ActionPopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.editorx_effect_trim_dialog, this, true);
        contentLayout = findViewById(R.id.layoutContent);
        // Taps on rows are handled by their own listeners, so this fires only for taps on the
        // overlay outside them.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameLayout rootView = (FrameLayout) ActionPopupView.this.getRootView();
                rootView.removeView(ActionPopupView.this);
            }
        });
    }

    public final void setItems(final List<ClipInfo> clips) {
        // A null list keeps the rows from the previous call.
        if (clips == null) {
            return;
        }

        items.clear();
        contentLayout.removeAllViews();

        for (final ClipInfo clip : clips) {
            if (clip != null) {
                // leftGravity is read here only, so calling setLeftGravity later does not change
                // rows that already exist.
                TrimItemView item = new TrimItemView(getContext(), leftGravity);
                item.setText(clip.path);
                item.setImageRes(clip.end);
                item.setEnable(clip.selected);
                // -2 is WRAP_CONTENT for both sides; the 8dp bottom margin spaces the rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, 0, DimenUtils.dpToPx(getContext(), 8));
                contentLayout.addView(item, layoutParams);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A row that is not selected, or has no listener, has still taken the tap,
                        // so the popup stays open.
                        if (clip.selected && clip.segment != null) {
                            OnActionListener listener = clip.segment;
                            clips.indexOf(clip);
                            listener.onAction();
                            FrameLayout rootView = (FrameLayout) ActionPopupView.this.getRootView();
                            rootView.removeView(ActionPopupView.this);
                        }
                    }
                });
                items.add(item);
            }
        }
        itemCount = clips.size();
    }

    public final void setPosition(boolean left, float startX, float startY) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The horizontal margin is startX when left is true, else startX minus 134dp. The top is
        // lifted by 48dp per item: at density 2 with three items, startY 900 gives a top margin of
        // 900 - 288 = 612.
        layoutParams.setMargins(left ? (int) startX : (int) startX - DimenUtils.dpToPx(getContext(), 134), (int) startY - itemCount * DimenUtils.dpToPx(getContext(), 48), 0, 0);
        contentLayout.setLayoutParams(layoutParams);
    }

    public final void setLeftGravity(boolean left) {
        leftGravity = left;
    }

    /**
     * Called when an enabled row with a listener is tapped, just before the popup removes itself.
     */
    public interface OnActionListener {
        void onAction();
    }
}
