/*
 * An image button that shows one of two bitmaps, chosen by whether the clip's event is
 * transformed, and forwards that event to the listener on click. The bitmap is picked only in
 * updateIcon, so it must be called again after the transformed flag changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class TransformIconView extends AppCompatImageView {
    private IconClickListener listener;
    private TimelineDataSource timeline;
    private ClipBean bean;

    public TransformIconView(Context context, ClipBean clipBean, TimelineDataSource timeline) {
        super(context);
        this.timeline = timeline;
        bean = clipBean;
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The event is read at click time, so the listener gets the bean's current
                    // event.
                    listener.onIconClick(bean.getClipEvent());
                }
            }
        });
        updateIcon();
    }

    public final void updateIcon() {
        Bitmap bitmap;
        // An untransformed event shows the empty icon; a transformed one shows the normal icon.
        if (!bean.getClipEvent().transformed) {
            bitmap = timeline.getBitmapCache().getResourceBitmap(R.drawable.super_timeline_transform_empty);
        } else {
            bitmap = timeline.getBitmapCache().getResourceBitmap(R.drawable.super_timeline_transform_n);
        }
        setImageBitmap(bitmap);
    }

    public final void setListener(IconClickListener listener) {
        this.listener = listener;
    }

    public interface IconClickListener {
        void onIconClick(ClipEvent event);
    }
}
