/*
 * Builds a title bar in code: a back button pinned to the start edge and a centred title text.
 * Both views are public so callers can set the image, the text and the click handling; no listener
 * is set here.
 */
package com.selvanex.teldedex.templatex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The template center's title bar: a back button on the left and a centred title.
 */
public class TitleView extends RelativeLayout {

    public final ImageView backButton;
    public final TextView textView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_START follows the layout direction, so in right-to-left layouts the button
        // sits on the right.
        backParams.addRule(ALIGN_PARENT_START);
        addView(backButton, backParams);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar, not on the space after the button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(textView, titleParams);
    }
}
