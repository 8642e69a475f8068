/*
 * Combined tab of the search screen: one two-column staggered grid whose SearchWholeAdapter keeps
 * tags, users and videos side by side, each part replaced by its own WordHolder event.
 * "start_search" clears all three parts and resets the counters. Each result event then adds to
 * eventCount and sets hasResults when it had data. The no-data state appears only when exactly
 * three result events have come in without data, so it relies on each kind arriving once per
 * search.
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
import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class WholeSearchView extends FrameLayout {
    /**
     * 10 dp is used at the outer edges and, halved, on each side of the gap between the columns.
     */
    private static final int edgePadding = DisplayUtils.dipToPixelsInt(10);
    private static final int verticalSpacing = DisplayUtils.dipToPixelsInt(10);
    private SearchSubLayoutBinding binding = SearchSubLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
    private SearchWholeAdapter adapter;
    /**
     * Counts result events since the last start_search; a later video page raises it past 3, after
     * which the no-data check cannot fire again.
     */
    private int eventCount;
    /**
     * Set once any result kind had data, and cleared only by start_search.
     */
    private boolean hasResults;

    public WholeSearchView(Context context) {
        super(context);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        adapter = new SearchWholeAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                StaggeredGridLayoutManager.LayoutParams spanInfo = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Position 0, and NO_POSITION (-1) for a view being removed, get no offsets, so
                // the first item sits flush with no top gap.
                if (position > 0) {
                    // Span 0 is the left column: 10 dp outside and 5 dp inside. The right column
                    // mirrors it, so the two 5 dp halves make a 10 dp gap equal to the edges.
                    if (spanInfo.getSpanIndex() == 0) {
                        outRect.left = edgePadding;
                        outRect.right = edgePadding / 2;
                    } else {
                        outRect.left = edgePadding / 2;
                        outRect.right = edgePadding;
                    }
                    outRect.top = verticalSpacing;
                }
            }
        });
        Drawable emptyDrawable;
        if (AppStateModel.getInstance().isMiddleEast()) {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_east_search_empty_whole);
        } else {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_bg_search_no_data);
        }
        emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicWidth(), emptyDrawable.getIntrinsicHeight());
        binding.emptyView.setCompoundDrawables(null, emptyDrawable, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WordHolder wordHolder) {
        if (TextUtils.equals(wordHolder.value, "search_video")) {
            eventCount++;
            SearchVideoListModel videoListModel = SearchRepository.getInstance().videoModel;
            if (videoListModel != null && videoListModel.dataList != null && !videoListModel.dataList.isEmpty()) {
                // Only the first video page is shown here; later pages still raise eventCount but
                // change neither the list nor hasResults.
                if (videoListModel.curPageNum == 1) {
                    hasResults = true;
                    binding.setEmpty(true);
                    adapter.keyword = videoListModel.keyword;
                    adapter.setDataList(videoListModel.dataList);
                    adapter.notifyDataSetChanged();
                }
            } else if (videoListModel == null || videoListModel.curPageNum <= 1) {
                // Empty first-page video results clear only the video rows, leaving users and tags in place.
                adapter.setDataList(new ArrayList());
                adapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(wordHolder.value, "search_user")) {
            eventCount++;
            SearchUserListModel searchUserListModel = SearchRepository.getInstance().userModel;
            if (searchUserListModel != null && searchUserListModel.userList != null && !searchUserListModel.userList.isEmpty()) {
                hasResults = true;
                binding.setEmpty(true);
                // Users are shown without a page check, replacing the previous user rows each
                // time.
                adapter.setUsers(searchUserListModel.userList);
            } else {
                adapter.setUsers(new ArrayList());
            }
            // Notified in both branches, so an empty result also clears the user rows from view.
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(wordHolder.value, "search_tag")) {
            eventCount++;
            List<SearchTagInfo> tagList = SearchRepository.getInstance().tagList;
            if (tagList != null && !tagList.isEmpty()) {
                hasResults = true;
                binding.setEmpty(true);
                adapter.setTags(tagList);
            } else {
                adapter.setTags(new ArrayList());
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(wordHolder.value, "start_search")) {
            adapter.setTags(new ArrayList());
            adapter.setUsers(new ArrayList());
            adapter.setDataList(new ArrayList());
            adapter.notifyDataSetChanged();
            binding.setEmpty(true);
            // Counters reset after clearing, so the next three result events count toward this
            // search.
            eventCount = 0;
            hasResults = false;
        }
        // all three result kinds arrived and none had data
        if (eventCount == 3 && !hasResults) {
            // Checked after every event, including start_search, where eventCount is 0 and nothing
            // changes.
            binding.setEmpty(false);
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
