/*
 * Hosts one or two pages of activity videos in the pager and tabs it inherits from TabPagerLayout,
 * each page an ActivityVideoListView driving a RecyclerView inflated from the same layout.
 * setPageType must run first: it creates the lists and records their pager indexes in firstPage
 * and secondPage, and the setters for activity id, data type and listener skip any list that does
 * not exist yet. currentPage tracks the shown page so that refresh, load and scroll callbacks
 * reach the right list.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ActivityVideoPagerView extends TabPagerLayout {
    /**
     * Tab labels for the hot and newest lists; setDataType(false) replaces them with
     * prizeTabTitles.
     */
    private static final int[] activityTabTitles = {R.string.xiaoying_str_community_activity_video_hotest, R.string.xiaoying_str_community_activity_video_newest};
    private static final int[] prizeTabTitles = {R.string.xiaoying_str_community_prize_video, R.string.xiaoying_str_community_candidate_video};

    private ArrayList<View> pageViews;
    private ViewListPagerAdapter pagerAdapter;

    public ActivityVideoListView firstList;
    public ActivityVideoListView secondList;
    private PagerCallback callback;
    /**
     * Pager index of the page last recorded by onPageSelected; setPageType resets it to 0.
     */
    public int currentPage;
    public int firstPage;
    public int secondPage;

    public interface PagerCallback {
    }

    public ActivityVideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setXYActivityVideoListManagerCallback(ActivityVideoListView.ListListener listListener) {
        if (this.firstList != null) {
            this.firstList.listener = listListener;
        }
        if (this.secondList != null) {
            this.secondList.listener = listListener;
        }
    }

    /**
     * Each page is added to pageViews in call order, so its pager index equals the number of pages
     * added before it.
     */
    private void addHotPage() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.comm_act_video_list_pager_layout, null);
        RecyclerView hostListView = (RecyclerView) inflate.findViewById(R.id.multi_column_listview_activity_video);
        this.pageViews.add(inflate);
        this.firstList = new ActivityVideoListView(getContext(), hostListView);
        this.firstList.onInit();
    }

    private void addNewPage() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.comm_act_video_list_pager_layout, null);
        RecyclerView hostListView = (RecyclerView) inflate.findViewById(R.id.multi_column_listview_activity_video);
        this.pageViews.add(inflate);
        this.secondList = new ActivityVideoListView(getContext(), hostListView);
        this.secondList.onInit();
    }

    public final void refresh() {
        // Only the list on the shown page is refreshed; firstList is checked before secondList.
        if (this.firstList != null && this.currentPage == this.firstPage) {
            this.firstList.onRefresh();
        } else if (this.secondList != null && this.currentPage == this.secondPage) {
            this.secondList.onRefresh();
        }
    }

    /**
     * "0" shows only the newest list and "1" only the hot list, both without tabs; "2" shows hot
     * at index 0 and newest at index 1 under tabs. Any other value builds an adapter with no
     * pages.
     */
    public final void setPageType(String pageType) {
        this.pageViews = new ArrayList<>();
        if ("0".equalsIgnoreCase(pageType)) {
            this.secondPage = 0;
            this.tabLayout.setVisibility(View.GONE);
            addNewPage();
        } else if ("1".equals(pageType)) {
            this.firstPage = 0;
            this.tabLayout.setVisibility(View.GONE);
            addHotPage();
        } else if ("2".equals(pageType)) {
            this.firstPage = 0;
            this.secondPage = 1;
            // Tab padding is derived from the full screen width and a 44dp height.
            this.tabLayout.setTabPadding(ScreenInfo.getInstance().width, DimenUtils.dpToPx(getContext(), 44));
            this.tabLayout.setTabs(activityTabTitles, this.firstPage);
            this.tabLayout.setVisibility(View.VISIBLE);
            addHotPage();
            addNewPage();
        }
        this.pagerAdapter = new ViewListPagerAdapter<>(this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.currentPage = 0;
    }

    /**
     * firstList always reloads page 1; secondList does so only when z is false.
     */
    public final void onDataRefresh(boolean z) {
        if (this.firstList != null) {
            this.firstList.loadMore(1);
        }
        if (!z && this.secondList != null) {
            this.secondList.loadMore(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        super.onPageScrollStateChanged(scrollState);
        // State 0 is the pager's idle state; once scrolling settles, the current page's list
        // refreshes, with secondList checked first. Because onPageSelected updates currentPage
        // before this, the refresh goes to the newly shown page.
        if (scrollState == 0) {
            if (!(this.secondList == null || this.currentPage != this.secondPage)) {
                this.secondList.onRefresh();
                return;
            }
            if (this.firstList != null && this.currentPage == this.firstPage) {
                this.firstList.onRefresh();
            }
        }
    }

    @Override
    public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(scrolledPosition, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int selectedPage) {
        super.onPageSelected(selectedPage);
        // currentPage still holds the page being left at this point, so that list gets onLoadData
        // and preloadAroundPosition; currentPage is updated last. Example in mode "2": swiping
        // from 0 to 1 handles firstList, then sets currentPage to 1.
        if (this.firstList != null && this.currentPage == this.firstPage) {
            this.firstList.onLoadData();
            this.firstList.preloadAroundPosition();
        } else if (this.secondList != null && this.currentPage == this.secondPage) {
            this.secondList.onLoadData();
            this.secondList.preloadAroundPosition();
        }
        this.currentPage = selectedPage;
    }

    public final void setActivityId(String activityId) {
        if (this.firstList != null) {
            this.firstList.setActivityId(activityId);
        }
        if (this.secondList != null) {
            this.secondList.setActivityId(activityId);
        }
    }

    /**
     * z true gives sources (2, 0) and (1, 0) and keeps the tab labels; z false swaps in the prize
     * labels and gives (5, 1) and (2, 0).
     */
    public final void setDataType(boolean z) {
        if (z) {
            if (this.firstList != null) {
                this.firstList.setSource(2, 0);
            }
            if (this.secondList != null) {
                this.secondList.setSource(1, 0);
                return;
            }
            return;
        }
        this.tabLayout.setTabText(prizeTabTitles);
        if (this.firstList != null) {
            this.firstList.setSource(5, 1);
        }
        if (this.secondList != null) {
            this.secondList.setSource(2, 0);
        }
    }

    public final void setViewPagerCallback(PagerCallback pagerCallback) {
        this.callback = pagerCallback;
    }
}
