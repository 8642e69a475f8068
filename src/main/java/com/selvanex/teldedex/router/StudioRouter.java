package com.selvanex.teldedex.router;

import androidx.fragment.app.Fragment;

import unnamed.DraftListFragment;

/**
 * Gives the studio's draft page (the editor module's draft grid), shown as a tab by the studio
 * screen and by the "me" pages.
 */
public class StudioRouter extends BaseRouter {

    public static Fragment getStudioFragment(boolean showDraft) {
        return DraftListFragment.newInstance(true, false);
    }

    public static Fragment getStudioFragmentNew() {
        return getStudioFragment(false);
    }
}
