/*
 * Plain data holder for one watermark tool entry; layoutWidth defaults to wrap content and the int
 * ids to zero.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public final class WaterMarkToolItem {
    public String tag;
    public String text;
    public int textResId;
    public int iconResId;
    public Drawable icon;
    public int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int colorResId;
    public int gravity;
}
