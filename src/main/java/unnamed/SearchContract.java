/*
 * Declares the search screen's contract on top of MediaTabController: tab selection, keyword
 * search, per-tab item streams, item clicks, previews and download progress, mostly exposed as
 * BehaviorSubjects or ObservableLiveData. Nested value types carry the data: TemplateItem
 * describes one search result with equality over all its fields, TitleItem pairs a tab type with
 * its display title, and LoadDirection marks loading at the start or the end. TitleTabs builds the
 * three titled tabs once from application string resources and filters them on each call against
 * the options held by GalleryConfigHolder.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.collections.CollectionsKt;

public interface SearchContract extends MediaTabController {
    /**
     * Reading this constant initialises TitleTabs, which resolves string resources, so the
     * application context must already be available.
     */
    TitleTabs TITLE_TABS = TitleTabs.INSTANCE;
    
    /** Index of the tab shown; the pager follows it. */
    BehaviorSubject<Integer> getCurrentTab();

    void setSelectedTab(int position);

    /** Searches the Video and Photo tabs for content and remembers the keyword. */
    Disposable searchTemplate(String content);

    BehaviorSubject<Boolean> keywordEmptyState();

    void onVideoPreview(TabType tabType, int position);

    /** The item picked for use (downloaded first when download is true). */
    BehaviorSubject<MediaModel> getSelectedMedia();

    Observable<List<SearchContract.TemplateItem>> getTabItems(TabType type);

    /** Download progress of the item being fetched, 0-100. */
    ObservableLiveData<Integer> getProgress();

    void onItemClick(TabType tabType, int position, boolean download);

    ObservableLiveData<SearchContract.LoadDirection> getLoadingStatus();

    BehaviorSubject<String> getKeyword();

    /** The downloaded video to preview. */
    ObservableLiveData<MediaModel> getPreviewResult();

    void clearTempFile();

    /**
     * One search result; equals and hashCode cover all nine fields, including the three mutable
     * ones.
     */
    final class TemplateItem {
        public final MediaType type;
        
        public final String coverUrl;
        
        public final String realUrl;
        
        /**
         * Width-to-height style ratio compared with Float.compare in equals, so NaN equals NaN but
         * 0.0f and -0.0f differ.
         */
        final float aspectRatio;
        
        /**
         * Mutable and part of equality, so changing it changes both the hash and equals results.
         */
        public int order;
        
        public final String duration;
        
        public final String clarity;
        
        /**
         * Null until a caller sets it after construction; both view sizes start null.
         */
        public Integer viewWidth;
        
        public Integer viewHeight;
        
        /**
         * Changing order, viewWidth or viewHeight after the item is stored in a hash-based set or
         * map key moves its hash, so lookups there stop finding it.
         */
        @Override
        public final int hashCode() {
            MediaType type = this.type;
            int typeHash = type != null ? type.hashCode() : 0;
            String coverUrl = this.coverUrl;
            int coverUrlHash = coverUrl != null ? coverUrl.hashCode() : 0;
            String realUrl = this.realUrl;
            int realUrlHash = realUrl != null ? realUrl.hashCode() : 0;
            int aspectRatioHash = Float.valueOf(this.aspectRatio).hashCode();
            int orderHash = Integer.valueOf(this.order).hashCode();
            String duration = this.duration;
            int durationHash = duration != null ? duration.hashCode() : 0;
            String clarity = this.clarity;
            int clarityHash = clarity != null ? clarity.hashCode() : 0;
            Integer viewWidth = this.viewWidth;
            int viewWidthHash = viewWidth != null ? viewWidth.hashCode() : 0;
            Integer viewHeight = this.viewHeight;
            // Standard 31-multiplier fold over fields in declaration order, with every null field
            // adding 0; for example two items differing only in order by 1 differ in hash by 31 to
            // the power 3, times 1.
            return (((((((typeHash * 31 + coverUrlHash) * 31 + realUrlHash) * 31 + aspectRatioHash) * 31 + orderHash) * 31 + durationHash) * 31 + clarityHash) * 31 + viewWidthHash)
                    * 31 + (viewHeight != null ? viewHeight.hashCode() : 0);
        }
        
        /**
         * Lists every field, including the null view sizes, for logging.
         */
        @Override
        public final String toString() {
            return "DataVO(type=" + this.type + ", coverUrl=" + this.coverUrl + ", realUrl=" + this.realUrl + ", aspectRatio=" + this.aspectRatio + ", order=" + this.order + ", duration=" + this.duration + ", clarity=" + this.clarity + ", viewWidth=" + this.viewWidth + ", viewHeight=" + this.viewHeight + ")";
        }
        
        /**
         * Only the six immutable values are taken; order starts at 0 and the view sizes stay null.
         */
        public TemplateItem(MediaType type, String coverUrl, String realUrl, float aspectRatio, String duration, String clarity) {
            this.type = type;
            this.coverUrl = coverUrl;
            this.realUrl = realUrl;
            this.aspectRatio = aspectRatio;
            this.order = 0;
            this.duration = duration;
            this.clarity = clarity;
            this.viewWidth = null;
            this.viewHeight = null;
        }
        
        @Override
        public final boolean equals(Object other) {
            // Same reference short-circuits to true; otherwise every field must match, with nulls
            // equal only to nulls.
            if (this != other) {
                if (other instanceof TemplateItem) {
                    TemplateItem item = (TemplateItem) other;
                    // Uses the same field set as hashCode, so equal items always share a hash.
                    if (Intrinsics.areEqual(this.type, item.type) && Intrinsics.areEqual((Object) this.coverUrl, (Object) item.coverUrl)
                            && Intrinsics.areEqual((Object) this.realUrl, (Object) item.realUrl)
                            && Float.compare(this.aspectRatio, item.aspectRatio) == 0 && this.order == item.order
                            && Intrinsics.areEqual((Object) this.duration, (Object) item.duration)
                            && Intrinsics.areEqual((Object) this.clarity, (Object) item.clarity)
                            && Intrinsics.areEqual(this.viewWidth, item.viewWidth) && Intrinsics.areEqual(this.viewHeight, item.viewHeight)) {
                        return true;
                    }
                }
                return false;
            }
            
            return true;
        }
        
        /**
         * The trailing byte is ignored; it exists only to give a distinct overload that delegates
         * to the six-argument constructor.
         */
        public TemplateItem(MediaType type, String coverUrl, String realUrl, float aspectRatio, String duration, String clarity, byte defConstructorMarker) {
            this(type, coverUrl, realUrl, aspectRatio, duration, clarity);
        }
    }
    
    /**
     * Singleton holding the fixed tab list; the list itself is built once in the static block.
     */
    final class TitleTabs {
        static final TitleTabs INSTANCE = new TitleTabs();
        
        /**
         * Built once in Video, Photo, Purchased order and never rebuilt, so titles keep the values
         * resolved at class load.
         */
        private static final List<TitleItem> tabs;
        
        static {
            // Each title is read from application resources here, so a resource change at runtime
            // is not reflected until the process restarts.
            tabs = CollectionsKt.listOf(new TitleItem[]{new TitleItem(TabType.Video, AppContextProvider.getApplication().getResources().getString(R.string.xy_eeyeful_video)), new TitleItem(TabType.Photo, AppContextProvider.getApplication().getResources().getString(R.string.xy_eeyeful_photo)), new TitleItem(TabType.Purchased, AppContextProvider.getApplication().getResources().getString(R.string.xy_eeyeful_purchase))});
        }
        
        // Filters the tabs by the gallery's show mode: 0 all, 1 video, 2 photo
        public static List<TitleItem> getTabs() {
            // The options are read on every call, so a changed mode takes effect on the next
            // getTabs call without rebuilding tabs.
            GalleryConfigHolder client = GalleryConfigHolder.getInstance();
            GalleryOptions settings = client.options;
            // This field's value is treated as the show mode; only 0, 1 and 2 are accepted.
            int showMode = settings.minLength;
            // A fresh list on each call, keeping the source order; with mode 1 it holds Video then
            // Purchased, with mode 2 Photo then Purchased, with mode 0 all three.
            List<TitleItem> filtered = new ArrayList<>();
            for (TitleItem item : tabs) {
                boolean include = true;
                if (showMode != 0) {
                    if (showMode != 1) {
                        if (showMode != 2) {
                            // Any other mode throws on the first tab, since the list is never
                            // empty; for example mode 3 throws before anything is returned.
                            throw new IllegalStateException("not support");
                        }
                        // Purchased survives every accepted mode; only the media tab that does not
                        // match is dropped.
                        if (item.tabType != TabType.Photo && item.tabType != TabType.Purchased) {
                            include = false;
                        }
                    } else if (item.tabType != TabType.Video && item.tabType != TabType.Purchased) {
                        include = false;
                    }
                }
                
                if (include) {
                    filtered.add(item);
                }
            }
            return filtered;
        }
        
        private TitleTabs() {
        }
    }
    
    /**
     * Pairs a tab kind with its display title; equality covers both fields.
     */
    final class TitleItem {
        public final TabType tabType;
        
        public final String title;
        
        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TitleItem) {
                    TitleItem item = (TitleItem) other;
                    // Two items with the same tab but titles from different locales are not equal.
                    if (Intrinsics.areEqual(this.tabType, item.tabType) && Intrinsics.areEqual((Object) this.title, (Object) item.title)) {
                        return true;
                    }
                }
                return false;
            }
            
            return true;
        }
        
        @Override
        public final int hashCode() {
            TabType tabType = this.tabType;
            int tabTypeHash = tabType != null ? tabType.hashCode() : 0;
            String title = this.title;
            // The tab hash times 31 plus the title hash, with 0 for either null.
            return tabTypeHash * 31 + (title != null ? title.hashCode() : 0);
        }
        
        @Override
        public final String toString() {
            return "TitleVO(subType=" + this.tabType + ", name=" + this.title + ")";
        }
        
        public TitleItem(TabType tabType, String title) {
            this.tabType = tabType;
            this.title = title;
        }
    }
    
    /**
     * Two values only, carried by getLoadingStatus.
     */
    enum LoadDirection {
        Start,
        End
    }
}
