/*
 * Turns a Section's name into a SpannableString, colouring each in-range item label. When any
 * click listener is present, each label also becomes a ClickableSpan that dispatches by priority:
 * labels starting with @ go to the refer listener, others to the span listener, then to the link
 * listener. The span and link listeners are captured when the text is set, but the refer listener
 * field is read at tap time. getRealLineCount measures the full text with a StaticLayout, and
 * onLayout notifies the line-count and text-layout listeners after each layout pass.
 */
package com.selvanex.teldedex.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.Section;
import unnamed.TextSanitizer;

/**
 * A text view showing a Section: its text with the items (label at offset, in the item's colour)
 * as tappable spans. Tells its listeners when the lines are known after a layout.
 */
public class SpannableTextView extends AppCompatTextView {

    public interface OnSpanClickListener {
        void onSpanClick(View view, String label);
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view, String url);
    }

    public interface OnUserReferClickListener {
        void onUserReferClick(View view, String name);
    }

    public interface OnLineCountListener {
        void onLineCountReady();
    }

    public interface OnTextLayoutListener {
        void onTextLayout();
    }

    private OnLineCountListener lineCountListener;
    private OnTextLayoutListener textLayoutListener;
    private OnUserReferClickListener userReferClickListener;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String formatText(String text) {
        return TextSanitizer.sanitize(text);
    }

    public void setOnLineCountListener(OnLineCountListener listener) {
        this.lineCountListener = listener;
    }

    /**
     * Despite its name, this overload takes an OnTextLayoutListener and so sets the same field as
     * setOnTextLayoutListener, not the line-count listener.
     */
    public void setOnLineCountListener(OnTextLayoutListener listener) {
        this.textLayoutListener = listener;
    }

    public void setOnTextLayoutListener(OnTextLayoutListener listener) {
        this.textLayoutListener = listener;
    }

    public void setOnUserReferClickListener(OnUserReferClickListener listener) {
        this.userReferClickListener = listener;
    }

    public void setSpannableText(Section section, OnSpanClickListener listener) {
        applySection(section, listener, null);
    }

    public void setSpannableText(Section section, OnLinkClickListener listener) {
        applySection(section, null, listener);
    }

    /**
     * Only this entry point can turn underlines on. Every other setter passes false, so their
     * spans draw without an underline, because updateDrawState sets it explicitly.
     */
    public void setSpanText(Section section, OnSpanClickListener listener, boolean underline) {
        applySection(section, listener, null, underline);
    }

    public void setSpanText(Section section, OnSpanClickListener listener) {
        applySection(section, listener, null);
    }

    public void setSpans(Section section, OnSpanClickListener listener) {
        applySection(section, listener, null);
    }

    private void applySection(Section section, final OnSpanClickListener spanListener, final OnLinkClickListener linkListener) {
        applySection(section, spanListener, linkListener, false);
    }

    private void applySection(Section section, final OnSpanClickListener spanListener, final OnLinkClickListener linkListener, final boolean underline) {
        // A null section or name empties the text but leaves any movement method set earlier in
        // place.
        if (section == null || section.name == null) {
            setText("");
            return;
        }
        SpannableString text = new SpannableString(section.name);
        boolean clickable = false;
        if (section.items != null) {
            for (Section.Item item : section.items) {
                // Drops items that would run past the text. For the name "Hi @bob" (length 7),
                // offset 3 with label "@bob" ends at 7 and is kept, while offset 4 would end at 8
                // and is skipped.
                if (item.label == null || item.offset < 0 || item.offset + item.label.length() > text.length()) {
                    continue;
                }
                final String label = item.label;
                int end = item.offset + label.length();
                if (item.color != 0) {
                    text.setSpan(new ForegroundColorSpan(item.color), item.offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Spans become clickable only if some listener exists at this moment, so a refer
                // listener set after the text is applied has no spans to receive taps on.
                if (spanListener != null || linkListener != null || userReferClickListener != null) {
                    clickable = true;
                    final int color = item.color;
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The label text itself is what each listener receives as name, label
                            // or url. An @ label with no refer listener falls through to the span
                            // listener and then to the link listener.
                            if (label.startsWith("@") && userReferClickListener != null) {
                                userReferClickListener.onUserReferClick(widget, label);
                            } else if (spanListener != null) {
                                spanListener.onSpanClick(widget, label);
                            } else if (linkListener != null) {
                                linkListener.onLinkClick(widget, label);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (color != 0) {
                                ds.setColor(color);
                            }
                            ds.setUnderlineText(underline);
                        }
                    }, item.offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // ClickableSpan taps fire only with LinkMovementMethod; text without clickable spans does
        // not reset it here.
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }

    public void clearSpannableText() {
        // Rebuilding the text as a plain String drops every span but keeps the characters.
        setText(getText() == null ? "" : getText().toString());
    }

    public void clearSpans() {
        clearSpannableText();
    }

    public void resetSpans() {
        clearSpannableText();
    }

    /**
     * How many lines the whole text takes at the view's width, whatever maxLines is.
     */
    public int getRealLineCount() {
        CharSequence text = getText();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Before the first layout the width is 0 or less, so this falls back to getLineCount,
        // which gives 0 while no layout exists.
        if (width <= 0) {
            return getLineCount();
        }
        // Builds a throwaway layout with the view's paint and line spacing but no line limit, so a
        // five-line text in a view capped at two lines still returns 5.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build().getLineCount();
    }

    public int getTextLineCount() {
        return getRealLineCount();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after every layout pass, not only after text changes, so listeners can be called
        // many times; the width is known by this point, so getRealLineCount can measure here.
        super.onLayout(changed, left, top, right, bottom);
        if (lineCountListener != null) {
            lineCountListener.onLineCountReady();
        }
        if (textLayoutListener != null) {
            textLayoutListener.onTextLayout();
        }
    }
}
