/*
 * Pager adapter for a fixed set of three tabs (photo, video and GIF), each identified by code 1, 2
 * or 3 in templateCode, with a localized title in groupCode. getView builds the tab headers with
 * title and lock icon. getRealView builds a tab's content panel when it has no view to reuse. Each
 * panel gets a TabCallback that forwards selections and changes to the adapter's listener and
 * calls pausePanels after a selection. pausePanels and resumePanels release and restore the
 * adapters of whichever panels exist, and filterKey backs getName and setName.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.templatex.latest.LatestData;

import java.util.ArrayList;
import java.util.List;

public final class EffectTabAdapter extends IndicatorBinder.BasePagerAdapter implements EffectInfoHolder {
    private EditorHost owner;
    /**
     * Tab order here is the page order; each entry's templateCode selects the view type and the
     * content panel.
     */
    private List<StringPair> tabItems = new ArrayList<>();
    public String ttid;
    protected List<LatestData> recentItems;
    /**
     * Panel fields hold the latest panel of each kind created by getRealView and stay null until
     * then; pausePanels and resumePanels skip null ones.
     */
    private CollagePickerView photoPanel;
    private CollagePickerView videoPanel;
    PhotoListPanel modifyBgmLayout;
    private GifSearchPanel gifPanel;
    public String filterKey = "";
    /**
     * Receives selections forwarded from all panels; a selection is dropped while this is null.
     */
    TabCallback listener;

    public EffectTabAdapter(EditorHost owner, Context context) {
        this.owner = owner;
        this.recentItems = owner.getRecent().getLatestList();
        StringPair photoTab = new StringPair(context.getString(R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only), "1");
        StringPair videoTab = new StringPair(context.getString(R.string.xiaoying_str_community_search_tab_video), "2");
        StringPair gifTab = new StringPair(context.getString(R.string.xiaoying_str_gif_action_item), "3");
        this.tabItems.add(photoTab);
        this.tabItems.add(videoTab);
        this.tabItems.add(gifTab);
    }

    @Override
    public final int getItemViewType(int position) {
        // Codes 1, 2 and 3 map to view types 0, 1 and 2, matching the count of 3 from
        // getViewTypeCount; other codes fall back to the base adapter.
        if (this.tabItems.get(position).templateCode.equals("1")) return 0;
        if (this.tabItems.get(position).templateCode.equals("2")) return 1;
        if (this.tabItems.get(position).templateCode.equals("3")) return 2;
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call but replaced by the tagged one when a recycled view is
        // given, so findViewById runs only for new views.
        TabHolder holder = new TabHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.editorx_effect_up_to_expand_tab_item, parent, false);
            holder.titleView = convertView.findViewById(R.id.tv_tab);
            holder.vipIcon = convertView.findViewById(R.id.ivVip);
            holder.tabView = convertView.findViewById(R.id.view_tab);
            holder.mainLayout = convertView.findViewById(R.id.main_layout);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }
        StringPair pair = this.tabItems.get(position);
        // groupCode holds the display title, and templateCode is the key used to look up the lock
        // type for the icon.
        holder.titleView.setText(pair.groupCode);
        holder.vipIcon.setImageDrawable(TemplateLockIcons.getLargeLockIcon(
                Long.valueOf(AppConfigUtil.getInstance().getLockType(pair.templateCode))));
        return convertView;
    }

    @Override
    public final int getPositionNone() {
        return -1;
    }

    @Override
    public final int getRealCount() {
        return this.tabItems.size();
    }

    @Override
    public final View getRealView(int position, View convertView, ViewGroup parent) {
        // A given convertView is returned unchanged, without being rebound to this position's tab;
        // with no view and an unknown code, the result is null.
        View view = convertView;
        StringPair pair = this.tabItems.get(position);
        if (view == null) {
            if (pair.templateCode.equals("1")) {
                this.photoPanel = new CollagePickerView(parent.getContext(), this, this.owner);
                this.photoPanel.setCallback(new TabCallback() {
                    @Override
                    public final void onSelected(String groupCode, LatestData data, int actionCode) {
                        // pausePanels runs only when a listener is set, after it has handled the
                        // selection.
                        if (listener != null) {
                            listener.onSelected(groupCode, data, actionCode);
                            pausePanels();
                        }
                    }

                    @Override
                    public final void onChanged(String groupCode, LatestData data, int actionCode) {
                        listener.onChanged(groupCode, data, actionCode);
                    }
                });
                // The photo and video panels are the same view type, told apart by the argument to
                // loadMedia: 1 here and 0 for videos.
                this.photoPanel.loadMedia(1);
                view = this.photoPanel;
            } else if (pair.templateCode.equals("2")) {
                this.videoPanel = new CollagePickerView(parent.getContext(), this, this.owner);
                this.videoPanel.setCallback(new TabCallback() {
                    @Override
                    public final void onSelected(String groupCode, LatestData data, int actionCode) {
                        if (listener != null) {
                            listener.onSelected(groupCode, data, actionCode);
                            pausePanels();
                        }
                    }

                    @Override
                    public final void onChanged(String groupCode, LatestData data, int actionCode) {
                        listener.onChanged(groupCode, data, actionCode);
                    }
                });
                this.videoPanel.loadMedia(0);
                view = this.videoPanel;
            } else if (pair.templateCode.equals("3")) {
                this.gifPanel = new GifSearchPanel(parent.getContext(), this.owner, this);
                GifSearchPanel gifPanel = this.gifPanel;
                // start loading when the list is still empty and the network is usable
                if (gifPanel.templateLoader != null && gifPanel.gifAdapter != null && gifPanel.gifAdapter.getItemCount() == 0
                        && NetworkUtils.checkNetwork(gifPanel.context, true)) {
                    // The spinner is made visible only if it is not already shown, before the
                    // template load begins.
                    if (!gifPanel.loadingView.isShown()) {
                        gifPanel.loadingView.setVisibility(View.VISIBLE);
                    }
                    gifPanel.templateLoader.load(gifPanel.templateListener);
                }
                this.gifPanel.setCallback(new TabCallback() {
                    @Override
                    public final void onSelected(String groupCode, LatestData data, int actionCode) {
                        if (listener != null) {
                            listener.onSelected(groupCode, data, actionCode);
                            pausePanels();
                        }
                    }

                    @Override
                    public final void onChanged(String groupCode, LatestData data, int actionCode) {
                        listener.onChanged(groupCode, data, actionCode);
                    }
                });
                view = this.gifPanel;
            }
        }
        return view;
    }

    /**
     * Releases list resources of every panel created so far; it is called after each selection,
     * and resumePanels refreshes the same panels.
     */
    public final void pausePanels() {
        if (this.photoPanel != null) this.photoPanel.clearAdapter();
        if (this.videoPanel != null) this.videoPanel.clearAdapter();
        if (this.modifyBgmLayout != null) this.modifyBgmLayout.releaseAdapter();
        if (this.gifPanel != null) this.gifPanel.releaseGifs();
    }

    public final void resumePanels() {
        if (this.photoPanel != null) this.photoPanel.refreshAdapter();
        if (this.videoPanel != null) this.videoPanel.refreshAdapter();
        if (this.modifyBgmLayout != null) this.modifyBgmLayout.refreshAdapter();
        if (this.gifPanel != null) this.gifPanel.refreshGifs();
    }

    @Override
    public final String getName() {
        return this.filterKey;
    }

    @Override
    public final void setName(String name) {
        this.filterKey = name;
    }

    /**
     * No presenter is provided; callers of getModel get null.
     */
    @Override
    public final BaseEffectBoardPresenter getModel() {
        return null;
    }

    public interface TabCallback {
        void onSelected(String groupCode, LatestData data, int actionCode);
        void onChanged(String groupCode, LatestData data, int actionCode);
    }

    /**
     * Caches the header views found for a tab item; getView stores it as the view's tag.
     */
    public static final class TabHolder {
        public TextView titleView;
        public View tabView;
        public ImageView vipIcon;
        public FrameLayout mainLayout;
    }
}
