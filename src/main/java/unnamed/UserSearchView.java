/*
 * User tab of the search screen: a vertical SearchUserAdapter list driven by WordHolder events on
 * the main thread. "start_search" clears it. "search_user" copies SearchRepository's user model
 * into the adapter, sets the footer status and notifies either the whole list or only the added
 * rows. When scrolling stops and the model reports more pages, the same keyword is searched again
 * through SearchRepository for the next page.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class UserSearchView extends FrameLayout {

    private SearchUserAdapter adapter;
    private SearchSubLayoutBinding binding = SearchSubLayoutBinding.inflate(LayoutInflater.from(getContext()), this);

    public UserSearchView(Context context) {
        super(context);
        getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        // All field initializers run before this body, wherever they sit in the class, so
        // scrollListener is already set here.
        binding.recyclerView.addOnScrollListener(scrollListener);
        adapter = new SearchUserAdapter();
        binding.recyclerView.setAdapter(adapter);
        Drawable emptyDrawable;
        if (AppStateModel.getInstance().isMiddleEast()) {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_east_search_empty_user);
        } else {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_bg_search_no_data);
        }
        emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicWidth(), emptyDrawable.getIntrinsicHeight());
        binding.emptyView.setCompoundDrawables(null, emptyDrawable, null, null);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0 is SCROLL_STATE_IDLE. The scroll position is not checked, so any stop while a
            // model exists with hasMore true requests another page.
            if (newState == 0) {
                SearchUserListModel userListModel = SearchRepository.getInstance().userModel;
                if (userListModel != null && userListModel.hasMore) {
                    SearchRepository.getInstance().searchUsers(getContext(), userListModel.keyword, false);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WordHolder wordHolder) {
        if (TextUtils.equals(wordHolder.value, "start_search")) {
            adapter.setDataList(new ArrayList());
            adapter.notifyDataSetChanged();
            binding.setEmpty(true);
            return;
        }
        if (!TextUtils.equals(wordHolder.value, "search_user")) {
            return;
        }
        SearchUserListModel searchUserListModel = SearchRepository.getInstance().userModel;
        if (searchUserListModel == null || searchUserListModel.userList == null || searchUserListModel.userList.isEmpty()) {
            // Empty or missing results leave the adapter's previous rows in place.
            binding.setEmpty(false);
            return;
        }
        // Counted before the new list goes in, to mark where the added rows start: going from 20
        // to 40 items notifies an insert of 20 rows at position 20.
        int itemCount = adapter.getItemCount();
        binding.setEmpty(true);
        adapter.setDataList(searchUserListModel.userList);
        // Footer status is 2 while more pages exist and 6 otherwise.
        adapter.status = searchUserListModel.hasMore ? 2 : 6;
        if (searchUserListModel.pageNum == 1) {
            // The first page replaces everything, so the full list is redrawn.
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
