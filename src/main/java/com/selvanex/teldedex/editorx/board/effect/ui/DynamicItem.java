/*
 * Keeps a title in step with a StageImageView child: when the icon's selected state changes, the
 * title switches between the pause and play strings.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalio.widgetlib.R;

public class DynamicItem extends LinearLayout {

    private StageImageView iconView;
    private TextView titleView;

    public DynamicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        titleView = findViewById(R.id.tv_title_video_text);
        iconView = findViewById(R.id.video_trim_play_icon);
        if (iconView != null && titleView != null) {
            iconView.setFocusable(true);
            iconView.setCallback(this::updateTitle);
        }
    }

    private void updateTitle(boolean status) {
        titleView.setText(status ? com.bradalio.widgetlib.R.string.pause_button_content_description
                : com.bradalio.widgetlib.R.string.play_button_content_description);
    }
}
