/*
 * Tag tab of the search screen: a vertical list fed by a TagAdapter that reacts to WordHolder
 * events from EventBus on the main thread. "start_search" clears the list. "search_tag" reads
 * SearchRepository's shared tag list and either shows it or switches to the no-data state. The
 * view is registered only while attached to a window, so events sent while it is detached are not
 * received.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class TagSearchView extends FrameLayout {

    private TagAdapter adapter;
    /**
     * Field initializers run after super(context) and before the constructor body, so binding
     * exists when the body uses it.
     */
    private SearchSubLayoutBinding binding = SearchSubLayoutBinding.inflate(LayoutInflater.from(getContext()), this);

    public TagSearchView(Context context) {
        super(context);
        getContext();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        adapter = new TagAdapter();
        binding.recyclerView.setAdapter(adapter);
        Drawable emptyDrawable;
        if (AppStateModel.getInstance().isMiddleEast()) {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_east_search_empty_topic);
        } else {
            emptyDrawable = getResources().getDrawable(R.drawable.comm_bg_search_no_data);
        }
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicWidth(), emptyDrawable.getIntrinsicHeight());
        binding.emptyView.setCompoundDrawables(null, emptyDrawable, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WordHolder wordHolder) {
        if (TextUtils.equals(wordHolder.value, "start_search")) {
            adapter.setDataList(new ArrayList());
            adapter.notifyDataSetChanged();
            binding.setEmpty(true);
            return;
        }
        if (!TextUtils.equals(wordHolder.value, "search_tag")) {
            return;
        }
        List<SearchTagInfo> tagList = SearchRepository.getInstance().tagList;
        if (tagList == null || tagList.isEmpty()) {
            // With no tags the adapter keeps whatever list it held; true is passed for results or
            // a new search, false only when there are none.
            binding.setEmpty(false);
        } else {
            binding.setEmpty(true);
            adapter.setDataList(tagList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber registers twice, so a repeat attach must check first.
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
