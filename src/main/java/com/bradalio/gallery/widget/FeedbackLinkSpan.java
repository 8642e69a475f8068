/*
 * Clickable span for the feedback phrase. On click it calls observeLogin only when the config
 * holds a pay controller and the context resolves to a FragmentActivity; otherwise it does
 * nothing.
 */
package com.bradalio.gallery.widget;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.ConfigHolder;
import unnamed.PayController;
import unnamed.ScreenUtils3;

public final class FeedbackLinkSpan extends ClickableSpan {
    final Context context;

    @Override
    public final void onClick(View p0) {
        PayController payController = ConfigHolder.getConfig().payController;
        if (payController != null) {
            FragmentActivity fragmentActivity = ScreenUtils3.INSTANCE.toFragmentActivity(this.context);
            if (fragmentActivity != null) {
                payController.observeLogin(fragmentActivity);
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Keeps the default link drawing and removes only the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    FeedbackLinkSpan(Context context) {
        super();
        this.context = context;
    }
}
