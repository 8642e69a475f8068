/*
 * Adapts a Glide CustomTarget so that subclasses receive each loaded Drawable through onLoaded,
 * typed as Object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded drawable to onLoaded.
 */
public abstract class LoadCallback extends CustomTarget<Drawable> {
    public abstract void onLoaded(Object drawable);

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onLoaded(resource);
    }

    /**
     * The target keeps no reference to the drawable, so a clear has nothing to drop.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
