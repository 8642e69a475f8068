/*
 * Loads one page of items for a template category and turns them into MediaModel objects.
 * loadCategoryItems calls the material API on an IO thread and maps the TemplateItemList through
 * toMediaModelList. It delivers the result on the Android main thread through a
 * CategoryItemObserver, which calls the given callback. Each item is matched against a local media
 * record: with a usable record the model points at the local file, otherwise at the remote URL and
 * is marked for download.
 */
package unnamed;

import android.text.TextUtils;

import com.bradalio.gallery.model.GalleryDef;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class TemplateGalleryCategoryController
{
    public static final Companion Companion;

    static {
        Companion = new Companion((byte)0);
    }

    /**
     * Returns an empty list, never null, when itemList or its items are null. Null entries are
     * skipped, so the result can be shorter than the input.
     */
    public static final ArrayList toMediaModelList(final TemplateItemList itemList) {
        final ArrayList<MediaModel> list = new ArrayList<MediaModel>();
        if (itemList != null && itemList.items != null) {
            final ArrayList<TemplateItemList.Item> items = itemList.items;
            if (items != null) {
                for (final TemplateItemList.Item item : items) {
                    if (item != null) {
                        MediaModel imageMedia;
                        // The item URL decides whether the local record is looked up as a video or
                        // as an image.
                        if (TemplateFileHelper.isVideoUrl(item.url)) {
                            imageMedia = MediaDbFacade.getVideoMedia(item.url);
                        }
                        else {
                            imageMedia = MediaDbFacade.getImageMedia(item.url);
                        }
                        MediaModel.Builder builder2;
                        // A record with a non-empty path counts as already on disk: filePath is
                        // the local path and needDownload is false. The id, name, cover URL and
                        // duration still come from the item.
                        if (imageMedia != null && !TextUtils.isEmpty((CharSequence)imageMedia.getFilePath())) {
                            TemplateFileHelper.checkFile(TemplateFileHelper.toFile(imageMedia.getFilePath()));
                            final MediaModel.Builder builder = new MediaModel.Builder();
                            final MediaModel mediaModel2 = imageMedia;
                            builder2 = builder.sourceType(GalleryDef.getSourceType(mediaModel2.getFilePath())).id(FileIdUtils.getFileId(item.url)).name(item.name).filePath(mediaModel2.getFilePath()).netCoverUrl(item.coverUrl).needDownload(false).duration(item.duration);
                        }
                        else {
                            // With no usable local record, the remote URL itself becomes filePath
                            // and the model is marked as needing download.
                            final MediaModel.Builder builder3 = new MediaModel.Builder();
                            builder2 = builder3.sourceType(GalleryDef.getSourceType(item.url)).id(FileIdUtils.getFileId(item.url)).name(item.name).filePath(item.url).duration(item.duration).netCoverUrl(item.coverUrl).needDownload(true);
                        }
                        list.add(builder2.build());
                    }
                }
            }
        }
        return list;
    }

    /**
     * The arguments go to the API as they are; the fragment passes its category id, its current
     * page, and the configured description and label.
     */
    public final void loadCategoryItems(final String s, final int n, final String s2, final String s3, final Companion.CategoryItemCallback categoryItemCallback) {
        final Observable<TemplateItemList> observable = MaterialApi.Companion.getCategoryItemList(s, n, s2, s3);
        // Each step is null-checked. If the API returns no Observable, nothing is subscribed and
        // the callback is never called.
        if (observable != null) {
            final Observable<TemplateItemList> ioObservable = observable.subscribeOn(Schedulers.io());
            if (ioObservable != null) {
                final Observable mapped = ioObservable.map((Function)new Function() {
                    @Override
                    public final Object apply(final Object o) {
                        final TemplateItemList itemList = (TemplateItemList)o;
                        return toMediaModelList(itemList);
                    }
                });
                if (mapped != null) {
                    final Observable mainObservable = mapped.observeOn(AndroidSchedulers.mainThread());
                    if (mainObservable != null) {
                        mainObservable.subscribe((Observer)new CategoryItemObserver(categoryItemCallback));
                    }
                }
            }
        }
    }
    
    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final byte b) {
            this();
        }

        public interface CategoryItemCallback
        {
            void onError(final String p0);
            
            void onSuccess(final ArrayList<MediaModel> p0);
        }
    }
}
