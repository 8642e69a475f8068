/*
 * A Glide CustomTarget that forwards each ready bitmap to the abstract onLoaded, typed as Object.
 * Clearing does nothing with the placeholder or with the bitmap already delivered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded bitmap to onLoaded.
 */
public abstract class ImageLoadTarget extends CustomTarget<Bitmap> {

    public abstract void onLoaded(Object image);

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        onLoaded(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
