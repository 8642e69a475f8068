package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images into an ImageView and sizes the surrounding FrameLayout to the image's pixel size.
 * The first call for a URL decodes the bitmap through Glide only to read its width and height,
 * caches them by URL in sizeCache, and then calls loadImage again. That second pass, and every
 * later call for the same URL, sets the parent's layout size and loads the image with corners
 * rounded by 10 dp. One instance, made lazily through ImageLoadHelperFactory, holds the shared
 * cache.
 */
public final class ImageLoadHelper {
    public static final Companion Companion = new Companion((byte) 0);
    private static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) ImageLoadHelperFactory.INSTANCE);
    /**
     * Keyed by image URL; no entry is ever removed, so each URL's size is measured once per
     * instance.
     */
    private HashMap<String, ImageSize> sizeCache = new HashMap<>();

    private ImageLoadHelper() {
    }

    public ImageLoadHelper(byte marker) {
        this();
    }

    public final void loadImage(String imgUrl, ImageView imgView, FrameLayout viewParent) {
        Intrinsics.checkParameterIsNotNull(imgUrl, "imgUrl");
        Intrinsics.checkParameterIsNotNull(imgView, "imgView");
        Intrinsics.checkParameterIsNotNull(viewParent, "viewParent");
        ImageSize imageSize = this.sizeCache.get(imgUrl);
        // On a cache miss the size is unknown, so this pass loads into a SimpleTarget and imgView
        // shows nothing until the bitmap arrives.
        if (imageSize == null) {
            Intrinsics.checkExpressionValueIsNotNull(Glide.with((View) imgView).asBitmap().load(imgUrl).into((Target) new SimpleTarget<Bitmap>() {
                // The first load learns the image's pixel size, keeps it for the URL and shows the image
                // the way the cached branch below does.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ImageSize size = new ImageSize();
                    size.width = resource.getWidth();
                    size.height = resource.getHeight();
                    // Storing the size before the recursive call makes that call take the cached
                    // branch, so it does not loop.
                    sizeCache.put(imgUrl, size);
                    loadImage(imgUrl, imgView, viewParent);
                }
            }), "Glide.with(imgView).asBi\u2026         }\n            })");
        } else {
            // The width and height are the delivered bitmap's pixel counts, applied to the parent
            // as pixels; for example, a 600x400 bitmap makes the frame 600 by 400 px.
            viewParent.getLayoutParams().width = imageSize.width;
            viewParent.getLayoutParams().height = imageSize.height;
            // requestLayout makes the new size take effect.
            viewParent.requestLayout();
            RequestBuilder<Drawable> requestBuilder = Glide.with((View) imgView).load(imgUrl);
            // The RoundedCorners radius is 10 dp converted to pixels for the view's screen
            // density.
            Intrinsics.checkExpressionValueIsNotNull(requestBuilder.apply(RequestOptions.bitmapTransform((Transformation) new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils3.dp2px(imgView.getContext(), 10)))).into(imgView), "Glide.with(imgView).load\u2026          ).into(imgView)");
        }
    }

    public static final class ImageSize {
        int height;
        int width;
    }

    public static final class Companion {
        static final KProperty[] properties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/selvanex/moblie/component/feedback/detail/ImageLoadHelper;"))};

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }

        /**
         * lazy.getValue creates the helper on the first call and returns that same object
         * afterwards.
         */
        public static ImageLoadHelper getInstance4() {
            Lazy lazy = ImageLoadHelper.getLazyInstance();
            Companion companion = ImageLoadHelper.Companion;
            return (ImageLoadHelper) lazy.getValue();
        }
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }
}
