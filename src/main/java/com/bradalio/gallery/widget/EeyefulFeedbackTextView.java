/*
 * Text view whose text is built once in the constructor: the no-more-data message, with the
 * feedback phrase inserted and turned into a colored link.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import unnamed.R;
import unnamed.ScreenUtils3;

public final class EeyefulFeedbackTextView extends AppCompatTextView {

    public EeyefulFeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both strings come from the application's resources, not from the context passed in.
        String str = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_page_no_more_data);
        String contactRemark = ScreenUtils3.INSTANCE.getApplication().getResources().getString(R.string.xy_eeyeful_page_feedback);
        str = String.format(str, Arrays.copyOf(new Object[] { contactRemark }, 1));
        CharSequence strCour = (CharSequence)str;
        // The first occurrence of the inserted phrase marks where both spans start, and each span
        // covers exactly its length.
        int endIndex = kotlin.text.StringsKt.indexOf(strCour, contactRemark, 0, false);
        SpannableString spannableString = new SpannableString(strCour);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3374ff"));
        spannableString.setSpan(new FeedbackLinkSpan(context), endIndex, endIndex + contactRemark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, endIndex, endIndex + contactRemark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, FeedbackLinkSpan would get no clicks.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setText((CharSequence)spannableString);
    }
}
