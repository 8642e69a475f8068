/*
 * Wraps Glide loading in an image view whose look is set beforehand. The placeholder, failure,
 * oval and corner setters only store values, and options() turns them into Glide request options
 * when a load starts, so they must be set before setImageURI, setImage or loadImage to affect that
 * load. Every load path ends in load(), which applies those options and targets this view.
 * onMeasure separately forces the height from the width when an aspect ratio is set.
 */
package com.selvanex.mobile.component.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that loads its picture from a URL, a file or a resource (through Glide), with a
 * placeholder while loading, a failure image, a fixed aspect ratio, and round or oval clipping.
 */
public class DynamicLoadingImageView extends AppCompatImageView {
    private Drawable placeholder;
    private Drawable failure;
    private float aspectRatio;
    private float cornerRadius;
    private boolean oval;
    private boolean roundTopLeft = true, roundTopRight = true, roundBottomRight = true, roundBottomLeft = true;

    public DynamicLoadingImageView(Context context) {
        super(context);
    }

    public DynamicLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    public void setPlaceholderImage(int resId) { placeholder = drawable(resId); }
    public void setPlaceholderImage(Drawable d) { placeholder = d; }
    public void setFailureImage(int resId) { failure = drawable(resId); }
    public void setFailureImage(Drawable d) { failure = d; }

    /** Width divided by height; 0 keeps the measured height. */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setOval(boolean oval) { this.oval = oval; }
    public void setCornerRadius(float radius) { cornerRadius = radius; }
    public void setCornerRadius(int radius) { cornerRadius = radius; }

    /** Which corners the corner radius applies to. */
    public void setRoundEnable(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        roundTopLeft = topLeft;
        roundTopRight = topRight;
        roundBottomRight = bottomRight;
        roundBottomLeft = bottomLeft;
    }

    private RequestOptions options() {
        // Without a failure image the placeholder also serves as the error image, so a failed load
        // shows the placeholder.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(failure != null ? failure : placeholder);
        // Oval takes precedence over the corner radius; CenterCrop runs first so the image fills
        // the view's bounds before it is clipped.
        if (oval) {
            return options.transform(new CenterCrop(), new CircleCrop());
        }
        if (cornerRadius > 0) {
            // Corners turned off by setRoundEnable get radius 0; e.g. radius 12 with only the top
            // two enabled gives 12, 12, 0, 0 in top-left, top-right, bottom-right, bottom-left
            // order.
            return options.transform(new CenterCrop(), new GranularRoundedCorners(
                    roundTopLeft ? cornerRadius : 0, roundTopRight ? cornerRadius : 0,
                    roundBottomRight ? cornerRadius : 0, roundBottomLeft ? cornerRadius : 0));
        }
        return options;
    }

    private void load(RequestBuilder<Drawable> request) {
        request.apply(options()).into(this);
    }

    /** Loads a URL, a file path or a content/file URI; an empty one shows the failure image. */
    public void setImageURI(String uri) {
        if (TextUtils.isEmpty(uri)) {
            // Clearing any running Glide request first stops a late result from replacing the
            // image set next.
            Glide.with(this).clear(this);
            setImageDrawable(failure != null ? failure : placeholder);
            return;
        }
        load(Glide.with(this).load(uri));
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            // A null Uri takes the same path as an empty string.
            setImageURI((String) null);
        } else {
            load(Glide.with(this).load(uri));
        }
    }

    /** Shows a drawable resource, with the same clipping as loaded images. */
    public void setImage(int resId) {
        load(Glide.with(this).load(resId));
    }

    public void loadImage(String uri) {
        setImageURI(uri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a positive ratio overrides the height, and the width stays as measured; e.g. a
        // measured width of 300 with ratio 1.5 gives height 200.
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
