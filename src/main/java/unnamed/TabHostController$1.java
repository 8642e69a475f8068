package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the controller it was created for. No callbacks are overridden here.
 */
final class TabHostController$1 implements TabLayout.c {
    final TabHostController controller;

    TabHostController$1(TabHostController controller) {
        this.controller = controller;
    }
}
