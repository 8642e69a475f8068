/*
 * Implements TabLayout.c and keeps the TabHostController it was built with; it declares no methods
 * of its own.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

final class TabHostTabListener implements TabLayout.c {
    final TabHostController controller;

    TabHostTabListener(TabHostController controller) {
        this.controller = controller;
    }
}
