/*
 * Labelled option control built from XML attributes. Its text, selected state, icon and text
 * background are read once in the constructor and applied to an inflated layout. An equity image
 * can be shown later with a drawable from AppConfigUtil.
 */
package com.selvanex.teldedex.editorx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalio.widgetlib.R;

import unnamed.AppConfigUtil;
import unnamed.FontLoader;

public class SelectTextView extends FrameLayout {
    private TextView textView;
    private ImageView equityImage;
    private String text;
    private boolean selected;
    private Drawable iconDrawable;
    private Drawable backgroundDrawable;

    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes nothing is inflated, so textView and equityImage stay null and every
        // setter and show method below does nothing.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView);
        text = typedArray.getString(R.styleable.SelectTextView_stv_text);
        selected = typedArray.getBoolean(R.styleable.SelectTextView_stv_selected, false);
        iconDrawable = typedArray.getDrawable(R.styleable.SelectTextView_stv_icon);
        backgroundDrawable = typedArray.getDrawable(R.styleable.SelectTextView_stv_background);
        // Recycled once all four values are read; it must not be used after this.
        typedArray.recycle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editorx_view_select_text, this, true);
        textView = view.findViewById(R.id.text_view);
        equityImage = view.findViewById(R.id.equity_img);
        ImageView imageView = view.findViewById(R.id.image_view);
        // Without an icon attribute the image keeps whatever the layout gives it.
        if (iconDrawable != null) {
            imageView.setImageDrawable(iconDrawable);
        }
        if (backgroundDrawable != null) {
            textView.setBackgroundDrawable(backgroundDrawable);
        }
        textView.setText(text);
        textView.setSelected(selected);
    }

    /**
     * Shows the equity image with AppConfigUtil's default drawable; showCurrentEquity below does
     * the same with the current one.
     */
    public final void showDefaultEquity() {
        if (equityImage != null) {
            equityImage.setVisibility(VISIBLE);
            AppConfigUtil.getInstance();
            equityImage.setImageDrawable(AppConfigUtil.getEquityDrawable());
        }
    }

    public final void showCurrentEquity() {
        if (equityImage != null) {
            equityImage.setVisibility(VISIBLE);
            equityImage.setImageDrawable(AppConfigUtil.getInstance().getCurrentEquityDrawable());
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        if (textView != null) {
            text = s;
            textView.setText(s);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the text view's state changes; the selected field that isSelected returns keeps the XML
     * value.
     */
    public void setSelect(boolean b) {
        if (textView != null) {
            textView.setSelected(b);
        }
    }

    /**
     * Sets the text like setText, then puts the oswald_n font on the text paint and clears fake
     * bold.
     */
    public final void setTextWithFont(String s) {
        if (textView == null) {
            return;
        }
        text = s;
        textView.setText(s);
        textView.getPaint().setTypeface(FontLoader.getFont(getContext(), teldedex.aivideo.com.vmmsbase.R.font.oswald_n));
        textView.getPaint().setFakeBoldText(false);
    }
}
