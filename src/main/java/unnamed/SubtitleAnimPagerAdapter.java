/*
 * Pager adapter that builds one SubtitleAnimationPageView per template package, up to the number
 * of packages. Each page gets the package's group code and the shared FontFileCache, and is cached
 * by position so it can be reused. Whenever a page is instantiated and a listener is set, the
 * listener's helper and timeline controller are pushed into the page, its list is reloaded, and
 * the page's callbacks are routed back to the listener. This keeps selection, retry and
 * current-animation queries in a single place.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubtitleAnimPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public interface SubtitleAnimPagerListener {
        void onAnimationSelected(int index, String templateFile, String templateID);
        void notifyRetry();
        TextAnimInfo getCurrEffectTextAnim();
        SubtitleBoardCallbacks getHelper();
        TimelineController getVip();
    }

    private Context context;
    SubtitleAnimPagerListener listener;
    /**
     * Cache of built pages keyed by pager position; entries are never removed, so a page survives
     * destroyItem.
     */
    HashMap<Integer, SubtitleAnimationPageView> pagerViews = new HashMap<>();
    /**
     * Page count and each page's group code both come from this list.
     */
    public List<QETemplatePackage> packages = new ArrayList<>();
    private FontFileCache templateManager;

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        SubtitleAnimationPageView pagerView;
        if (pagerViews.get(position) == null) {
            // Determine the appropriate group code based on position
            String groupCode = this.packages != null && this.packages.get(position) != null &&
                    this.packages.size() > position ? this.packages.get(position).groupCode : null;
            pagerView = new SubtitleAnimationPageView(context, groupCode, this.templateManager);
            // Positions 0, 1 and 2 map to animation types 2, 1 and 3 in that order; any later
            // position keeps the page's default type.
            switch (position) {
                case 0:
                    pagerView.setAnimType(2);
                    break;
                case 1:
                    pagerView.setAnimType(1);
                    break;
                case 2:
                    pagerView.setAnimType(3);
                    break;
            }
        } else {
            pagerView = pagerViews.get(position);
        }
        // Runs for cached pages too, so every instantiation re-injects helper and vip and reloads
        // the animation list.
        if (listener != null) {
            SubtitleBoardCallbacks helper = listener.getHelper();
            TimelineController vip = listener.getVip();
            pagerView.helper = helper;
            pagerView.vip = vip;
            pagerView.loadAnimationList();
            // Each forwarding method checks listener again because the callback outlives this
            // call; getTextAnimInfo returns null when there is no listener.
            pagerView.setPagerItemViewCallback(new SubtitleAnimationPageView.PagerItemViewCallback() {
                @Override
                public void onAnimationSelected(int index, String templateFile, String templateID) {
                    if (listener != null) {
                        listener.onAnimationSelected(index, templateFile, templateID);
                    }
                }

                @Override
                public void onAnimationRetry() {
                    if (listener != null) {
                        listener.notifyRetry();
                    }
                }

                @Override
                public TextAnimInfo getTextAnimInfo() {
                    if (listener != null) {
                        return listener.getCurrEffectTextAnim();
                    }
                    return null;
                }
            });
        }
        pagerViews.put(position, pagerView);
        // A cached page that destroyItem removed is added back here as the same instance.
        parent.addView(pagerView);
        return pagerView;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object state) {
        // Only detaches the page from the parent; the map entry stays, so the next instantiateItem
        // at this position reuses it.
        if (pagerViews.get(position) != null) {
            parent.removeView(pagerViews.get(position));
        }
    }

    public SubtitleAnimPagerAdapter(Context context,
                                    SubtitleAnimPagerListener listener,
                                    FontFileCache manager) {
        this.context = context;
        this.listener = listener;
        this.templateManager = manager;
    }

    @Override
    public int getCount() {
        // A null package list yields zero pages.
        return packages != null ? packages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the page view itself.
        return view == object;
    }
}
