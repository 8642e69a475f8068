// Stands for MagicIndicator's CommonNavigatorAdapter: supplies the tab count, the tab views and the indicator of a CommonNavigator.
package unnamed;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The strip draws no indicator unless this is overridden. */
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
