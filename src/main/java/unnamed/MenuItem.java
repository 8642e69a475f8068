/*
 * Plain holder for one popup menu entry's label, optional icon and click handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class MenuItem {
    public View.OnClickListener clickListener;
    public Drawable icon;
    public String text;
}
