package com.selvanex.teldedex.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: append starts a piece (and returns this builder), whose
 * style is then set through the public fields; the next append or create applies that style to
 * the piece and clears it. A foreground colour of 0 and a font size of -1 leave the text as it is.
 */
public final class SpanUtils {
    public int foregroundColor;
    public int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    public ClickableSpan clickSpan;
    public boolean isUnderline;
    /** In sp. */
    public int fontSize = -1;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;

    public SpanUtils append(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return builder;
    }

    private void apply() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (foregroundColor != 0) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
        }
        if (clickSpan != null) {
            builder.setSpan(clickSpan, start, end, flag);
        }
        if (isUnderline) {
            builder.setSpan(new UnderlineSpan(), start, end, flag);
        }
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, flag);
        }
        text = null;
        foregroundColor = 0;
        flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        clickSpan = null;
        isUnderline = false;
        fontSize = -1;
    }
}
