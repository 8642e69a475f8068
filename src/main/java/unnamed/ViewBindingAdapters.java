/*
 * Static helpers that set view properties from binding values. They cover margins, selection
 * state, text size, color and style, underlines, HTML text and pressed-state dimming, plus image
 * loading through Glide or the project's dynamic-loading image view. Most of them forward a single
 * value to one view setter.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewBindingAdapters {
    /**
     * Reports the view to ViewTracker, using this class's simple name as the tag.
     */
    public static void logView(View view) {
        ViewTracker.track(ViewBindingAdapters.class.getSimpleName(), view);
    }

    /** Dims the view while it is pressed. */
    public static void applyPressEffect(View view) {
        // Returning false leaves the touch unconsumed, so click and other handlers still receive
        // it.
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                // Cancel is handled as well as up. Without it, a gesture taken over by a parent
                // would leave the view dimmed.
                v.setAlpha(1f);
            }
            return false;
        });
    }

    /**
     * Changes the margin in place only for RelativeLayout, FrameLayout or ConstraintLayout
     * parameters. Any other parameter type is left unchanged.
     */
    public static void setTopMargin(View view, int i) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = i;
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = i;
        } else if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) view.getLayoutParams()).topMargin = i;
        }
    }

    public static void setSelected(View view, boolean z) {
        view.setSelected(z);
    }

    public static void setMinimumWidth(ViewGroup viewGroup, int i) {
        viewGroup.setMinimumWidth(i);
    }

    public static void setImageResource(ImageView imageView, int i) {
        imageView.setImageResource(i);
    }

    public static void loadImage(ImageView imageView, String str) {
        Glide.with(imageView).load(str).into(imageView);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String str, int i) {
        // The placeholder resource is shown while the URL loads.
        Glide.with(imageView).load(str).apply(new RequestOptions().placeholder(i)).into(imageView);
    }

    public static void applyUnderline(TextView textView) {
        TextPaint paint = textView.getPaint();
        // setFlags replaces every paint flag with the underline flag. Anti-aliasing is therefore
        // turned back on in the next step.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    public static void setTextSize(TextView textView, int i) {
        // The value is read as scaled pixels, so 14 gives 14sp and follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) i);
    }

    public static void setBoldStyle(TextView textView, String str) {
        int style;
        // Only the exact string "bold" gives bold. Null or any other value, including "BOLD",
        // gives normal.
        if ("bold".equals(str)) {
            style = Typeface.BOLD;
        } else {
            style = Typeface.NORMAL;
        }
        // Passing a null typeface keeps the default family and applies only the style.
        textView.setTypeface(null, style);
    }

    public static void bindSolidColor(RoundedTextView roundedTextView, int i) {
        roundedTextView.setSolidColor(i);
    }

    public static void setAspectRatio(DynamicLoadingImageView dynamicLoadingImageView, float f) {
        dynamicLoadingImageView.setAspectRatio(f);
    }

    public static void setImageUri(DynamicLoadingImageView dynamicLoadingImageView, String str) {
        dynamicLoadingImageView.setImageURI(str);
    }

    public static void setImageUriWithPlaceholder(DynamicLoadingImageView dynamicLoadingImageView, String str, int i) {
        // One resource serves as both the placeholder and the failure image, and both are set
        // before the URI so the load starts with them in place.
        dynamicLoadingImageView.setPlaceholderImage(i);
        dynamicLoadingImageView.setFailureImage(i);
        dynamicLoadingImageView.setImageURI(str);
    }

    public static void setImageUriWithLog(DynamicLoadingImageView dynamicLoadingImageView, String str, boolean z) {
        // Logs the view only when the flag is true. The image is loaded either way.
        if (z) {
            ViewTracker.track(ViewBindingAdapters.class.getSimpleName(), dynamicLoadingImageView);
        }
        dynamicLoadingImageView.setImageURI(str);
    }

    /**
     * Mirrors setTopMargin for the bottom margin, with the same three layout types.
     */
    public static void setBottomMargin(View view, int i) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = i;
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = i;
        } else if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) view.getLayoutParams()).bottomMargin = i;
        }
    }

    public static void setTextColor(TextView textView, int i) {
        textView.setTextColor(i);
    }

    public static void setHtmlText(TextView textView, String str) {
        // Parses the string as HTML with the single-argument Html.fromHtml and shows the resulting
        // styled text.
        textView.setText(Html.fromHtml(str));
    }

    public static void setStrokeColor(RoundedTextView roundedTextView, int i) {
        roundedTextView.setStrokeColor(i);
    }
}
