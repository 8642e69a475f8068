/*
 * Shows a small label with white text whose text and background colour come from the integer
 * passed to setState. States 1 to 5 each set a fixed label and a solid colour. Any other value
 * clears both the text and the background.
 */
package com.selvanex.teldedex.templatex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The marker in a template cell's corner: 1 VIP, 2 free for VIP, 3 hot, 4 new, 5 locked.
 */
public class TemplateCornerMarkerView extends TextView {

    public TemplateCornerMarkerView(Context context) {
        this(context, null);
    }

    public TemplateCornerMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The size is in sp, the unit that setTextSize(float) uses.
        setTextSize(10);
    }

    public void setState(int state) {
        switch (state) {
            case 1:
                setText("VIP");
                setBackgroundColor(0xFFE0A100);
                break;
            case 2:
                setText("FREE");
                setBackgroundColor(0xFF2E9E4F);
                break;
            case 3:
                setText("HOT");
                setBackgroundColor(0xFFE5483C);
                break;
            case 4:
                setText("NEW");
                setBackgroundColor(0xFF3C7BE5);
                break;
            case 5:
                setText("LOCK");
                setBackgroundColor(0xFF555555);
                break;
            // The background is cleared as well, so a reused view does not keep the colour of its
            // previous state.
            default:
                setText(null);
                setBackground(null);
                break;
        }
    }
}
