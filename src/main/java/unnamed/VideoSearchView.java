/*
 * Video tab of the search screen: a two-column staggered grid backed by SearchVideoAdapter. A
 * "search_video" WordHolder event copies the keyword, list and footer status from
 * SearchRepository's video model into the adapter. It redraws everything on page 1 and inserts
 * only the new rows on later pages, while "start_search" clears the grid. When scrolling stops
 * near the end and more results exist, the next page is requested with the same keyword.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VideoSearchView extends FrameLayout {
    /**
     * Static, so both sizes are converted from dp once, when the class loads.
     */
    private static final int edgePadding = DisplayUtils.dipToPixelsInt(5);
    private static final int verticalSpacing = DisplayUtils.dipToPixelsInt(10);
    private SearchVideoAdapter adapter;
    private SearchSubLayoutBinding binding = SearchSubLayoutBinding.inflate(LayoutInflater.from(getContext()), this);

    public VideoSearchView(Context context) {
        super(context);
        // Two spans; orientation 1 is vertical.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        adapter = new SearchVideoAdapter();
        binding.recyclerView.setAdapter(adapter);
        // The 5 dp list padding plus each item's 5 dp left and right offsets gives 10 dp at both
        // outer edges and 5 + 5 = 10 dp between the columns.
        binding.recyclerView.setPadding(edgePadding, 0, edgePadding, 0);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = VideoSearchView.edgePadding;
                outRect.right = VideoSearchView.edgePadding;
                // Every item, the first row included, gets 10 dp above it.
                outRect.top = verticalSpacing;
            }
        });
        Drawable emptyDrawable;
        if (AppStateModel.getInstance().isMiddleEast()) {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_east_search_empty_video);
        } else {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_bg_search_no_data);
        }
        emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicWidth(), emptyDrawable.getIntrinsicHeight());
        binding.emptyView.setCompoundDrawables(null, emptyDrawable, null, null);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != 0) {
                    return;
                }
                SearchVideoListModel videoListModel = SearchRepository.getInstance().videoModel;
                if (videoListModel == null || videoListModel.dataList == null) {
                    return;
                }
                // The load threshold sits 12 items before the end: with 40 loaded items it is 28,
                // so a stop with the last visible item of span 0 at index 28 or later may request
                // more.
                int position = adapter.getDataCount() - 12;
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Clears the manager's span-to-item mapping and requests a fresh layout on each
                // idle stop.
                layoutManager.invalidateSpanAssignments();
                // Only span 0's last visible position is checked, and passing null makes the
                // manager allocate the array. The threshold must also be below totalCount.
                if (layoutManager.findLastVisibleItemPositions((int[]) null)[0] >= position && videoListModel.hasMore && position < videoListModel.totalCount) {
                    SearchRepository.getInstance().searchVideos(getContext(), videoListModel.keyword, false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WordHolder wordHolder) {
        if (TextUtils.equals(wordHolder.value, "start_search")) {
            adapter.setDataList(new ArrayList());
            adapter.notifyDataSetChanged();
            binding.setEmpty(true);
            return;
        }
        if (!TextUtils.equals(wordHolder.value, "search_video")) {
            return;
        }
        SearchVideoListModel videoListModel = SearchRepository.getInstance().videoModel;
        if (videoListModel == null || videoListModel.dataList == null || videoListModel.dataList.isEmpty()) {
            binding.setEmpty(false);
            return;
        }
        // Counted before the list is replaced, so on later pages only the rows beyond it are
        // reported as inserted.
        int itemCount = adapter.getItemCount();
        binding.setEmpty(true);
        // The adapter's keyword is updated on every video event that has data, before its list.
        adapter.keyword = videoListModel.keyword;
        adapter.setDataList(videoListModel.dataList);
        adapter.status = videoListModel.hasMore ? 2 : 6;
        if (videoListModel.curPageNum == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
