/*
 * Declares what an action bar view must support: showing or hiding itself, an image and an icon,
 * title, subtitle, hint and description text, text color and size, enabled and checked state,
 * width and height, and binding to an EventBridge item and a LinearLayout container.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view of ActionBar
 *
 */
public interface ActionBarView {

    void setVisible(boolean visible);

    /**
     * The image setters come in pairs, one taking a resource id and one a Bitmap, and
     * setIconResource and setIcon pair the same way.
     */
    void setImage(int resId);

    void setImage(Bitmap bitmap);

    void setIconResource(int resId);

    void setIcon(Bitmap icon);

    void setSubtitle(String text);

    void setTextColor(int textColor);

    void setTitle(String text);

    void setEnabledState(boolean enabled);

    void setChecked(boolean checked);

    void setDescription(String desc);

    void setTextSize(int size);

    void setHint(String hint);

    CharSequence getText();

    void setMenuItem(EventBridge item);

    void setContainer(LinearLayout container);

    void reset();

    View getLeftView();

    View getRightView();

    void setWidth(int width);

    void setHeight(int height);
}
