package com.selvanex.teldedex.router;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.router.community.ICommunityService;

/**
 * Gives the studio page (drafts and videos) of the community module; null without that module.
 */
public class StudioRouter extends BaseRouter {

    public static Fragment getStudioFragment(boolean showDraft) {
        ICommunityService service = BizServiceManager.getService(ICommunityService.class);
        if (service == null) {
            return null;
        }
        Fragment fragment = service.createStudioFragment();
        if (showDraft) {
            service.setStudioIndex(fragment, ICommunityService.StudioIndex.Draft);
        }
        return fragment;
    }

    public static Fragment getStudioFragmentNew() {
        return getStudioFragment(false);
    }
}
