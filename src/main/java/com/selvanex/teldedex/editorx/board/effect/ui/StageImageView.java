/*
 * Reports every setSelected call to one optional listener, after the normal ImageView selection
 * handling.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StageImageView extends ImageView {

    private SelectedChangeListener callback;

    public StageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SelectedChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The listener also hears repeated values, such as two setSelected(true) calls in a row.
        // Nothing is sent while no callback is set.
        if (callback != null) {
            callback.onSelectedChange(selected);
        }
    }

    public interface SelectedChangeListener {
        void onSelectedChange(boolean status);
    }
}
