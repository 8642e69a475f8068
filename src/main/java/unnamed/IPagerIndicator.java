// Stands for MagicIndicator's IPagerIndicator: the mark drawn under the tabs of a CommonNavigator, placed from the tab bounds and the pager's scroll.
package unnamed;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every tab, in the coordinates of the strip that holds them. */
    void onPositionDataProvide(List<Rect> positions);
}
