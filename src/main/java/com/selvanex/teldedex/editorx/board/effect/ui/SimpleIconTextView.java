/*
 * Lays out a fixed-size item with a top slot that shows either an image or a text, a bottom label
 * and a VIP badge. The constructors read XML attributes into fields first and then inflate the
 * layout and apply those fields, so the two steps must stay in that order. After construction the
 * setters change single child views. setTopType re-runs the image-or-text choice, and both
 * setVipShow methods set the badge's visibility and drawable from a show-type code.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.AppConfigUtil;
import unnamed.BackgroundType;
import unnamed.DensityUtils;
import com.selvanex.teldedex.R;

public class SimpleIconTextView extends ConstraintLayout {
    public static final String TAG = "SimpleIconTextView";
    private ImageView topImageView;
    public ImageView vipIconView;
    private TextView topTextView;
    private TextView bottomTextView;

    private Drawable topDrawable;
    private String topText;
    private String bottomText;
    private int topType;
    private ColorStateList topTextColor;

    public void setVipShow(BackgroundType goodsType) {
        // Theme mode is checked before the goods check. goodsType is dereferenced outside the try
        // block, so a null value throws unless theme mode is on. The resulting code is then
        // handled the same way as in setVipShow(int).
        int showType = AppConfigUtil.getInstance().isVipThemeMode() ? 1
                : (AppConfigUtil.getInstance().isVipGoods(goodsType.id) ? 3 : 2);//1--Theme     3--图片  2--不显示

        vipIconView.setVisibility(showType == 2 ? GONE : VISIBLE);

        // A failed drawable lookup is only logged, leaving the badge visible with its previous
        // image.
        try {
            if (showType == 3) {
                vipIconView.setImageDrawable(AppConfigUtil.getInstance().getVipImageDrawable());
            } else if (showType == 1) {
                vipIconView.setImageDrawable(AppConfigUtil.getInstance().getVipThemeDrawable());
            }

        } catch (Exception e) {
            Log.e(TAG, " setVipShow goodsType error msg = " + e.getMessage());
            e.printStackTrace();
        }

    }

    public SimpleIconTextView(Context context) {
        super(context);
        readAttributes(context, null);
        initViews(context);
    }

    public SimpleIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Measures the current text with the view's paint and compares it to dpToPx(56). Wider text
     * gets 8sp, otherwise 10sp; for example, a 170px label against a 168px limit gets 8sp. This
     * runs only from initViews, so later setBottomText calls keep the size chosen here.
     */
    private void adjustBottomTextSize() {
        float textMeasureWidth = bottomTextView.getPaint().measureText(bottomTextView.getText().toString());
        float parentWidth = DensityUtils.dpToPx(getContext(), 56.0F);
        if (textMeasureWidth > parentWidth) {
            bottomTextView.setTextSize(8);
        } else {
            bottomTextView.setTextSize(10);
        }
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.editorx_effect_icon_text_view, this, true);
        topImageView = view.findViewById(R.id.top_img_view);
        vipIconView = view.findViewById(R.id.iv_vip);
        topTextView = view.findViewById(R.id.top_text_view);
        bottomTextView = view.findViewById(R.id.bottom_text_view);

        // With the one-argument constructor every field is still null or 0. The top image and
        // bottom text start empty, and topType 0 selects image mode.
        topImageView.setImageDrawable(topDrawable);
        bottomTextView.setText(bottomText);

        updateTopView();
        adjustBottomTextSize();
    }

    /**
     * Null attrs leave every field at its default. A missing sitv_top_type reads as 0, which
     * updateTopView treats as image mode.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SimpleIconTextView);
        topDrawable = typedArray.getDrawable(R.styleable.SimpleIconTextView_sitv_top_drawable);
        topTextColor = typedArray.getColorStateList(R.styleable.SimpleIconTextView_sitv_top_text_color);
        topType = typedArray.getInteger(R.styleable.SimpleIconTextView_sitv_top_type, 0);
        topText = typedArray.getString(R.styleable.SimpleIconTextView_sitv_top_text);
        bottomText = typedArray.getString(R.styleable.SimpleIconTextView_sitv_bottom_text);
        typedArray.recycle();
    }

    private void updateTopView() {
        // Only type 1 selects text; every other value shows the image. The text colour is applied
        // only if an attribute gave one, otherwise the layout's colour remains.
        if (1 == topType) {
            topTextView.setVisibility(VISIBLE);
            topImageView.setVisibility(GONE);
            if (topTextColor != null) {
                topTextView.setTextColor(topTextColor);
            }
            topTextView.setText(topText);
        } else {
            topTextView.setVisibility(GONE);
            topImageView.setVisibility(VISIBLE);
            topImageView.setImageDrawable(topDrawable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children with the incoming specs. The final size is
        // then always the dpToPx values for 64 by 48, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = DensityUtils.dpToPx(getContext(), 64.0F);
        int height = DensityUtils.dpToPx(getContext(), 48.0F);
        setMeasuredDimension(width, height);
    }

    public void setBottomText(int resid) {
        // Returns quietly while the view is not yet set up. A bad resource id throws inside
        // setText and is caught and logged, so the old text stays.
        if (bottomTextView == null) {
            return;
        }
        try {
            bottomTextView.setText(resid);
        } catch (Exception e) {
            Log.e(TAG, " setBottomText error msg = " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setBottomTextColor(int color) {
        if (bottomTextView == null) {
            return;
        }
        try {
            bottomTextView.setTextColor(color);
        } catch (Exception e) {
            Log.e(TAG, " setBottomTextColor error msg = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike setTopImage there is no null guard or catch here, so a bad id throws to the caller.
     */
    public void setImageViewRes(int resId) {
        topImageView.setImageResource(resId);
    }

    public void setTopImage(int imageId) {
        if (topImageView == null) {
            return;
        }
        try {
            topImageView.setImageResource(imageId);
        } catch (Exception e) {
            Log.e(TAG, " setTopImage error msg = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Changes only the text. The text view stays hidden unless topType is 1.
     */
    public void setTopText(String topText) {
        if (topTextView == null) {
            return;
        }
        topTextView.setText(topText);
    }

    public void setTopTextColor(int color) {
        if (topTextView == null) {
            return;
        }
        try {
            topTextView.setTextColor(color);
        } catch (Exception e) {
            Log.e(TAG, " setTopTextColor error msg = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the stored attribute values. In type 1 the text becomes topText again; in other
     * types the image becomes topDrawable again. Either way, earlier setTopText or setTopImage
     * calls are undone. A colour from setTopTextColor is replaced only if an attribute colour was
     * given.
     */
    public void setTopType(int topType) {
        this.topType = topType;
        updateTopView();
    }

    public void setVipShow(int showType) {
        //1--Theme     3--图片  2--不显示
        vipIconView.setVisibility(showType == 2 ? GONE : VISIBLE);

        try {
            if (showType == 3) {
                vipIconView.setImageDrawable(AppConfigUtil.getInstance().getVipImageDrawable());
            } else if (showType == 1) {
                vipIconView.setImageDrawable(AppConfigUtil.getInstance().getVipThemeDrawable());
            }

        } catch (Exception e) {
            Log.e(TAG, " setVipShow type error msg = " + e.getMessage());
            e.printStackTrace();
        }
    }
}
