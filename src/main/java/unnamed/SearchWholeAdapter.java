/*
 * Builds the combined "all" search page on top of SearchVideoAdapter. A data-bound header shows at
 * most four users and four tags from setUsers and setTags, with topic, loading and has-more state,
 * and the inherited video cards follow below it. The footer is a centered text with an icon. It
 * exists only when there are items and is visible only when getItemCount() exceeds 4. Clicking the
 * footer posts a SearchKeyword event with the video tab title on the default EventBus.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class SearchWholeAdapter extends SearchVideoAdapter {
    private List<SearchTagInfo> tags;
    private List<SearchUserListModel.UserBean> users;

    SearchWholeAdapter() {
        // This runs after the parent constructor, so it replaces that width with half the screen
        // and no margin: a 1080-pixel screen gives 540 per card.
        this.columnWidth = ScreenInfo.getInstance().width / 2;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        TextView textView = new TextView(parent.getContext());
        Drawable draw = parent.getResources().getDrawable(R.drawable.comm_btn_search_video_more);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        textView.setCompoundDrawablePadding(DisplayUtils.dipToPixelsInt(5));
        textView.setCompoundDrawables(null, null, draw, null);
        textView.setText(R.string.xiaoying_str_community_search_result_more_video_title);
        // Unit 2 is COMPLEX_UNIT_SP, gravity 17 is CENTER and rule 14 is CENTER_HORIZONTAL, so a
        // 14 sp label sits centered in a wrap-width, full-height box.
        textView.setTextSize(2, (float) 14);
        textView.setTextColor(parent.getResources().getColor(R.color.color_006bdf));
        textView.setGravity(17);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        params.addRule(14);
        layout.addView(textView, params);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, DisplayUtils.dipToPixelsInt(47));
        layoutParams.getSpanIndex();
        layout.setLayoutParams(layoutParams);
        return new BaseRecyclerAdapter.BaseViewHolder2(layout);
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        int i;
        View view = holder.itemView;
        // A count above 4 shows the footer (0 is VISIBLE). Otherwise 4 is INVISIBLE, which hides
        // the footer but keeps its 47 dp of space.
        if (getItemCount() > 4) {
            i = 0;
        } else {
            i = 4;
        }
        view.setVisibility(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The event carries the video tab title string, read from resources at click time.
                EventBus.getDefault().post(new SearchKeyword(AppContextProvider.getAppContext().getString(R.string.xiaoying_str_community_search_tab_video)));
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        SearchResultsBaseBinding binding = (SearchResultsBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.comm_view_search_whole_item, parent, false, component);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        layoutParams.getSpanIndex();
        binding.getRoot().setLayoutParams(layoutParams);
        return new SearchWholeHolder(binding);
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SearchWholeHolder wholeHolder = (SearchWholeHolder) holder;
        // users and tags are null until setUsers and setTags have run, and they are bound as they
        // are.
        wholeHolder.getBinding().setUsers(this.users);
        wholeHolder.getBinding().setTagItem(new SearchTypeHolder("all"));
        wholeHolder.getBinding().setTags(this.tags);
        wholeHolder.getBinding().setItemData(new UserClickHandler("all"));
        wholeHolder.getBinding().setTopicInfo(new SearchMoreItem());
        // Loading is true when the video list has items, and false when it is null or empty.
        wholeHolder.getBinding().setLoading((getItems() == null || getItems().isEmpty()) ? false : true);
        // This uses the same getItemCount() > 4 test as the footer visibility, so the header flag
        // and the footer agree.
        wholeHolder.getBinding().setHasMore(getItemCount() > 4);
    }

    public final void setUsers(List<SearchUserListModel.UserBean> users) {
        List<SearchUserListModel.UserBean> userList = new ArrayList<>();
        // Only indices 0 to 3 are kept: six users give the first four, and three give all three. A
        // null list throws NullPointerException.
        for (int i = 0; i < users.size(); i++) {
            if (i < 4) {
                userList.add(users.get(i));
            }
        }
        this.users = userList;
    }

    public final void setTags(List<SearchTagInfo> tags) {
        // The same four-item cap as setUsers applies, into a fresh list each time.
        List<SearchTagInfo> tagList = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (i < 4) {
                tagList.add(tags.get(i));
            }
        }
        this.tags = tagList;
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final boolean hasFooter() {
        // With no video items there is no footer at all, while the header is always present.
        if (getItems() == null || getItems().isEmpty()) {
            return false;
        }
        return true;
    }

    final class SearchWholeHolder extends BindingViewHolder<SearchResultsBaseBinding> {
        SearchWholeHolder(SearchResultsBaseBinding binding) {
            super(binding);
        }
    }
}
