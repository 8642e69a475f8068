/*
 * Pages through the MediaModel entries in items, one PhotoView per page. instantiateItem builds a
 * fresh view each time and loads the file over a default cover. destroyItem recycles that view's
 * bitmap before removing it, and setPrimaryItem remembers the shown page in currentView. Taps on
 * any page reach the constructor's PagerListener through PagerClickListener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selvanex.mobile.component.utils.image.ImageLoader;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.photo.PhotoView;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter {
    public List<MediaModel> items;
    public PhotoView currentView;
    PagerListener clickListener;

    public PhotoPagerAdapter(PagerListener listener) {
        items = new ArrayList<>();
        clickListener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild all pages on notifyDataSetChanged, so edits to
        // items show even when the size is unchanged.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its own view.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Out-of-range positions get only the default cover and are not added to the container.
        if (position >= 0 && position < items.size()) {
            MediaModel mediaModel = items.get(position);
            photoView.setOnClickListener(new PagerClickListener(this));
            // -1 by -1 is MATCH_PARENT for both width and height.
            container.addView(photoView, -1, -1);
            try {
                GalleryUtils.loadPlaceholderImage(photoView.getContext(), photoView, R.drawable.gallery_default_pic_cover, mediaModel.getFilePath());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            ImageLoader.loadResource(R.drawable.gallery_default_pic_cover, photoView);
        }
        return photoView;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            Bitmap bitmap2 = photoView.bitmap;
            // Skips bitmaps that are already recycled and clears the field, so a later destroy
            // does not touch the bitmap again.
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                photoView.bitmap.recycle();
                photoView.bitmap = null;
            }
        }
        container.removeView((View) object);
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Non-PhotoView objects leave the previous currentView in use.
        if (object instanceof PhotoView) {
            currentView = (PhotoView) object;
        }
        PhotoView photoView = currentView;
        Drawable drawable = photoView.getDrawable();
        if (drawable != null) {
            // A cross-fade is unwrapped to its last layer, the final image; with two layers that
            // is index 1, which is set directly if it is a BitmapDrawable.
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                drawable = transitionDrawable.getDrawable(transitionDrawable.getNumberOfLayers() - 1);
            }
            if (drawable instanceof BitmapDrawable) {
                photoView.setImageDrawable(drawable);
            }
        }
    }

    public interface PagerListener {
        void onPhotoTap();
    }
}
