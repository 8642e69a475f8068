/*
 * Shows one grid of Giphy results and pages through them: trending items for a category, or search
 * results for a keyword. onCreate reads the arguments and builds the GiphyCenter that holds the
 * paging state. onViewCreated picks up the search query and starts the first load through onRetry.
 * loadMore2 asks GiphyCenter for the next page and sends each answer to appendGifResults, which
 * turns the GifModel entries into MediaModel items in mediaList and notifies the adapter. A picked
 * item goes to the base class, or in search mode back to the calling activity as a result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.BaseCategoryFragment;
import com.bradalio.gallery.giphy.GiphySearchActivity;
import com.bradalio.gallery.model.GalleryDef;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.GalleryEmptyView;
import com.bradalio.mediasourcelib.model.GifModel;
import com.bradalio.mediasourcelib.model.GiphyPageInfo;
import com.bradalio.mediasourcelib.model.ImageBean;
import com.bradalio.mediasourcelib.model.ImagesBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GiphyCategoryFragment extends BaseCategoryFragment {
   /**
    * Query used for search loads; onViewCreated sets it from the host GiphySearchActivity, or to
    * empty when the host is any other activity.
    */
   public String keyword = "";
   /**
    * Read from the "type" argument, 0 when absent, and passed to GiphyCenter in onCreate.
    */
   private int categoryType;
   /**
    * When true, loads use the search endpoint with keyword, and a picked item is returned to the
    * host activity instead of being handled here.
    */
   private boolean fromSearchAct;
   private HashMap viewCache;
   /**
    * Keeps pageInfo, canLoadMore, searchMode and category across loadMore2 calls; it is created in
    * onCreate, so reading it earlier throws the uninitialized-property exception.
    */
   private GiphyCenter giphyCenter;
   public static final GiphyCategoryFragment.Companion Companion = new GiphyCategoryFragment.Companion((byte) 0);

   /**
    * Target of both callbacks built in loadMore2. A non-empty page is converted and appended. An
    * empty first page shows the no-result view on success or error state 3 on failure, updates
    * load-more state and returns without onLoadFinished. Every other case updates load-more state
    * and then calls onLoadFinished.
    */
   public static final void appendGifResults(GiphyCategoryFragment fragment, ArrayList list, boolean isFirstLoad, boolean success) {
      Collection collection = (Collection) list;
      if (collection != null && !collection.isEmpty()) {
         // Captured before the append, so it indexes the last old item; it is -1 when mediaList
         // starts empty.
         int lastIndex = fragment.mediaList.size() - 1;
         ArrayList<MediaModel> mediaList = fragment.mediaList;
         Iterable iterable = (Iterable) list;
         Collection models = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         for (GifModel gif : (Iterable<GifModel>) iterable) {
            ImagesBean images = gif.getImages();
            String filePath = null;
            String coverUrl;
            if (images != null) {
               // The cover comes from the specific image's URL with its parameters stripped, and
               // is null when the GIF has no images.
               ImagesBean coverImages = gif.getImages();
               ImageBean specificImage;
               String url;
               if (coverImages != null && (specificImage = coverImages.getSpecificImage()) != null) {
                  url = specificImage.getUrl();
               } else {
                  url = null;
               }
               coverUrl = images.getUrlWithoutParams(url);
            } else {
               coverUrl = null;
            }

            // The file path comes from the origin image's URL; getUrlWithoutParams is still
            // called, with null, when no origin image exists.
            ImagesBean originImages = gif.getImages();
            if (originImages != null) {
               ImagesBean originSource = gif.getImages();
               if (originSource != null) {
                  ImageBean originImage = originSource.getOriginImage();
                  if (originImage != null) {
                     filePath = originImage.getUrl();
                  }
               }
               filePath = originImages.getUrlWithoutParams(filePath);
            }

            // Reuse a locally known entry for this file, otherwise build a remote one that still has to be downloaded.
            int sourceType = GalleryDef.getSourceType(filePath);
            MediaModel model;
            // Source type 0 is looked up as a stored video, and any other type as a stored image.
            if (sourceType == 0) {
               model = MediaDbFacade.getVideoMedia(filePath);
            } else {
               model = MediaDbFacade.getImageMedia(filePath);
            }

            // A stored entry counts only if it has a non-empty file path, and its source type is
            // then recomputed from that local path.
            if (model != null && !TextUtils.isEmpty(model.getFilePath())) {
               model.setSourceType(GalleryDef.getSourceType(model.getFilePath()));
            } else {
               // Width and height come from the specific image and fall back to 0 when it is
               // missing; getItemRate then treats the item as square.
               model = new MediaModel();
               model.setId(gif.getId());
               model.setNetCoverUrl(coverUrl);
               model.setFilePath(filePath);
               ImagesBean widthImages = gif.getImages();
               ImageBean widthImage;
               int width;
               if (widthImages != null && (widthImage = widthImages.getSpecificImage()) != null) {
                  width = widthImage.getWidth();
               } else {
                  width = 0;
               }
               model.setWidth(width);
               ImagesBean heightImages = gif.getImages();
               ImageBean heightImage;
               int height;
               if (heightImages != null && (heightImage = heightImages.getSpecificImage()) != null) {
                  height = heightImage.getHeight();
               } else {
                  height = 0;
               }
               model.setHeight(height);
               model.setSourceType(sourceType);
               model.setNeedDownload(true);
            }
            models.add(model);
         }
         mediaList.addAll(models);
         // Example: with 20 old items lastIndex is 19, so the new items are announced from
         // position 20 onward. With 0 or 1 old items the whole list is refreshed instead.
         if (lastIndex > 0) {
            RecyclerView.Adapter adapter = fragment.getRecyclerView().getAdapter();
            if (adapter != null) {
               adapter.notifyItemRangeInserted(lastIndex + 1, list.size());
            }
         } else {
            RecyclerView.Adapter adapter = fragment.getRecyclerView().getAdapter();
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      } else if (isFirstLoad) {
         if (success) {
            fragment.showNoResult();
         } else {
            GalleryEmptyView emptyView = fragment.emptyView;
            if (emptyView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            }
            // emptyView is a base-class field; if it is null the uninitialized-property exception
            // is thrown before setState is reached.
            emptyView.setState(3);
         }
         GiphyCenter center = fragment.giphyCenter;
         if (center == null) {
            Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
         }
         fragment.updateLoadMoreState(success, center.canLoadMore);
         return;
      }

      GiphyCenter center = fragment.giphyCenter;
      if (center == null) {
         Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
      }
      fragment.updateLoadMoreState(success, center.canLoadMore);
      fragment.onLoadFinished();
   }

   /**
    * Skips the request when canLoadMore is false. The offset is read from pageInfo, or 0 when
    * pageInfo is null. searchMode 1 sends both the search and the trending requests to the
    * searchPrimary endpoint for the category.
    */
   @Override
   public final void loadMore2() {
      GiphyCenter center = this.giphyCenter;
      if (center == null) {
         Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
      }

      if (!center.canLoadMore) {
         return;
      }

      if (this.fromSearchAct) {
         GiphyCenter searchCenter = this.giphyCenter;
         if (searchCenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
         }

         String keyword = this.keyword;

         // Kotlin function-reference wrapper whose receiver is this fragment; invoke unboxes the
         // page list and the two flags and passes them to appendGifResults.
         final class SearchResultCallback extends FunctionReferenceImpl implements Function3 {
            @Override
            public final Object invoke(Object listArg, Object firstLoadArg, Object successArg) {
               ArrayList list = (ArrayList) listArg;
               boolean isFirstLoad = (Boolean) firstLoadArg;
               boolean success = (Boolean) successArg;
               Intrinsics.checkNotNullParameter(list, "p1");
               GiphyCategoryFragment.appendGifResults((GiphyCategoryFragment) receiver, list, isFirstLoad, success);
               return Unit.INSTANCE;
            }

            SearchResultCallback(GiphyCategoryFragment fragment) {
               super(3, fragment, GiphyCategoryFragment.class, "onLoadMoreResult", "onLoadMoreResult(Ljava/util/ArrayList;ZZ)V", 0);
            }
         }

         Function3<ArrayList<GifModel>, Boolean, Boolean, Unit> callback = (Function3) new SearchResultCallback(this);
         Intrinsics.checkNotNullParameter(keyword, "keyword");
         GiphyPageInfo pageInfo = searchCenter.pageInfo;
         // After onRetry clears pageInfo, this is 0, so the first request starts at the beginning.
         long offset = pageInfo != null ? pageInfo.getOffset() : 0L;
         int searchMode = searchCenter.searchMode;
         searchCenter.load(searchMode == 1 ? GiphyApi.Endpoints.searchPrimary(searchCenter.category) : GiphyApi.Endpoints.search(searchCenter.category), keyword, offset, callback);
         return;
      }

      GiphyCenter trendingCenter = this.giphyCenter;
      if (trendingCenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
      }

      final class TrendingResultCallback extends FunctionReferenceImpl implements Function3 {
         @Override
         public final Object invoke(Object listArg, Object firstLoadArg, Object successArg) {
            ArrayList list = (ArrayList) listArg;
            boolean isFirstLoad = (Boolean) firstLoadArg;
            boolean success = (Boolean) successArg;
            Intrinsics.checkNotNullParameter(list, "p1");
            GiphyCategoryFragment.appendGifResults((GiphyCategoryFragment) receiver, list, isFirstLoad, success);
            return Unit.INSTANCE;
         }

         TrendingResultCallback(GiphyCategoryFragment fragment) {
            super(3, fragment, GiphyCategoryFragment.class, "onLoadMoreResult", "onLoadMoreResult(Ljava/util/ArrayList;ZZ)V", 0);
         }
      }

      Function3<ArrayList<GifModel>, Boolean, Boolean, Unit> callback = (Function3) new TrendingResultCallback(this);
      GiphyPageInfo pageInfo = trendingCenter.pageInfo;
      long offset = pageInfo != null ? pageInfo.getOffset() : 0L;
      int searchMode = trendingCenter.searchMode;
      // Trending requests send an empty keyword, because only search loads are filtered by the
      // query.
      trendingCenter.load(searchMode == 1 ? GiphyApi.Endpoints.searchPrimary(trendingCenter.category) : GiphyApi.Endpoints.trending(trendingCenter.category), "", offset, callback);
   }

   /**
    * Restarts paging from scratch. pageInfo is cleared so the next offset is 0, and canLoadMore is
    * set to true so loadMore2 does not return early. mediaList is emptied and the adapter
    * refreshed before loading, so the first page later triggers a full refresh in
    * appendGifResults.
    */
   @Override
   public final void onRetry() {
      GiphyCenter center = this.giphyCenter;
      if (center == null) {
         Intrinsics.throwUninitializedPropertyAccessException("giphyCenter");
      }

      center.pageInfo = null;
      center.canLoadMore = true;
      this.mediaList.clear();
      RecyclerView.Adapter adapter = this.getRecyclerView().getAdapter();
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      this.showLoading();
      this.loadMore2();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 14736 is the request code SearchClickListener uses to open the search screen, and -1 is
      // RESULT_OK.
      if (requestCode == 14736 && resultCode == -1 && data != null) {
         MediaModel item = (MediaModel) data.getParcelableExtra("selectItem");
         if (item != null) {
            // Linear search by id; the first item in mediaList with the same id wins, otherwise
            // the item from the result is used as is.
            Iterator iterator = ((Iterable) this.mediaList).iterator();
            Object element;
            do {
               if (!iterator.hasNext()) {
                  element = null;
                  break;
               }
               element = iterator.next();
            } while (!Intrinsics.areEqual(((MediaModel) element).getId(), item.getId()));

            MediaModel match = (MediaModel) element;
            this.handleItemClick(match != null ? match : item);
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.categoryType = arguments.getInt("type", 0);
         this.fromSearchAct = arguments.getBoolean("isFromSearchAct", false);
         // Fills the base-class downloadMode flag from the "isFromCollage" argument.
         this.downloadMode = arguments.getBoolean("isFromCollage", false);
      }

      // Built after the arguments are read, so it receives the category type; without arguments
      // that is 0.
      this.giphyCenter = new GiphyCenter(this.categoryType);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      FragmentActivity activity = this.getActivity();
      GiphySearchActivity searchActivity = activity instanceof GiphySearchActivity ? (GiphySearchActivity) activity : null;
      String query;
      if (searchActivity == null || (query = searchActivity.query) == null) {
         query = "";
      }
      this.keyword = query;

      boolean fromSearch = this.fromSearchAct;
      // Equivalent to "not from search, or query not blank": a search page with a blank query
      // stays unloaded.
      if (!fromSearch || fromSearch && !StringsKt.isBlank(query)) {
         this.onRetry();
      }
   }

   @Override
   public final void clearCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   /**
    * In search mode the item goes back to the host activity under "selectItem", the key
    * onActivityResult reads, with RESULT_OK, and the host then finishes; otherwise the base class
    * handles it.
    */
   @Override
   public final void handleItemClick(MediaModel item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (!this.fromSearchAct) {
         super.handleItemClick(item);
      } else {
         FragmentActivity activity = this.getActivity();
         if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("selectItem", (Parcelable) item);
            Unit unit = Unit.INSTANCE;
            activity.setResult(-1, intent);
         }

         FragmentActivity hostActivity = this.getActivity();
         if (hostActivity != null) {
            hostActivity.finish();
         }
      }
   }

   /**
    * Aspect ratio width / height, for example 480 x 270 gives about 1.78; if either side is 0 or
    * less the ratio is 1.0.
    */
   @Override
   public final float getItemRate(MediaModel item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int width = item.getWidth();
      int height = item.getHeight();
      float rate;
      if (width > 0 && height > 0) {
         float widthValue = (float) width;
         float heightValue = (float) height;
         rate = widthValue / heightValue;
      } else {
         rate = 1.0F;
      }

      return rate;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.gallery_giphy_fragment_giphy_category, container, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.clearCache();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte unused) {
         this();
      }
   }
}
