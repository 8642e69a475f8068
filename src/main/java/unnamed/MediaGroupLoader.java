/*
 * Loads device media on io threads, then turns it into a flat list of group headers and media
 * entries. loadGroups queries a MediaStoreGroupLoader and treats a missing or empty root group as
 * an error, so the query is retried. loadMediaGroups then regroups the root group by date and
 * keeps only items matching sourceType. Empty headers are dropped, and a trailing entry of type 3
 * is appended to any non-empty list. The result or a failure reaches the optional Callback on the
 * main thread. Each subscription is added to disposables.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.component.utils.rx.RetryWithDelay;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads media groups (albums/categories) from the gallery source
 * and transforms them into a flat list of {@link MediaEntity} items.
 */
public final class MediaGroupLoader {

   /**
    * Receives each loadMediaGroups subscription in onSubscribe, so repeated loads accumulate here.
    */
   @NotNull
   CompositeDisposable disposables;

   /**
    * Written on an io thread inside the mapping step and holds the loader from the latest
    * successful query; reads from other threads are not synchronised.
    */
   @Nullable
   MediaStoreGroupLoader selectedGroup;

   /**
    * May be null, in which case results and failures are silently dropped.
    */
   @Nullable
   MediaGroupLoader.Callback callback;

   public MediaGroupLoader(@Nullable MediaGroupLoader.Callback callback) {
      this.callback = callback;
      this.disposables = new CompositeDisposable();
   }

   /**
    * Each retry resubscribes the whole chain, so the media query runs again rather than reusing
    * the empty result.
    */
   private Observable<MediaStoreGroupLoader> loadGroups(final Context context, int sourceType) {
      return Observable.just(true)
              .subscribeOn(Schedulers.io())
              .delay(0, TimeUnit.MILLISECONDS)
              .observeOn(Schedulers.io())
              .map(new MediaQueryFactory(this, sourceType, context))
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .doOnNext(new Consumer() {
                 @Override
                 public final void accept(Object params) throws Exception {
                    MediaGroupItem rootGroup = ((MediaStoreGroupLoader) params).rootGroup;
                    if (rootGroup == null || rootGroup.mediaItemList == null || rootGroup.mediaItemList.size() == 0) {
                       // Throwing here is what drives retryWhen; once RetryWithDelay stops
                       // retrying, the error reaches the subscriber's onError.
                       throw Exceptions.propagate(new RuntimeException("media data empty,please retry!"));
                    }
                 }
              })
              .retryWhen(new RetryWithDelay(15, 100));
   }

   public void loadMediaGroups (final Context context, final int sourceType, boolean cameraReady) {

      // Stored globally before any loading starts, so it is already set while the query runs.
      GalleryGlobals.cameraReady = cameraReady;

      loadGroups(context, sourceType)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<MediaStoreGroupLoader, List<MediaEntity<MediaModel>>>() {
               @Override
               @NotNull
               public List<MediaEntity<MediaModel>> apply(MediaStoreGroupLoader mediaLoader) {
                  selectedGroup = mediaLoader;
                  MediaGroupItem retGroup = selectedGroup.rootGroup;
                  // A separate loader in date mode rebuilds the groups from the root group; the
                  // groups it produces, not the loaded ones, are what get flattened.
                  MediaStoreGroupLoader mediaLoader3random = new MediaStoreGroupLoader();
                  mediaLoader3random.mode = BrowseMode.MODE_DATE;
                  List mediaEntityList = (List)(new ArrayList());
                  mediaLoader3random.refreshGroup(context, retGroup);
                  int gpCount = mediaLoader3random.getGroupCount();

                  for(int loopIdx = 0; loopIdx < gpCount; ++loopIdx) {
                     retGroup = mediaLoader3random.getGroupAt(loopIdx);
                     // Null groups and groups with no items are skipped entirely, so they add no
                     // header.
                     if (retGroup != null && retGroup.mediaItemList != null && !retGroup.mediaItemList.isEmpty()) {
                        List list = retGroup.mediaItemList;
                        // group header entry
                        MediaEntity refMediaEntity = new MediaEntity(null, 1, retGroup.strGroupDisplayName);
                        mediaEntityList.add(refMediaEntity);

                        boolean isNotEmpty = false;
                        Iterator iterMidaItem = list.iterator();

                        while (iterMidaItem.hasNext()) {
                           Object obj = iterMidaItem.next();
                           ExtMediaItem mdlItem = (ExtMediaItem)obj;
                           // source type 0 keeps videos, 1 keeps everything else, 3 (all) keeps both; each
                           // model gets its own item's type
                           int itemType = mdlItem.mediaType == MediaItemType.MEDIA_TYPE_VIDEO ? 0 : 1;
                           // Example: with sourceType 1, a group holding only two videos gets its
                           // header added, keeps no items, and the check below removes that header
                           // again.
                           if (itemType == sourceType || sourceType == 3) {
                              mediaEntityList.add(new MediaEntity(new MediaModel.Builder().sourceType(itemType).filePath(mdlItem.path).duration(mdlItem.duration).build(), 2, ""));
                              isNotEmpty = true;
                           }
                        }

                        // No header stays in the list without at least one entry of type 2 after
                        // it.
                        if (!isNotEmpty) {
                           mediaEntityList.remove(refMediaEntity);
                        }
                     }
                  }

                  // An empty result gets no trailing entry, so onLoaded can receive an empty list.
                  if (!mediaEntityList.isEmpty()) {
                     mediaEntityList.add(new MediaEntity<>(null, 3, null));
                  }

                  return (List)mediaEntityList;
               }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Observer<? super List<MediaEntity<MediaModel>>>) new Observer<List<MediaEntity<MediaModel>>>() {
               public void onComplete() {
               }

               // The callback receives no error detail; it only learns that loading failed,
               // including after retries have run out.
               public void onError(@NotNull Throwable e) {
                  if (MediaGroupLoader.this.callback != null) {
                     MediaGroupLoader.Callback callback = MediaGroupLoader.this.callback;
                     String msg = e.getMessage();
                     callback.onFailure();
                  }
               }

               public void onNext(List<MediaEntity<MediaModel>> mediaMoudules) {
                  if (MediaGroupLoader.this.callback != null) {
                     MediaGroupLoader.this.callback.onLoaded(mediaMoudules);
                  }
               }

               public void onSubscribe(Disposable d) {
                  MediaGroupLoader.this.disposables.add(d);
               }
            });

   }

   /**
    * Both methods are called on the Android main thread.
    */
   public interface Callback {
      /**
       * Called with the loaded media list.
       *
       * @param medlModules models of media loaded
       */
      void onLoaded(@NotNull List<MediaEntity<MediaModel>> medlModules);

      void onFailure();
   }
}
