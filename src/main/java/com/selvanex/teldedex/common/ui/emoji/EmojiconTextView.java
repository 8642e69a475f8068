package com.selvanex.teldedex.common.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.selvanex.teldedex.common.ui.SpannableTextView;

/**
 * A text view for user text with emoji (the system draws the emoji) and spans.
 */
public class EmojiconTextView extends SpannableTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
