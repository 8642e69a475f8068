/*
 * Builds the four editor tab fragments once and maps each to an integer tab type, then converts
 * between a tab type and its tab position in both directions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the tab fragments keyed by tab type and in display order.
 */
public final class TabFragmentRegistry {
    /**
     * Insertion order matters here: the tab list is copied from these values, so the order of the
     * put calls sets the display order.
     */
    private LinkedHashMap<Integer, EditorTabFragment> fragmentsByType = new LinkedHashMap<>();
    public MainTabFragment mainTab = MainTabFragment.newInstance();
    public SecondTabFragment secondTab = SecondTabFragment.newInstance();
    public ThirdTabFragment thirdTab = ThirdTabFragment.newInstance();
    public FourthTabFragment fourthTab = FourthTabFragment.newInstance();
    public List<EditorTabFragment> tabs;

    public TabFragmentRegistry() {
        fragmentsByType.put(0, mainTab);
        fragmentsByType.put(3, secondTab);
        fragmentsByType.put(1, thirdTab);
        fragmentsByType.put(2, fourthTab);
        // The tabs end up as main, second, third and fourth, with types 0, 3, 1 and 2; for
        // example, type 3 sits at position 1.
        tabs = new ArrayList<>(fragmentsByType.values());
    }

    public final int getPositionForType(int type) {
        EditorTabFragment fragment = fragmentsByType.get(type);
        if (fragment != null) {
            return tabs.indexOf(fragment);
        }
        return 0;
    }

    public final int getTypeAtPosition(int position) {
        EditorTabFragment fragment = tabs.get(position);
        if (fragment != null) {
            // The reverse lookup compares fragments by identity, so position 1 yields type 3; a
            // type that is not registered maps to position 0 above.
            for (Integer type : fragmentsByType.keySet()) {
                if (fragmentsByType.get(type) == fragment) {
                    return type;
                }
            }
        }
        return 0;
    }
}
