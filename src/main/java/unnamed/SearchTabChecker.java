/*
 * Treats the search tab as active when the saved tab id in preferences equals 3 (reading 2 when
 * unset), or when the given context is a SearchActivity. Either condition alone is enough.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.search.SearchActivity;
import com.selvanex.teldedex.router.community.util.CommunityPageTabConstants;

public final class SearchTabChecker {

    public static boolean isSearchTabActive(Context context) {

        PrefsManager prefsManager = PrefsManager.getInstance();
        int lastSavedTab = prefsManager.getInt(CommunityPageTabConstants.KEY_SAVED_TAB_ID, 2);

        boolean isSearchTabActiveByPref = (lastSavedTab == 3);

        boolean isSearchTabVisible = (context instanceof SearchActivity);

        return isSearchTabActiveByPref || isSearchTabVisible;
    }
}
