/*
 * Shows video search results as cards in a staggered grid, with no header and a load-more footer.
 * Every card has the fixed width columnWidth and wraps its height. Binding a card gives it the
 * video, the "video" category, the keyword as title and a position from getPosition. The footer
 * spans all columns and shows the status field. SearchWholeAdapter builds on this class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;

public class SearchVideoAdapter extends BaseRecyclerAdapter<SearchVideoListModel.VideoBean> {
    /**
     * Card width in pixels. It is protected so a subclass constructor can overwrite it after this
     * constructor has run.
     */
    protected int columnWidth;
    String keyword;
    /**
     * Load-more state handed to the footer on each bind; 0 until changed.
     */
    int status;

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    public SearchVideoAdapter() {
        // Screen width minus a 10 dp margin, halved. On a 1080-pixel screen where
        // dipToPixelsInt(10) is 30, each card is (1080 - 30) / 2 = 525 pixels.
        this.columnWidth = (ScreenInfo.getInstance().width - DisplayUtils.dipToPixelsInt(10)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(parent.getContext());
        loadMoreFooter.setStatus(0);

        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, DisplayUtils.dipToPixelsInt(47));
        layoutParams.getSpanIndex();
        // Full span stretches the footer across every column instead of one.
        layoutParams.setFullSpan(true);
        loadMoreFooter.setLayoutParams(layoutParams);
        return new BaseRecyclerAdapter.BaseViewHolder2(loadMoreFooter);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((LoadMoreFooter) holder.itemView).setStatus(status);
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        final SearchVideoItemBaseBinding binding = (SearchVideoItemBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.comm_view_search_video_list_item, parent, false, component);
        // -2 is WRAP_CONTENT, so cards share one width but take their height from content, which
        // lets the staggered grid offset them.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(this.columnWidth, -2);
        binding.getRoot().setLayoutParams(layoutParams);
        return new SearchVideoHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchVideoHolder videoHolder = (SearchVideoHolder) holder;
        videoHolder.getBinding().setVideo(getItem(position, false));
        videoHolder.getBinding().setCategory(new SearchTypeItem("video"));
        // The keyword field is bound as the title; it stays null until assigned.
        videoHolder.getBinding().setTitle(this.keyword);
        videoHolder.getBinding().setPosition(getPosition(position));
    }

    final class SearchVideoHolder extends BindingViewHolder<SearchVideoItemBaseBinding> {
        public SearchVideoHolder(SearchVideoItemBaseBinding binding) {
            super(binding);
        }
    }
}
