/*
 * Builds in code a horizontal bar of two text views that starts hidden, so the owner must make it
 * visible; taps on its two parts go to a DraftStateListener, and the owner pushes the selected
 * count and the select-all state back in.
 */
package com.selvanex.teldedex.editor.studio.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DraftStateListener;
import unnamed.R;

/**
 * The bar under the draft grid in manage mode: "select all" on the left, "delete (n)" on the
 * right.
 */
public class DraftManagerView extends LinearLayout {
    public final TextView selectAllView;
    private final TextView deleteView;
    private DraftStateListener listener;

    public DraftManagerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        // 16dp side padding and a 44dp minimum height in pixels; on a density of 3 that is 48 and
        // 132 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));

        selectAllView = new TextView(context);
        selectAllView.setText(R.string.p6_str_select_all);
        selectAllView.setTextColor(Color.DKGRAY);
        selectAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, then reports the new state, so onResult gets true after a tap
                // that selects all.
                setAllSelected(!selectAllView.isSelected());
                if (listener != null) {
                    listener.onResult(selectAllView.isSelected());
                }
            }
        });
        addView(selectAllView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        deleteView = new TextView(context);
        deleteView.setTextColor(Color.RED);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The button is disabled while the count is 0, and a disabled TextView does
                    // not fire its click listener, so onDone is reached only with a selection.
                    listener.onDone();
                }
            }
        });
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelectedCount(0);
    }

    public void setListener(DraftStateListener listener) {
        this.listener = listener;
    }

    public void setSelectedCount(int count) {
        String delete = getResources().getString(R.string.xiaoying_str_com_delete_title);
        // Example: 3 gives the delete title followed by " (3)"; 0 gives the bare title and a
        // disabled button.
        deleteView.setText(count > 0 ? delete + " (" + count + ")" : delete);
        deleteView.setEnabled(count > 0);
    }

    public void setAllSelected(boolean selected) {
        // Only sets the look; unlike a tap, it tells the listener nothing.
        selectAllView.setSelected(selected);
        selectAllView.setTextColor(selected ? Color.rgb(0xff, 0x5e, 0x13) : Color.DKGRAY);
    }
}
