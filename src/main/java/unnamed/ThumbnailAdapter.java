/*
 * Supplies thumbnail cells for a ThumbnailGridView from the bitmaps list. getView takes the child
 * already on screen at that position instead of the passed view, or makes a new ImageView. It
 * draws the source bitmap into one 37.4 dp wide with the source's aspect ratio, reusing the cell's
 * own bitmap when that is still usable. Every cell gets the constructor's itemWidth by itemHeight
 * layout size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter {
    /**
     * Set by callers; null counts as empty.
     */
    public List<Bitmap> bitmaps;
    private Context context;
    private int itemWidth;
    private int itemHeight;
    private int scrollOffset;

    public ThumbnailAdapter(Context context, int width, int height) {
        this.scrollOffset = 0;
        this.context = context;
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public final int getCount() {
        List<Bitmap> bitmaps = this.bitmaps;
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        ThumbnailGridView p = (ThumbnailGridView) parent;
        // Child indexes start at the first visible position: with the first visible at 4, position
        // 6 is child 2. If no child exists there, a new ImageView is made.
        View c = p.getChildAt(position - p.getFirstVisiblePosition());
        if (c == null) {
            c = new ImageView(context);
        }
        ImageView imageView = (ImageView) c;
        if (imageView != null) {
            // reuse the view's current bitmap when it is still usable
            Bitmap bitmap1 = null;
            if ((imageView.getDrawable() instanceof BitmapDrawable) && (bitmap1 = ((BitmapDrawable) imageView.getDrawable()).getBitmap()) != null && !bitmap1.isRecycled()) {
                // Cleared to transparent so the new thumbnail is drawn on empty pixels; a reused
                // bitmap keeps its own size.
                bitmap1.eraseColor(0);
            } else {
                bitmap1 = null;
            }
            Bitmap bitmap = bitmaps.get(position);
            int cellSize = ScreenMetricsUtils.dpToPx(imageView.getContext(), 37.4F);
            int cellHeight;
            if (bitmap != null) {
                int sourceWidth = bitmap.getWidth();
                int sourceHeight = bitmap.getHeight();
                // Height keeps the source ratio with integer division: cellSize 100 and a 320×180
                // source give 56.
                cellHeight = sourceHeight * cellSize / sourceWidth;
            } else {
                cellHeight = 0;
            }
            if (bitmap != null) {
                // A null entry gets no tag and nothing drawn.
                imageView.setTag("true");
                Bitmap target = bitmap1;
                if (target == null) {
                    target = Bitmap.createBitmap(cellSize, cellHeight, Bitmap.Config.ARGB_8888);
                }
                if (target != null) {
                    Canvas canvas = new Canvas(target);
                    canvas.save();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // A null source rect draws the whole source scaled to fill the target.
                        canvas.drawBitmap(bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), new Paint());
                    }
                    canvas.restore();
                    // A reused bitmap is already the view's drawable, so only a new one is set;
                    // invalidate repaints in both cases.
                    if (bitmap1 == null) {
                        imageView.setImageBitmap(target);
                    }
                    imageView.invalidate();
                }
            }
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cell size comes from the constructor, not the drawn bitmap, and CENTER_CROP fills
        // it.
        c.setLayoutParams(new ThumbnailGridView.ItemLayoutParams(this.itemWidth, this.itemHeight));
        c.setLongClickable(false);
        return c;
    }
}
