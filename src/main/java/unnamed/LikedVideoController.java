/*
 * Builds and runs a three-column staggered grid of the videos a given user has liked, as a page
 * added to the caller's list of views. initView inflates the page and wires up the adapter,
 * decoration, scroll and click listeners. setUserId then picks the liked-video provider for the
 * user and loads the first page. Scrolling near the end loads further pages through loadData,
 * which keeps one request in flight and drops results from superseded requests by means of a
 * sequence number. Each result is reported to an optional RefreshListener and switches the page
 * between the grid and the empty hint.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.IVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.VideoInfoProviderFactory;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

public final class LikedVideoController {
    public String userId;
    public IVideoInfoProvider provider;
    public RefreshListener listener;
    public RecyclerView recyclerView;
    public LikedVideoGridAdapter adapter;
    /**
     * True while a request is pending; loadData does nothing until the callback or setUserId
     * clears it.
     */
    boolean loading;
    /**
     * Incremented for each request. A callback whose captured value no longer matches belongs to
     * an older request and is ignored.
     */
    private int requestSeq;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public View emptyView;
    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int i = recyclerView.getChildAdapterPosition(view);
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // The item at adapter position 0 gets no side gaps. For other items, span 2 gets 0.75
            // dp on its left, span 1 gets 0.75 dp on both sides, and any other span gets 0.75 dp
            // on its right.
            if (i > 0) {
                if (spanIndex == 2) {
                    rect.right = 0;
                    rect.left = DisplayUtils.dipToPixelsRounded(0.75f);
                } else if (spanIndex != 1) {
                    rect.left = 0;
                    rect.right = DisplayUtils.dipToPixelsRounded(0.75f);
                } else {
                    rect.right = DisplayUtils.dipToPixelsRounded(0.75f);
                    rect.left = DisplayUtils.dipToPixelsRounded(0.75f);
                }
            }
            // Every item, including the first, gets a 1.5 dp bottom gap and no top gap.
            rect.bottom = DisplayUtils.dipToPixelsRounded(1.5f);
            rect.top = 0;
        }
    };
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // State 0 is idle, so the next page is considered only once scrolling has stopped.
            if (i == 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Passing null lets the layout manager allocate the array with one entry per span;
                // only the entry for the first span is checked below.
                int[] visiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
                int dataCount = adapter.getDataCount();
                if (provider.hasMoreData() && visiblePositions != null) {
                    int position = visiblePositions[0];
                    // Loads the next page once that position is within 12 of the data count; for
                    // example, with 36 items, position 24 or later triggers it.
                    int threshold = dataCount - 12;
                    if (position >= threshold) {
                        loadData(false);
                    }
                }
            }
        }
    };
    public BaseRecyclerAdapter.ItemClickListener clickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public final void onItemClick(int i) {
            VideoDetailInfo itemInfo = adapter.getItem(i, false);
            if (itemInfo == null) {
                return;
            }
            boolean isOwner = false;
            // isOwner only selects the report label. It is true when the user whose likes are
            // shown also owns the clicked video.
            if (!TextUtils.isEmpty(userId) && userId.equals(itemInfo.strOwner_uid)) {
                isOwner = true;
            }
            recyclerView.getContext();
            ReportParams.reportLikedVideoClick(isOwner ? "myself" : "others");
            // The page-from value is 13 when the shown user is the signed-in user and 12
            // otherwise. The adapter position is converted to a data position before it is passed
            // on.
            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_likedvideo", userId).withInt("extra_video_position", adapter.getDataPosition(i)).withInt("extra_video_page_from", userId.equals(UserServiceProxy.getUserId()) ? 13 : 12).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(recyclerView.getContext());
        }
    };

    public interface RefreshListener {
        void onLoadFinished();

        void onTotalChanged(int i);
    }

    /**
     * Adds the liked-videos page (comm_frag_liked_video) to the profile's pages, sets up its grid
     * and loads the first page.
     */
    public final void initView(android.app.Activity activity, java.util.ArrayList<View> pageViews, String userId) {
        View page = android.view.LayoutInflater.from(activity).inflate(R.layout.comm_frag_liked_video, null);
        pageViews.add(page);
        emptyLayout = page.findViewById(R.id.layoutHint);
        emptyView = page.findViewById(R.id.user_no_like_video);
        recyclerView = page.findViewById(R.id.recyclerView);
        // Each cell is a third of the screen width, one for each of the three columns, and no
        // footer gap is requested.
        adapter = new LikedVideoGridAdapter(ScreenInfo.getInstance().screenWidth / 3, false, 13);
        adapter.currentUid = UserServiceProxy.getUserId();
        adapter.itemClickListener = clickListener;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Runs last so that the first load finds the recycler view and adapter already set, since
        // loadData takes its context from the recycler view.
        setUserId(userId);
    }

    /** Shows the liked videos of another user (or the same one again) from the first page. */
    public final void setUserId(String userId) {
        this.userId = userId;
        this.provider = VideoInfoProviderFactory.getInstance().getLikedVideoInfoProvider(userId);
        // Clearing the flag lets a refresh for the new user start even while an earlier request is
        // still pending; the sequence check then drops the earlier result.
        loading = false;
        loadData(true);
    }

    public final int getTotalCount() {
        return provider.getTotalCount();
    }

    public final void loadData(final boolean refresh) {
        if (!loading && !TextUtils.isEmpty(userId)) {
            loading = true;
            // The captured value lets the callback tell whether a newer request has started since
            // this one.
            final int request = ++requestSeq;
            provider.requestData(recyclerView.getContext(), refresh, new RequestCallback() {
                @Override
                public final void onRequestResult(boolean success, Object result) {
                    if (request != requestSeq) {
                        return;
                    }
                    List list = (List) result;
                    // Cleared before any of the early returns below, so the next load can go ahead
                    // whatever this result holds.
                    loading = false;
                    if (listener != null) {
                        // The total is reported only on success, while onLoadFinished fires either
                        // way.
                        if (success) {
                            listener.onTotalChanged(provider.getTotalCount());
                        }
                        listener.onLoadFinished();
                    }
                    // A null list leaves the adapter, its status and both views untouched.
                    if (adapter != null && list != null) {
                        // A non-empty page shows the grid. An empty refresh clears the adapter,
                        // shows the empty hint and sets status 0. An empty page that is not a
                        // refresh falls through and only updates the status.
                        if (!list.isEmpty()) {
                            emptyLayout.setVisibility(8);
                            recyclerView.setVisibility(0);
                        } else if (refresh) {
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(0);
                            recyclerView.setVisibility(8);
                            adapter.status = 0;
                            return;
                        }
                        // Status is 6 when the provider reports no more pages and 2 otherwise.
                        if (!provider.hasMoreData()) {
                            adapter.status = 6;
                        } else {
                            adapter.status = 2;
                        }
                        // A refresh replaces the whole list and redraws every item, instead of
                        // inserting a range.
                        if (refresh) {
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // Counted before setItems so the inserted range covers only what this page
                        // added. Example: 24 items before and 36 after notifies positions 24 to
                        // 35.
                        int itemCount = adapter.getDataCount();
                        adapter.setDataList(list);
                        LikedVideoGridAdapter gridAdapter = adapter;
                        gridAdapter.notifyItemRangeInserted(itemCount, gridAdapter.getDataCount() - itemCount);
                    }
                }
            });
        }
    }
}
