/*
 * Builds SpannableStrings that style the text after the last occurrence of either of two marker
 * strings, or make it clickable. Both methods return the text unstyled when the context is null or
 * any string argument is empty.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

/**
 * 创建SpannableString
 */

public final class SpanTextBuilder {

    /**
     * Splits str at the later of the last rule1 or rule2 occurrence. For "abc:123" with ":" found
     * at 3, "abc" gets size dp and ":123" gets color at 14 dp. An empty argument or null context
     * returns unstyled text, as does text in which neither rule occurs.
     */
    public static SpannableString makeHighlightSpan(Context context, String str, String rule1, String rule2, int
                                                        color, int
                                                        size) {
        SpannableString spannableString = new SpannableString(str);
        if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(rule1) && !TextUtils.isEmpty
                (rule2)) {
            int start = Math.max(str.lastIndexOf(rule1), str.lastIndexOf(rule2));
            if (start < 0) {
                return spannableString;
            }
            spannableString.setSpan(new ForegroundColorSpan(color), start,
                    spannableString.length(), 33);
            // AbsoluteSizeSpan takes pixels, so both sizes go through dipToPx.
            spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.dipToPx(context, size)), 0, start, 18);
            spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.dipToPx(context, 14)), start, spannableString
                    .length(), 18);
        }
        return spannableString;
    }

    public static SpannableString makeClickableCopySpan(final Context context, String str,
                                                        final String rule2,
                                                        String copySpanStartRule,
                                                        int highlightColor) {
        SpannableString spannableString = new SpannableString(str);
        if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(rule2) && !TextUtils.isEmpty
                (copySpanStartRule)) {
            // Always false, so the copied text starts one character past the matched marker.
            final boolean isStartRuleFirstUsed = false;
            // There is no check for a missing marker here. With neither marker found, start is -1
            // and the whole string becomes clickable and is copied.
            final int start = Math.max(str.lastIndexOf(rule2), str.lastIndexOf(copySpanStartRule)) + 0;
            spannableString.setSpan(new ClickableSpan() {
                public void onClick(View view) {
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip
                            (ClipData.newPlainText("QQNumber", str
                                    .substring(isStartRuleFirstUsed ? start : start + 1, spannableString.length())));
                    Context context1 = context;
                    // Confirms the copy with a short toast.
                    Toast.makeText(context1, context1.getResources().getString(R.string.feedback_str_copy_success_msg), 0)
                            .show();
                }

                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    // Draws the clickable part in highlightColor, underlined.
                    textPaint.setColor(highlightColor);
                    textPaint.setUnderlineText(true);
                }
            }, start + 1, spannableString.length(), 33);
        }
        return spannableString;
    }
}
