/*
 * Replaces the banner's call-to-action listener: ratings up to 4 open a feedback popup, and 5
 * opens this app's store page.
 */
package com.solletor.videomakermaster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FeedbackPopup;
import unnamed.AppSystemUtils;

public class RateViewClick extends RateBannerView implements android.view.View.OnClickListener {

    public RateViewClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replacing the listener means the inherited callback is not invoked from this view.
        ctaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (rating <= 4) {
            new FeedbackPopup(getContext(), rating).show();
        } else {
            AppSystemUtils.openInStore(getContext(), getContext().getPackageName());
        }
    }
}
