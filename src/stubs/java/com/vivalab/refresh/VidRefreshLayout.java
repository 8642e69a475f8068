// Replacement for the vivalab refresh library's VidRefreshLayout: a pull-to-refresh container (AndroidX SwipeRefreshLayout).

package com.vivalab.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VidRefreshLayout extends SwipeRefreshLayout {
    public VidRefreshLayout(Context context) {
        super(context);
    }

    public VidRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
