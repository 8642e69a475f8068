/*
 * Feeds a search page list made of one header, module rows and a load-more footer. The header
 * wires the search entry, fills hot tags from the app config cache, the data store or a server
 * fetch, and loads search history off the main thread. Each module row is a vertical LinearLayout
 * container that is cleared and rebuilt on every bind. The container gets one view chosen by
 * module type, usually followed by a 10dp white spacer. The shared SearchDataStore supplies tags
 * and history. The status field drives the footer only when updateFooterStatus runs.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.teldedex.community.search.SearchActivity;
import com.selvanex.teldedex.community.search.api.model.SearchTagBean;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SearchHeaderAdapter extends BaseRecyclerAdapter<MixedPageModuleInfo> {
    /**
     * Footer state applied by updateFooterStatus; callers set it before the footer is rebound.
     */
    int status;
    /**
     * Read on every header bind to show (0, VISIBLE) or remove (8, GONE) the search entry.
     */
    boolean showSearchEntry;
    private boolean enabled = true;
    private View headerView = null;
    /**
     * Data store consulted by bindHeader for cached tags and passed to the observers and functions
     * that load tags and history.
     */
    private SearchDataStore presenter;

    /**
     * Runs the tag sources in a fixed order. Config-cache tags are set first. Stored tags, when
     * present, then replace them; otherwise a server fetch fills them later. Each source that sets
     * tags posts SearchStateEvent(2), so one bind can post it twice.
     */
    @Override
    public final void bindHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.entryView.setVisibility(showSearchEntry ? 0 : 8);
        headerViewHolder.entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = holder.itemView.getContext();
                // Starting the activity needs an Activity context; with any other context type the
                // click does nothing.
                if (!(context instanceof Activity)) {
                    return;
                }
                new HashMap<>();
                Activity activity = (Activity) context;
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        SearchDataStore searchDataStore = this.presenter;
        holder.itemView.getContext();
        SearchTagsBaseBinding binding = headerViewHolder.hotVideoTagView.getBinding();
        List<SearchTagBean> list = null;
        AppConfigCache appConfigCache = AppConfigCache.getInstance();
        // A null or empty configuration list leaves list null, so this source sets no tags.
        if (appConfigCache.configurations != null && appConfigCache.configurations.size() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < appConfigCache.configurations.size(); i++) {
                ConfigurationResult configurationResult = appConfigCache.configurations.get(i);
                // Each configuration becomes one tag: the converted title is the keyword, content
                // is the icon URL, and the event fields are copied as they are.
                SearchTagBean searchTagBean = new SearchTagBean();
                searchTagBean.keyword = SearchTagBean.changeTitle(configurationResult.title);
                searchTagBean.eventContent = configurationResult.eventContent;
                searchTagBean.eventType = configurationResult.eventType;
                searchTagBean.iconUrl = configurationResult.content;
                list.add(searchTagBean);
            }
        }
        if (list != null && !list.isEmpty()) {
            binding.setTags(list);
            EventBus.getDefault().post(new SearchStateEvent(2));
        }
        if (searchDataStore.hasTags()) {
            list = searchDataStore.tags;
            binding.setTags(list);
            EventBus.getDefault().post(new SearchStateEvent(2));
        } else {
            // Fetches the hot tags from the server and shows them on the main thread
            AppConfigCache appConfigCache2 = AppConfigCache.getInstance();
            // The response is parsed through the config cache instance, then mapped to tags. Work
            // runs on the IO scheduler, and the observer that updates the binding runs on the main
            // thread. Every header bind that finds no stored tags starts a new request.
            AppConfigRepository.fetchConfiguration(AppConfigCache.getCommonParams()).map(new AppConfigCache.ConfigurationParser(appConfigCache2)).map(new SearchTagMapper()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchDataStore.SearchTagsObserver(searchDataStore, binding));
        }
        SearchDataStore searchDataStore2 = this.presenter;
        Context context2 = holder.itemView.getContext();
        SearchTagBaseBinding binding2 = headerViewHolder.searchHistoryView.getBinding();
        // Loads the search history in the background and shows it on the main thread
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new SearchDataStore.LoadHistoryFunction(searchDataStore2, context2)).map(new SearchDataStore.HistoryToTagFunction(searchDataStore2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchDataStore.SearchHistoryObserver(searchDataStore2, binding2));
        // Made visible on every bind, before the asynchronous history load has delivered anything.
        headerViewHolder.searchHistoryView.setVisibility(0);
    }

    /**
     * bindHeader dereferences this store without a null check, so it must be non-null.
     */
    public SearchHeaderAdapter(SearchDataStore searchDataStore) {
        this.presenter = searchDataStore;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_view_search_header, viewGroup, false));
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        // New footers start at status 0; the adapter's current status reaches them only through
        // updateFooterStatus.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(viewGroup.getContext());
        loadMoreFooter.setStatus(0);
        return new BaseRecyclerAdapter.BaseViewHolder2(loadMoreFooter);
    }

    /**
     * The cast holds for footers built by createFooterViewHolder, whose itemView is a
     * LoadMoreFooter.
     */
    @Override
    public final void updateFooterStatus(RecyclerView.ViewHolder holder) {
        ((LoadMoreFooter) holder.itemView).setStatus(this.status);
    }

    /**
     * Rebuilds one container row from the module at this position. A null item returns before
     * anything is cleared, so the row keeps whatever children it had. addDivider decides whether
     * the 10dp spacer follows the module view.
     */
    @Override
    public final void bindModule(RecyclerView.ViewHolder holder, int position) {
        boolean addDivider;
        List<SimpleUserInfo> list;
        Context context = holder.itemView.getContext();
        MixedPageModuleInfo item = getItem(position);
        if (item == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) holder.itemView;
        // Containers are reused, so children from the previous module must go before the new view
        // is added.
        linearLayout.removeAllViews();
        if (item.type == MixedPageModuleInfo.TYPE_BANNER_NORMAL) {
            BannerItemView bannerItemView = new BannerItemView(context);
            bannerItemView.adjustBannerHeight(2.5f);
            if (item.dataList != null) {
                List dataList = item.dataList;
                // A single page whose data is the Integer 913 gets a ratio of 4.2906976 instead of
                // the default 2.5. A data value that is not an Integer fails the cast.
                if (dataList.size() == 1 && 913 == ((Integer) ((LoopViewPager.PageItem) dataList.get(0)).data).intValue()) {
                    bannerItemView.adjustBannerHeight(4.2906976f);
                }
            }
            bannerItemView.setBannerData(item);
            linearLayout.addView(bannerItemView);
            addDivider = true;
        } else if (item.type == MixedPageModuleInfo.TYPE_BANNER_DYNAMIC) {
            SingleBannerItemView bannerItemView2 = new SingleBannerItemView(context);
            // Height is (screen width − 30dp) / 2.5. For example, a 1080px screen at density 3
            // gives (1080 − 90) / 2.5 = 396px.
            bannerItemView2.bannerImage.getLayoutParams().height = (int) ((ScreenInfo.getInstance().width - DimenUtils.dpToPx(30)) / 2.5f);
            bannerItemView2.setBannerData(item);
            linearLayout.addView(bannerItemView2);
            addDivider = true;
        } else if (item.type == MixedPageModuleInfo.TYPE_ACTIVITY) {
            ActivityListItemView activityListItemView = new ActivityListItemView(context);
            activityListItemView.setDataInfo(item);
            linearLayout.addView(activityListItemView);
            addDivider = true;
        } else if (item.type == MixedPageModuleInfo.TYPE_TOP_USER) {
            TopUserListView topUserListView = new TopUserListView(context);
            topUserListView.setDataInfo(item);
            linearLayout.addView(topUserListView);
            addDivider = true;
        } else {
            // Shown only for a logged-in user with at least one stored user for the module, and
            // only the first stored user is displayed. Its listener deletes that user and rebinds
            // this position.
            if (item.type == MixedPageModuleInfo.TYPE_CUSTOMIZED_USER) {
                MixedUserItemView mixedUserItemView = null;
                if (UserServiceProxy.isLogin()) {
                    List<SimpleUserInfo> loadUsersByModule = CustomizedUserDao.loadUsersByModule(context, item.moduleId);
                    if (loadUsersByModule.size() > 0) {
                        SimpleUserInfo simpleUserInfo = loadUsersByModule.get(0);
                        MixedUserItemView mixedUserItemView2 = new MixedUserItemView(context);
                        mixedUserItemView2.setListener(new CustomizedUserDeleteListener(this, context, item, simpleUserInfo, position));
                        mixedUserItemView2.setDataInfo(simpleUserInfo);
                        list = loadUsersByModule;
                        mixedUserItemView = mixedUserItemView2;
                    } else {
                        list = loadUsersByModule;
                    }
                    // When one or no users remain for the module, saveRecommendUsers runs for it;
                    // logged-out users skip this step.
                    if (list.size() <= 1) {
                        CustomizedUserDao.saveRecommendUsers(context, item.moduleId);
                    }
                }
                // With no user view, the row stays empty and gets no spacer either.
                if (mixedUserItemView != null) {
                    linearLayout.addView(mixedUserItemView);
                    addDivider = true;
                } else {
                    addDivider = false;
                }
            } else if (item.type == MixedPageModuleInfo.TYPE_CUSTOMIZED_MEDIA_VIDEO) {
                CustomMediaItemView customMediaItemView = new CustomMediaItemView(context);
                customMediaItemView.moduleInfo = item;
                // -1 means no icon resource, so the cover image is left untouched.
                int iconResId = MixedPageModuleInfo.getIconResId(item.flag, item.iconType);
                if (iconResId != -1) {
                    GlideImageLoader.loadResource(iconResId, customMediaItemView.coverImage);
                }
                customMediaItemView.titleView.setText(item.title);
                // Only the first data item is used, so dataList must be non-empty and start with a
                // SimpleVideoInfo.
                SimpleVideoInfo simpleVideoInfo = (SimpleVideoInfo) item.dataList.get(0);
                if (TextUtils.isEmpty(simpleVideoInfo.videoDesc)) {
                    customMediaItemView.descView.setVisibility(8);
                } else {
                    customMediaItemView.descView.setText(simpleVideoInfo.videoDesc);
                    customMediaItemView.descView.setVisibility(0);
                }
                new ColorDrawable(1711276032);
                GlideImageLoader.loadImage(simpleVideoInfo.coverUrl, -1, -1, customMediaItemView.placeholderImage);
                // The fit runs only when both video dimensions are positive; otherwise the texture
                // view keeps its layout size. The target box is the screen width by 9/16 of it.
                // For example, 1080 wide gives 1080 × 607 after integer division.
                if (simpleVideoInfo.width > 0 && simpleVideoInfo.height > 0) {
                    MSize mSize = new MSize(ScreenInfo.getInstance().width, (ScreenInfo.getInstance().width * 9) / 16);
                    MSize fitSize = FrameSizeUtils.fitSize(new MSize(simpleVideoInfo.width, simpleVideoInfo.height), mSize);
                    ViewGroup.LayoutParams layoutParams = customMediaItemView.textureView.getLayoutParams();
                    layoutParams.width = fitSize.width;
                    layoutParams.height = fitSize.height;
                }
                customMediaItemView.contentLayout.setOnClickListener(new VideoItemClickListener(customMediaItemView, simpleVideoInfo, position));
                linearLayout.addView(customMediaItemView);
                addDivider = true;
            } else if (item.type == MixedPageModuleInfo.TYPE_CUSTOMIZED_IMAGE_GROUP) {
                PictureGroupItemView pictureGroupItemView = new PictureGroupItemView(context);
                pictureGroupItemView.setDataInfo(item);
                linearLayout.addView(pictureGroupItemView);
                addDivider = true;
            } else {
                // The media image row builds its LoopViewPager and listener before setDataInfo,
                // which then fills that pager.
                if (item.type == MixedPageModuleInfo.TYPE_CUSTOMIZED_MEDIA_IMAGE) {
                    MediaItemView mediaItemView = new MediaItemView(context);
                    mediaItemView.viewPager = new LoopViewPager(mediaItemView.getContext());
                    mediaItemView.viewPager.setmOnMyPageChangeListener(mediaItemView.pageChangeListener);
                    mediaItemView.viewPager.displayMode = 41;
                    // -1, -1 are MATCH_PARENT, so the pager fills the content layout.
                    mediaItemView.contentLayout.addView(mediaItemView.viewPager, new RelativeLayout.LayoutParams(-1, -1));
                    mediaItemView.setDataInfo(item);
                    linearLayout.addView(mediaItemView);
                } else if (item.type == MixedPageModuleInfo.TYPE_HASH_TAG_LIST) {
                    RecommendTagLayout recommendTagLayout = new RecommendTagLayout(context);
                    recommendTagLayout.setTagList(item.dataList);
                    recommendTagLayout.buildTagRows();
                    linearLayout.addView(recommendTagLayout);
                }
                // An unrecognized type adds no module view but still sets addDivider, so such a
                // row shows only the spacer.
                addDivider = true;
            }
        }
        if (addDivider) {
            ImageView imageView = new ImageView(context);
            // Full width (-1, MATCH_PARENT) and 10dp converted to pixels for the height.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, DimenUtils.dpToPx(context, 10));
            imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
            linearLayout.addView(imageView, layoutParams2);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createContainerViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        linearLayout.setOrientation(1);
        return new BaseRecyclerAdapter.BaseViewHolder2(linearLayout);
    }

    /**
     * Left empty, so recycled rows keep their children until the next bindModule clears them.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Looks up the three header views once per inflated header. The casts require the layout ids
     * to resolve to these view types.
     */
    public final class HeaderViewHolder extends BaseRecyclerAdapter<MixedPageModuleInfo>.BaseViewHolder2 {
        public View entryView;
        SearchResultLayout hotVideoTagView;
        SearchHeaderLayout searchHistoryView;

        public HeaderViewHolder(View view) {
            super(view);
            this.entryView = view.findViewById(R.id.layoutSearchEntry);
            this.hotVideoTagView = (SearchResultLayout) view.findViewById(R.id.layoutHotVideoTag);
            this.searchHistoryView = (SearchHeaderLayout) view.findViewById(R.id.layoutSearchHistory);
        }
    }
}
