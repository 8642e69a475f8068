package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvanex.mobile.component.utils.mvp.BaseController;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the device's media for a gallery view: all media of one type in date sections, the folder
 * groups for the folder popup, and the Facebook/Instagram groups once those sources are signed in.
 * includeGif lets GIF files through the media-store query.
 */
public final class GalleryRepository extends BaseController<MediaGroupView> {

    public MediaGroupItem facebookGroup;
    public MediaGroupItem instagramGroup;
    private final boolean includeGif;
    private final List<MediaGroupItem> groupItems = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaGroupLoader mediaLoader;

    public GalleryRepository(MediaGroupView view, boolean includeGif) {
        super(view);
        this.includeGif = includeGif;
    }

    /**
     * Loads every item of sourceType (0 video, 1 photo, 3 both) in date sections after delayMs and
     * shows it. The folder groups are loaded once as well.
     */
    public void loadMedia(final Context context, final int sourceType, long delayMs) {
        if (context == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMvpView() == null) {
                    return;
                }
                mediaLoader = new MediaGroupLoader(new MediaGroupLoader.Callback() {
                    @Override
                    public void onLoaded(List<MediaEntity<MediaModel>> list) {
                        if (getMvpView() != null) {
                            getMvpView().showMediaGroups(list);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (getMvpView() != null) {
                            getMvpView().showMediaGroups(new ArrayList<MediaEntity<MediaModel>>());
                        }
                    }
                });
                mediaLoader.loadMediaGroups(context, sourceType, includeGif);
                loadGroups(context, sourceType);
            }
        }, delayMs);
    }

    /** Loads the folder groups (the folder popup's) unless they are loaded, then shows them on the view. */
    public void loadGroups(Context context, int sourceType) {
        if (!groupItems.isEmpty()) {
            return;
        }
        Single.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .map(new ContextFunction(this, sourceType, context))
                .map(new ContextItemFunction(this, sourceType, context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object groups) {
                        groupItems.clear();
                        groupItems.addAll((List<MediaGroupItem>) groups);
                        if (getMvpView() != null) {
                            getMvpView().showGroupItems(getGroupItems());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLogger.log("GalleryRepository", "group load failed: " + e);
                    }
                });
    }

    /**
     * The loader of the device's media of sourceType, grouped by folder.
     */
    static MediaStoreGroupLoader getItem(GalleryRepository owner, int sourceType, Context context) {
        GalleryGlobals.cameraReady = owner.includeGif;
        MediaStoreGroupLoader loader = new MediaStoreGroupLoader();
        loader.mode = BrowseMode.MODE_FOLDER;
        loader.load(context, sourceType == 0 ? MediaKind.VIDEO : sourceType == 1 ? MediaKind.PHOTO : MediaKind.PHOTO_AND_VIDEO);
        return loader;
    }

    /**
     * The loader's non-empty folder groups in display order.
     */
    static List<MediaGroupItem> getGroupItem(GalleryRepository owner, int sourceType, Context context, MediaStoreGroupLoader loader) {
        List<MediaGroupItem> groups = new ArrayList<>();
        int count = loader.getGroupCount();
        for (int i = 0; i < count; i++) {
            MediaGroupItem group = loader.getGroupAt(i);
            if (group != null && group.mediaItemList != null && !group.mediaItemList.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * The items of one group of sourceType (0 video, 1 photo, 3 both), each model of its own item's
     * type, in date sections: a header (type 1) per day, the items (type 2), and an end marker (type 3).
     */
    static List<MediaEntity<MediaModel>> getMediaGroup(GalleryRepository owner, Context context, int sourceType, MediaGroupItem group) {
        List<MediaEntity<MediaModel>> entities = new ArrayList<>();
        MediaStoreGroupLoader byDate = new MediaStoreGroupLoader();
        byDate.mode = BrowseMode.MODE_DATE;
        byDate.refreshGroup(context, group);
        int count = byDate.getGroupCount();
        for (int i = 0; i < count; i++) {
            MediaGroupItem day = byDate.getGroupAt(i);
            if (day == null || day.mediaItemList == null) {
                continue;
            }
            MediaEntity<MediaModel> header = new MediaEntity<>(null, 1, day.strGroupDisplayName);
            boolean any = false;
            for (ExtMediaItem item : day.mediaItemList) {
                int itemType = item.mediaType == MediaItemType.MEDIA_TYPE_VIDEO ? 0 : 1;
                if (itemType == sourceType || sourceType == 3) {
                    if (!any) {
                        entities.add(header);
                        any = true;
                    }
                    entities.add(new MediaEntity<>(new MediaModel.Builder().sourceType(itemType).filePath(item.path).duration(item.duration).build(), 2, ""));
                }
            }
        }
        if (!entities.isEmpty()) {
            entities.add(new MediaEntity<MediaModel>(null, 3, null));
        }
        return entities;
    }

    /**
     * The folder groups, then a Facebook and an Instagram entry: a sign-in entry (flag -1001 or
     * -1002) until that source has been loaded, then an entry with flag -1 that stands for it.
     */
    public List<MediaGroupItem> getGroupItems() {
        List<MediaGroupItem> list = new ArrayList<>(groupItems);
        list.add(sourceEntry("Facebook", facebookGroup, -1001));
        list.add(sourceEntry("Instagram", instagramGroup, -1002));
        return list;
    }

    private static MediaGroupItem sourceEntry(String name, MediaGroupItem loaded, long signInFlag) {
        MediaGroupItem entry = new MediaGroupItem();
        entry.strGroupDisplayName = name;
        entry.strParentPath = "";
        entry.setlFlag(loaded != null ? -1 : signInFlag);
        return entry;
    }

    /**
     * Signs in to and loads a social source: 28 Facebook, 31 Instagram. The loaded albums become one
     * group, and the view is told about it.
     */
    public void requestSource(final int sourceId) {
        if (getMvpView() == null) {
            return;
        }
        Activity activity = getMvpView().getActivity();
        MediaLoaderManager manager = MediaLoaderManager.getInstance();
        manager.listener = new MediaLoadListener() {
            @Override
            public void onMediaLoaded(List<MediaGroupItem> albums) {
                MediaGroupItem group = new MediaGroupItem();
                group.strGroupDisplayName = sourceId == 31 ? "Instagram" : "Facebook";
                group.strParentPath = "";
                group.mediaItemList = new ArrayList<>();
                if (albums != null) {
                    for (MediaGroupItem album : albums) {
                        if (album != null && album.mediaItemList != null) {
                            group.mediaItemList.addAll(album.mediaItemList);
                        }
                    }
                }
                if (sourceId == 31) {
                    instagramGroup = group;
                } else {
                    facebookGroup = group;
                }
                if (getMvpView() != null) {
                    getMvpView().showGroupItem(group);
                }
            }
        };
        manager.startSource(sourceId, activity, null, null);
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        if (mediaLoader != null) {
            mediaLoader.disposables.clear();
        }
    }

    /**
     * Shows a loaded group's media on the repository's view.
     */
    public static final class GalleryRepositoryObserver implements SingleObserver<Object> {
        private final GalleryRepository owner;

        public GalleryRepositoryObserver(GalleryRepository owner) {
            this.owner = owner;
        }

        @Override
        public void onSubscribe(Disposable d) {
            owner.disposables.add(d);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Object list) {
            if (owner.getMvpView() != null) {
                owner.getMvpView().showMediaGroups((List<MediaEntity<MediaModel>>) list);
            }
        }

        @Override
        public void onError(Throwable e) {
            DebugLogger.log("GalleryRepository", "group media load failed: " + e);
        }
    }
}
