package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public interface SearchContract extends MediaTabController {
    TitleTabs TITLE_TABS = TitleTabs.INSTANCE;
    
    rqw<Boolean> logInState();
    
    void selectTab(int position);
    
    void onVideoPreviewClick(TabType tabType, int index);
    
    void preloadIfNeeded(TabType tabType, int index, boolean force);
    
    rqw<MediaModel> getSelectedMedia();
    
    rrh<List<SearchContract.TemplateItem>> subscribeCategory(TabType type);
    
    nx<Integer> getProgress();
    
    nx<SearchContract.LoadDirection> getLoadingStatus();
    
    rqw<String> getKeyword();
    
    rqw<Integer> getCurrentTab();
    
    nx<MediaModel> getMediaResult();
    
    void onCleared();
    
    /**
     * order, viewWidth and viewHeight are mutable and take part in equals and hashCode. Changing
     * them after storing an item in a hash-based collection changes its hash.
     */
    final class TemplateItem {
        public final MediaType type;
        
        public final String coverUrl;
        
        public final String realUrl;
        
        final float aspectRatio;
        
        public int order;
        
        public final String duration;
        
        public final String clarity;
        
        public Integer viewWidth;
        
        public Integer viewHeight;
        
        @Override
        public final int hashCode() {
            MediaType type = this.type;
            int typeHash = type != null ? type.hashCode() : 0;
            String coverUrl = this.coverUrl;
            int coverUrlHash = coverUrl != null ? coverUrl.hashCode() : 0;
            String realUrl = this.realUrl;
            int realUrlHash = realUrl != null ? realUrl.hashCode() : 0;
            // Float hashing agrees with the Float.compare in equals: NaN equals NaN, while 0.0f
            // and -0.0f differ.
            int aspectRatioHash = Float.valueOf(this.aspectRatio).hashCode();
            int orderHash = Integer.valueOf(this.order).hashCode();
            String duration = this.duration;
            int durationHash = duration != null ? duration.hashCode() : 0;
            String clarity = this.clarity;
            int clarityHash = clarity != null ? clarity.hashCode() : 0;
            Integer viewWidth = this.viewWidth;
            int viewWidthHash = viewWidth != null ? viewWidth.hashCode() : 0;
            Integer viewHeight = this.viewHeight;
            // Folds all nine fields with multiplier 31 in declaration order. A null field
            // contributes 0.
            return (((((((typeHash * 31 + coverUrlHash) * 31 + realUrlHash) * 31 + aspectRatioHash) * 31 + orderHash) * 31 + durationHash) * 31 + clarityHash) * 31 + viewWidthHash)
                    * 31 + (viewHeight != null ? viewHeight.hashCode() : 0);
        }
        
        @Override
        public final String toString() {
            return "DataVO(type=" + this.type + ", coverUrl=" + this.coverUrl + ", realUrl=" + this.realUrl + ", aspectRatio=" + this.aspectRatio + ", order=" + this.order + ", duration=" + this.duration + ", clarity=" + this.clarity + ", viewWidth=" + this.viewWidth + ", viewHeight=" + this.viewHeight + ")";
        }
        
        /**
         * order starts at 0 and both view sizes start as null.
         */
        private TemplateItem(MediaType type, String coverUrl, String realUrl, float aspectRatio, String duration, String clarity) {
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
            if (this != other) {
                if (other instanceof TemplateItem) {
                    TemplateItem item = (TemplateItem) other;
                    if (sda.a(this.type, item.type) && sda.a((Object) this.coverUrl, (Object) item.coverUrl)
                            && sda.a((Object) this.realUrl, (Object) item.realUrl)
                            && Float.compare(this.aspectRatio, item.aspectRatio) == 0 && this.order == item.order
                            && sda.a((Object) this.duration, (Object) item.duration)
                            && sda.a((Object) this.clarity, (Object) item.clarity)
                            && sda.a(this.viewWidth, item.viewWidth) && sda.a(this.viewHeight, item.viewHeight)) {
                        return true;
                    }
                }
                return false;
            }
            
            return true;
        }
        
        /**
         * Public entry point. The byte argument is ignored.
         */
        public TemplateItem(MediaType type, String coverUrl, String realUrl, float aspectRatio, String duration, String clarity, byte defConstructorMarker) {
            this(type, coverUrl, realUrl, aspectRatio, duration, clarity);
        }
    }
    
    /**
     * Holds the fixed tab list, built once in the order Video, Photo, Purchased.
     */
    final class TitleTabs {
        static final TitleTabs INSTANCE = new TitleTabs();
        
        private static final List<TitleItem> tabs;
        
        static {
            // Titles are read from app resources once, at class load. AppContext must already have
            // its application when TitleTabs is first touched, and the titles stay as resolved
            // then.
            tabs = rzv.a(new TitleItem[]{new TitleItem(TabType.Video, AppContext.getApplication().getResources().getString(R.string.xy_eeyeful_video)), new TitleItem(TabType.Photo, AppContext.getApplication().getResources().getString(R.string.xy_eeyeful_photo)), new TitleItem(TabType.Purchased, AppContext.getApplication().getResources().getString(R.string.xy_eeyeful_purchase))});
        }
        
        // Filters the tabs by the gallery's show mode: 0 all, 1 video, 2 photo
        public static List<TitleItem> getTabs() {
            // showMode is read on every call, and a new list is returned in source order.
            // Purchased is kept in every supported mode: mode 1 gives Video, Purchased, and mode 2
            // gives Photo, Purchased.
            GalleryClient client = GalleryClient.getInstance();
            GallerySettings settings = client.gallerySettings;
            int showMode = settings.showMode;
            List<TitleItem> filtered = new ArrayList<>();
            for (TitleItem item : tabs) {
                boolean include = true;
                if (showMode != 0) {
                    if (showMode != 1) {
                        if (showMode != 2) {
                            // Any other mode throws on the first tab checked.
                            throw new IllegalStateException("not support");
                        }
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
     * Equality and hash use tabType and title. With both null the hash is 0.
     */
    final class TitleItem {
        public final TabType tabType;
        
        public final String title;
        
        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TitleItem) {
                    TitleItem item = (TitleItem) other;
                    if (sda.a(this.tabType, item.tabType) && sda.a((Object) this.title, (Object) item.title)) {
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
    
    enum LoadDirection {
        Start,
        End
    }
}
