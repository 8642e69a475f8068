/*
 * A fragment that shows a three-column staggered grid of the videos a user has liked, taking the
 * user id and footer option from its arguments. onCreateView inflates the layout, picks the
 * liked-video provider, wires up the adapter, item decoration, scroll and click listeners, and
 * starts the first load. loadData allows one request at a time and skips loading when the activity
 * is gone or finishing. Its callback reports to an optional LikedVideoListener and swaps the grid
 * for an empty hint when a refresh comes back empty. Scrolling near the end of the data requests
 * the next page.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.IVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.VideoInfoProviderFactory;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.component.imageview.XYImageView;

import java.util.List;

public final class LikedVideoFragment extends BaseFragment {

    public interface LikedVideoListener {
        void onTotalChanged(int i);

        void onLoadFinished();
    }

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int i = recyclerView.getChildAdapterPosition(view);
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Adapter position 0 keeps zero side offsets. Elsewhere, span 2 gets 0.75 dp on its
            // left, span 1 gets 0.75 dp on each side, and any other span gets 0.75 dp on its
            // right.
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
            // Every item gets a 1.5 dp gap below it and none above it.
            rect.bottom = DisplayUtils.dipToPixelsRounded(1.5f);
            rect.top = 0;
        }
    };
    public LikedVideoGridAdapter adapter;
    /**
     * True while a request is pending; loadData ignores calls until the callback resets it.
     */
    private boolean loading;
    public String userId;
    public LikedVideoListener listener;
    public IVideoInfoProvider provider;
    public RecyclerView recyclerView;
    private View rootView;
    private LinearLayout emptyLayout;
    /**
     * Read from the needFooterGapView argument and passed on to the adapter.
     */
    private boolean needFooter;
    private XYImageView emptyImage;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // Only state 0, idle, is handled, so the next page is requested after scrolling stops
            // and not on every frame.
            if (i == 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int[] visiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
                int dataCount = adapter.getDataCount();
                if (provider.hasMoreData() && visiblePositions != null) {
                    int position = visiblePositions[0];
                    // Requests the next page when the last visible position in the first span is
                    // within 12 of the end; for example, with 24 items, position 12 or later
                    // triggers it.
                    int threshold = dataCount - 12;
                    if (position >= threshold) {
                        loadData(false);
                    }
                }
            }
        }
    };
    private BaseRecyclerAdapter.ItemClickListener clickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public final void onItemClick(int i) {
            VideoDetailInfo itemInfo = adapter.getItem(i, false);
            if (itemInfo == null) {
                return;
            }
            boolean isOwner = false;
            // isOwner only chooses the report label; it is true when the viewed user owns the
            // clicked video.
            if (!TextUtils.isEmpty(userId) && userId.equals(itemInfo.strOwner_uid)) {
                isOwner = true;
            }
            recyclerView.getContext();
            ReportParams.reportLikedVideoClick(isOwner ? "myself" : "others");
            // The page-from value is 13 when the viewed user is the signed-in user and 12
            // otherwise, and the adapter position is converted to a data position first.
            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_likedvideo", userId).withInt("extra_video_position", adapter.getDataPosition(i)).withInt("extra_video_page_from", userId.equals(UserServiceProxy.getUserId()) ? 13 : 12).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(recyclerView.getContext());
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.comm_frag_liked_video, null);
        // Without arguments, userId and provider stay null, and loadData then returns early
        // because userId is empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.needFooter = arguments.getBoolean("needFooterGapView", false);
            userId = arguments.getString("auid");
            provider = VideoInfoProviderFactory.getInstance().getLikedVideoInfoProvider(userId);
        }
        emptyLayout = rootView.findViewById(R.id.layoutHint);
        emptyImage = rootView.findViewById(R.id.user_no_like_video);
        // Shows a different empty-state image when the app state reports the Middle East region.
        emptyImage.setImageResource(AppStateModel.getInstance().isMiddleEast() ? R.drawable.comm_east_user_empty_like : R.drawable.comm_bg_list_empty);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Cell width is a third of the screen width, one cell for each of the three columns.
        adapter = new LikedVideoGridAdapter(ScreenInfo.getInstance().screenWidth / 3, needFooter, 13);
        adapter.currentUid = UserServiceProxy.getUserId();
        adapter.itemClickListener = clickListener;
        // Orientation 1 is vertical, so the three spans are columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // The first load starts only after the adapter is attached, so its result has somewhere to
        // go.
        loadData(true);
        return rootView;
    }

    /**
     * Shows exactly one of the empty hint and the grid, never both.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadData(boolean refresh) {
        // A missing or finishing activity skips the request, because the activity is passed to the
        // provider as its context.
        if (!loading && !TextUtils.isEmpty(userId) && getActivity() != null) {
            if (!getActivity().isFinishing()) {
                loading = true;
                provider.requestData(getActivity(), refresh, new RequestCallback() {
                    @Override
                    public final void onRequestResult(boolean success, Object result) {
                        List list = (List) result;
                        // Cleared first, so a later load can start even when the list is null and
                        // nothing else changes.
                        loading = false;
                        if (listener != null) {
                            // The total goes to the listener only on success, while onLoadFinished
                            // is called either way.
                            if (success) {
                                listener.onTotalChanged(provider.getTotalCount());
                            }
                            listener.onLoadFinished();
                        }
                        if (adapter != null && list != null) {
                            // A non-empty page shows the grid. An empty refresh clears the
                            // adapter, shows the empty hint and sets status 0. An empty next page
                            // falls through and only updates the status.
                            if (!list.isEmpty()) {
                                showEmptyState(false);
                            } else if (refresh) {
                                adapter.setDataList(list);
                                adapter.notifyDataSetChanged();
                                showEmptyState(true);
                                adapter.status = 0;
                                return;
                            }
                            // Status becomes 6 once the provider has no more data, and 2 while
                            // more can be loaded.
                            if (!provider.hasMoreData()) {
                                adapter.status = 6;
                            } else {
                                adapter.status = 2;
                            }
                            // A refresh swaps in the whole list and redraws everything.
                            if (refresh) {
                                adapter.setDataList(list);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // Counted before setDataList so that the inserted range covers only
                            // the new items; for example, 12 items before and 24 after inserts 12
                            // items starting at position 12.
                            int dataCount = adapter.getDataCount();
                            adapter.setDataList(list);
                            adapter.notifyItemRangeInserted(dataCount, adapter.getDataCount() - dataCount);
                        }
                    }
                });
            }
        }
    }
}
