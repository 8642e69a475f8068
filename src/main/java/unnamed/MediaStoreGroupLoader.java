/*
 * Loads rows from the platform MediaStore and sorts them into groups in groupMap: one per local
 * day, one per shortened folder path, or a single group, depending on mode. load clears the map
 * and queries one or two content URIs through loadMediaInto, which reads each row with
 * readMediaItem, filters it with isValidItem and files it with getOrCreateGroup. It then sorts
 * each group's items. It also builds rootGroup, a virtual group filled by a separate flat query.
 * Readers use getGroups, getGroupAt and getGroupCount, which lock the instance and order group
 * keys lazily through ensureSorted.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaFileUtils;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class MediaStoreGroupLoader {

    private final static String TAG = "qkq";

    /**
     * Grouping strategy read by getOrCreateGroup and passed to the group comparator; load switches
     * it to MODE_ALL for AUDIO, and nothing here switches it back.
     */
    public int mode = BrowseMode.MODE_FOLDER;
    /**
     * Kind of the last load call; loadMediaInto filters rows against it.
     */
    public MediaKind mediaType = MediaKind.PHOTO_AND_VIDEO;

    /**
     * Number of leading path segments shortenPath keeps, counting the empty segment before the
     * first slash; stays 2 only if the constructor's derivation fails or the root is empty.
     */
    private int pathDepth = 2;
    /**
     * Key meaning depends on mode: 1 for the single MODE_ALL group, local day start plus one for
     * MODE_DATE, and creation order 1, 2, 3 for folder groups.
     */
    public Map<Long, MediaGroupItem> groupMap = Collections.synchronizedMap(new HashMap<Long, MediaGroupItem>()); // keyed by group timestamp
    public MediaGroupItem rootGroup; // fake root

    /**
     * Size of the last flat VIDEO list built by queryMediaItems; static, so shared by every
     * instance and overwritten by each query.
     */
    public static int videoCount;

    public static int photoCount;

    /**
     * groupMap keys in display order, rebuilt by ensureSorted; load resets it to null so the next
     * reader re-sorts.
     */
    public Long[] sortedKeys = null;
    private String cameraPath = null;
    private String cameraPathAlt = null;
    private boolean initialized = false;
    private MediaLoaderObserver observer;
    private static Map<MediaKind, Object> cacheMap = new HashMap<MediaKind, Object>();

    public MediaStoreGroupLoader() {
        super();

        try {
            String strPrimaryRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!TextUtils.isEmpty(strPrimaryRoot)) {
                // Example: a root of /storage/emulated/0 splits into four pieces, the first one
                // empty, so pathDepth becomes 6 and shortenPath keeps the root plus two folder
                // levels.
                pathDepth = strPrimaryRoot.split("/").length + 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns a localized album name for a group's parent path, or null when the context is null,
     * the path is not a known folder, or the resource lookup throws. The path must match a key
     * exactly, trailing slash included.
     */
    private static String getFolderName(Context context, String path) {
        if (context == null) {
            return null;
        }

        // The table is filled only while AlbumNameCache.pathNameMap is null, so later calls reuse
        // the roots seen on the first fill.
        if (AlbumNameCache.pathNameMap == null) {
            AlbumNameCache.pathNameMap = new HashMap<String, Integer>();

            String mainPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera/";
            AlbumNameCache.pathNameMap.put(mainPath, R.string.gallery_str_camera_album_title);

            String path0 = StorageRoots.getPrimaryRoot();
            String path1 = StorageRoots.getSecondaryRoot();

            String[] paths = new String[] {path0, path1};
            for (String path2 : paths) {
                if (path2 == null) {
                    continue;
                }

                String baseRoot = path2;
                AlbumNameCache.pathNameMap.put(baseRoot + File.separator + GalleryGlobals.tempPath, R.string.xiaoying_str_cam_xiaoying_camera_record_path_name);
                AlbumNameCache.pathNameMap.put(baseRoot + "/Vlook/camera/", R.string.xiaoying_str_com_vlook_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/Android/data/com.yixia.videoeditor/", R.string.xiaoying_str_com_miaopai_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/Android/data/com.tencent.weishi/", R.string.xiaoying_str_com_weishi_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/Android/data/com.tudou.android/", R.string.xiaoying_str_com_tudou_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/tencent/MicroMsg/", R.string.xiaoying_str_com_wechat_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/DCIM/teldedex/", R.string.xiaoying_str_com_myxiaoying_path_name);
                AlbumNameCache.pathNameMap.put(baseRoot + "/DCIM/VideoMakerMaster/", R.string.xiaoying_str_com_myxiaoying_path_name);
                AlbumNameCache.pathNameMap.put(baseRoot + "/gifshow/.cache/", R.string.xiaoying_str_com_gifshow_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/gifshow/", R.string.xiaoying_str_com_gifshow_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/weishi/videos/", R.string.xiaoying_str_com_weishi_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/youku/paike/", R.string.xiaoying_str_com_youkupaike_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/tudou/Video/", R.string.xiaoying_str_com_tudou_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/QIYIVideo/", R.string.xiaoying_str_com_iqiyi_video_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/MTXX/", R.string.xiaoying_str_com_meituxx_camera_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/photowonder/", R.string.xiaoying_str_com_photowonder_camera_path_name_notrans);
                AlbumNameCache.pathNameMap.put(baseRoot + "/MomanCamera/MomentCam_Drawing/", R.string.xiaoying_str_com_momentcam_camera_path_name_notrans);
            }
        }

        Map<String, Integer> folderNameMap = AlbumNameCache.pathNameMap;
        Integer strResId = folderNameMap != null ? folderNameMap.get(path) : null;
        String albumName = null;
        if (strResId != null) {
            try {
                albumName = context.getString(strResId);
            } catch (Exception e) {
                Logger.log("MediaManager", "find name resource error");
            }
        }

        return albumName;
    }

    /**
     * Opens a newest-first cursor on one of three external media URIs, filtered by MIME type, with
     * id, title, path and date at positions 0 to 3 as readMediaItem expects. Returns null for a
     * null argument or when the query throws; any other URI gets no projection or filter.
     */
    private static Cursor queryCursor(Context context, Uri storageUri) {
        if (context == null || storageUri == null) {
            return null;
        }

        Cursor cursor = null;
        String[] dbColomn = null;
        String sortOrder = "date_modified desc";
        String selection = null;
        MediaKind type;
        if (storageUri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            dbColomn = new String[]{BaseColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION};
            type = MediaKind.VIDEO;
            selection = buildSelection(type);
        } else if (storageUri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            dbColomn = new String[]{BaseColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED};
            selection = buildSelection(MediaKind.PHOTO);
            // Images sort by capture time, and their position 3 column is DATE_TAKEN, which
            // readMediaItem stores as the item date.
            sortOrder = "datetaken desc";
        } else if (storageUri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            dbColomn = new String[]{BaseColumns._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DATE_MODIFIED, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.ARTIST};
            type = MediaKind.AUDIO;
            selection = buildSelection(type);
        }

        if (!TextUtils.isEmpty(selection)) {
            selection = "(" + selection + ")";
        }

        try {
            cursor = context.getContentResolver().query(storageUri, dbColomn, selection, null, sortOrder);
        } catch (Exception e) {
        }

        return cursor;
    }

    /**
     * call this method after cursor.moveToNext();
     */
    private static ExtMediaItem readMediaItem(Cursor cursor, MediaItemType nType) {
        if (cursor == null) {
            return null;
        }

        // Columns 0 to 3 are read by position, so the projection order decides which date lands in
        // item.date; the optional columns are read by name and left unset when absent.
        ExtMediaItem item = new ExtMediaItem();
        item.mediaType = nType;
        item.mediaId = cursor.getInt(0);
        item.title = cursor.getString(1);
        item.displayTitle = item.title;
        item.path = cursor.getString(2);
        item.date = cursor.getLong(3);
        // Values of ten digits or fewer are taken as seconds: 1500000000 becomes 1500000000000,
        // while a 13-digit millisecond value is kept.
        if (String.valueOf(item.date).length() <= 10) {
            item.date *= 1000;
        }
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        if (durationIndex >= 0) {
            item.duration = cursor.getLong(durationIndex);
        }
        int artistIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
        if (artistIndex >= 0) {
            item.artist = cursor.getString(artistIndex);
        }

        int flagIndex = cursor.getColumnIndex("flag");
        if (flagIndex >= 0) {
            item.lFlag = cursor.getInt(flagIndex);
        }

        int fromtypeIndex = cursor.getColumnIndex("from_type");
        if (fromtypeIndex >= 0) {
            item.nFromtype = cursor.getInt(fromtypeIndex);
        }

        int miscIndex = cursor.getColumnIndex("misc");
        if (miscIndex >= 0) {
            item.strMisc = cursor.getString(miscIndex);
        }

        return item;
    }

    /**
     * Appends each valid row of one content URI to the given map and stamps the item with its
     * group's key; for PHOTO_AND_VIDEO, load calls it twice into the same map, so groups can mix
     * images and videos.
     */
    private void loadMediaInto(Context context, Uri storageFolderUri, Map<Long, MediaGroupItem> groupMap) {
        initPaths();

        Cursor cursor = queryCursor(context, storageFolderUri);
        if (cursor != null) {
            // Only the video and image URIs map to a specific item type.
            MediaItemType nType = storageFolderUri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? MediaItemType.MEDIA_TYPE_VIDEO : (storageFolderUri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? MediaItemType.MEDIA_TYPE_IMAGE : MediaItemType.MEDIA_TYPE_UNKNOWN);
            try {
                while (cursor.moveToNext()) {
                    ExtMediaItem item = readMediaItem(cursor, nType);
                    // Filters against the mediaType field set by load, not against the URI being
                    // read.
                    if (isValidItem(item, mediaType)) {
                        MediaGroupItem group = getOrCreateGroup(context, groupMap, item);
                        if (group != null) {
                            item.lGroupKey = group.lGroupTimestamp;
                            group.add(item);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    private static boolean isGifPath(String path) {
        // Matches ".gif" anywhere in the path, ignoring case. Such items are excluded only while
        // GalleryGlobals.cameraReady is false.
        return path.toLowerCase().contains(".gif") && !GalleryGlobals.cameraReady;
    }

    /**
     * Cuts a path to its first pathDepth segments, one more under /Android/data/, ending with a
     * slash. With pathDepth 6, /storage/emulated/0/DCIM/Camera/a.jpg gives segments "", storage,
     * emulated, 0, DCIM, Camera, a.jpg, and the first six give /storage/emulated/0/DCIM/Camera/.
     * Deeper files fold into that ancestor.
     */
    private String shortenPath(String path) {
        if (path == null) {
            return "";
        }

        int offset = 0;
        if (path.contains("/Android/data/")) {
            offset = 1;
        }

        List<String> pathSegs = new ArrayList<String>();
        File file = new File(path);
        while (file != null) {
            // Inserting at the front puts segments in root-to-file order; the root's empty name
            // produces the leading slash.
            pathSegs.add(0, file.getName());
            file = file.getParentFile();
        }

        int maxSegIndex = pathDepth + offset;
        // Capping at size minus one always drops the file name.
        maxSegIndex = Math.min(maxSegIndex, pathSegs.size() - 1);
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < maxSegIndex; ++i) {
            buffer.append(pathSegs.get(i)).append("/");
        }
        return buffer.toString();
    }

    /**
     * Returns a MIME where clause for PHOTO, VIDEO or AUDIO, and null for PHOTO_AND_VIDEO, which
     * leaves a query unfiltered.
     */
    private static String buildSelection(MediaKind mediaType) {
        String selection = null;
        switch (mediaType) {
            case PHOTO: {
                selection = buildMimeSelection(MimeTypeUtils.getImageMimeTypes());
            }
            break;
            case VIDEO: {
                selection = buildMimeSelection(MimeTypeUtils.getVideoMimeTypes());
            }
            break;
            case AUDIO: {
                selection = buildMimeSelection(MimeTypeUtils.getAudioMimeTypes());
            }
            break;
            default:
                break;
        }

        return selection;
    }

    /**
     * Joins one equality test per MIME type with OR inside parentheses: image/jpeg and image/png
     * give (mime_type = 'image/jpeg' OR mime_type = 'image/png').
     */
    private static String buildMimeSelection(String[] mimeTypes) {
        StringBuilder buffer = new StringBuilder();
        String mimeTypeColumn = MediaStore.Images.ImageColumns.MIME_TYPE;
        buffer.append("(");
        for (String mimeType : mimeTypes) {
            // A length above one means a term already follows the opening parenthesis, so the
            // first term gets no OR.
            if (buffer.length() > 1) {
                buffer.append(" OR ");
            }
            buffer.append(mimeTypeColumn).append(" = '").append(mimeType).append("'");
        }

        buffer.append(")");

        return buffer.toString();
    }

    /**
     * Accepts an item only if it is non-null, has a non-empty path, passes isGifPath, lies outside
     * the music folder unless mediaType is AUDIO, and passes MediaFileUtils.isValidFile; the
     * string checks run first, and later checks are skipped once one fails.
     */
    private static boolean isValidItem(ExtMediaItem item, MediaKind mediaType) {
        boolean isVaild = item != null;
        if (isVaild) {
            isVaild = !TextUtils.isEmpty(item.path);

            if (isVaild) {
                isVaild = !isGifPath(item.path);
            }

            // skip QQ Music files unless loading audio
            if (isVaild && mediaType != MediaKind.AUDIO) {
                if (item.path.contains("/qqmusic/")) {
                    isVaild = false;
                }
            }

            if (isVaild) {
                isVaild = MediaFileUtils.isValidFile(item.path);
            }
        }
        return isVaild;
    }

    /**
     * Rebuilds all groups and rootGroup for one kind under the instance lock and always returns
     * true. The map is cleared in place, so outside references to groupMap see the new contents.
     */
    public boolean load(Context context, MediaKind kind) {
        synchronized (MediaStoreGroupLoader.this) {
            long ts = System.currentTimeMillis();
            mediaType = kind;

            Map<Long, MediaGroupItem> gMap = groupMap;
            gMap.clear();
            sortedKeys = null;

            // The switch to MODE_ALL stays in effect for later loads of other kinds.
            if (kind == MediaKind.AUDIO) {
                mode = BrowseMode.MODE_ALL;
            }

            MediaKind f = mediaType;

            initPaths();

            // A new root on every call. For PHOTO, VIDEO and PHOTO_AND_VIDEO it holds a flat list
            // from a second query; for AUDIO it gets no list, name or browse type.
            rootGroup = new MediaGroupItem();
            rootGroup.setVirtualFile(true);
            rootGroup.strParentPath = "";

            if (f != null) {
                switch (f) {
                    case PHOTO: {
                        loadMediaInto(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gMap);
                        rootGroup.setBrowseType(MediaKind.PHOTO);
                        rootGroup.strGroupDisplayName = context.getString(R.string.xiaoying_str_com_gallery_recent_image_folder);
                        rootGroup.mediaItemList = queryMediaItems(context, MediaKind.PHOTO);
                    }
                    break;

                    case VIDEO: {
                        loadMediaInto(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gMap);

                        rootGroup.setBrowseType(MediaKind.VIDEO);
                        rootGroup.strGroupDisplayName = context.getString(R.string.xiaoying_str_com_gallery_recent_video_folder);
                        rootGroup.mediaItemList = queryMediaItems(context, MediaKind.VIDEO);
                    }
                    break;

                    case AUDIO: {
                        loadMediaInto(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, gMap);
                    }
                    break;

                    case PHOTO_AND_VIDEO: {
                        loadMediaInto(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gMap);
                        loadMediaInto(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gMap);
                        // Photos come first and videos after them, each newest first, not merged
                        // by date.
                        rootGroup.mediaItemList = queryMediaItems(context, MediaKind.PHOTO);
                        rootGroup.mediaItemList.addAll(queryMediaItems(context, MediaKind.VIDEO));
                    }
                    break;
                }
            }

            sortGroups(gMap);

            Logger.log(TAG, "Init, cost:" + (System.currentTimeMillis() - ts));
        }

        return true;
    }

    /**
     * Builds a flat, newest-first list of valid PHOTO or VIDEO items apart from groupMap and
     * records its size in photoCount or videoCount. Other kinds return null; a null context gives
     * an empty list and a count of zero.
     */
    private static ArrayList<ExtMediaItem> queryMediaItems(final Context context, final MediaKind kind) {
        if (kind == null) {
            return null;
        }

        Cursor cursor = null;
        String[] dbColomn = null;
        Uri type = null;
        ExtMediaItem item = null;

        switch (kind) {
            case VIDEO:
                type = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                dbColomn = new String[]{BaseColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION};
                break;

            case PHOTO:
                type = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                dbColomn = new String[]{BaseColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
                break;
        }

        if (kind == null || type == null) {
            return null;
        }

        ArrayList<ExtMediaItem> data = new ArrayList<ExtMediaItem>();

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            String selection = buildSelection(kind);
            String orderBy = MediaStore.Video.VideoColumns.DATE_TAKEN + " desc";

            try {
                cursor = contentResolver.query(type, dbColomn, selection, null, orderBy);
                while (cursor != null && cursor.moveToNext()) {
                    try {
                        // Photos take DATE_TAKEN from position 3 and videos take DATE_MODIFIED, so
                        // the two kinds carry dates from different columns.
                        item = readMediaItem(cursor, kind == MediaKind.VIDEO ? MediaItemType.MEDIA_TYPE_VIDEO : MediaItemType.MEDIA_TYPE_IMAGE);

                        if (isValidItem(item, kind)) {
                            data.add(item);
                        }
                    } catch (IllegalStateException e) {
                        Logger.log(TAG, "cursor exception" + e);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        int count = data.size();
        if (MediaKind.PHOTO == kind) {
            photoCount = count;
        } else if (MediaKind.VIDEO == kind) {
            videoCount = count;
        }

        return data;
    }

    /**
     * Sorts each group's items with GroupMediaItemComparator, and only when the map holds two or
     * more groups; always returns true.
     */
    private boolean sortGroups(Map<Long, MediaGroupItem> groups) {
        if (groups.size() <= 1) {
            return true;
        }

        Iterator<Map.Entry<Long, MediaGroupItem>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MediaGroupItem> entry = it.next();
            MediaGroupItem group = entry.getValue();
            if (group != null && group.mediaItemList != null && group.mediaItemList.size() > 1) {
                Collections.sort(group.mediaItemList, new GroupMediaItemComparator());
            }
        }
        return true;
    }

    /**
     * Returns the group at a position in comparator order, or null outside 0 to size minus 1; the
     * range is checked against the live map before ensureSorted.
     */
    public final MediaGroupItem getGroupAt(int position) {
        synchronized (MediaStoreGroupLoader.this) {
            if (groupMap == null || position < 0 || position >= groupMap.size()) {
                return null;
            }
            ensureSorted();
            return groupMap.get(sortedKeys[position]);
        }
    }

    /**
     * Rebuilds sortedKeys with MediaGroupComparator only when it is null or its length differs
     * from the map size, so a change that keeps the group count reuses the cached order. Takes no
     * lock itself; getGroupAt and getGroups call it while holding the instance lock.
     */
    public final void ensureSorted() {
        if (sortedKeys == null || sortedKeys.length != groupMap.size()) {
            Set<Long> keys = groupMap.keySet();
            List<Long> sortedKeySet = Arrays.asList(keys.toArray(new Long[keys.size()]));
            Collections.sort(sortedKeySet, new MediaGroupComparator(groupMap, mode, cameraPath));
            sortedKeys = sortedKeySet.toArray(new Long[sortedKeySet.size()]);
        }
    }

    /**
     * Computes the camera folder path from the primary root and GalleryGlobals.tempPath once per
     * instance; cameraPathAlt is set only for a non-empty root.
     */
    private void initPaths() {
        if (initialized) {
            return;
        }

        String primaryRoot = StorageRoots.getPrimaryRoot();

        this.cameraPath = new File(primaryRoot + File.separator + GalleryGlobals.tempPath).getAbsolutePath();
        if (!TextUtils.isEmpty(primaryRoot)) {
            this.cameraPathAlt = new File(primaryRoot + File.separator + GalleryGlobals.tempPath).getAbsolutePath();
        }

        initialized = true;
    }

    /**
     * Finds or creates the group for one item under the current mode and stores new groups in the
     * given map; returns null only for a null map or item.
     */
    private MediaGroupItem getOrCreateGroup(Context context, Map<Long, MediaGroupItem> groupMap, ExtMediaItem item) {
        if (groupMap == null || item == null) {
            return null;
        }

        MediaGroupItem group = null;

        if (mode == BrowseMode.MODE_ALL) {
            group = groupMap.get(1L);
            if (group == null) {
                group = new MediaGroupItem();
                group.lGroupTimestamp = 1;
                group.mediaItemList = new ArrayList<ExtMediaItem>();
                group.strGroupDisplayName = "";
                groupMap.put(group.lGroupTimestamp, group);
            }
        } else if (mode == BrowseMode.MODE_DATE) {
            int timeOffset = TimeZone.getDefault().getRawOffset();
            // one group per local calendar day
            final long groupKey = (item.date + timeOffset) / 86400000L * 86400000L + 1;
            group = groupMap.get(groupKey);
            if (group == null) {
                group = new MediaGroupItem();
                group.lGroupTimestamp = groupKey;
                group.mediaItemList = new ArrayList<ExtMediaItem>();
                // Removing the offset gives local midnight as an instant, which java.sql.Date
                // prints as yyyy-mm-dd.
                group.strGroupDisplayName = new Date(group.lGroupTimestamp - timeOffset).toString();
                groupMap.put(group.lGroupTimestamp, group);
            }
        } else {
            String pathKey = shortenPath(item.path);
            String camKey = cameraPath;
            // Folder keys equal to either camera path are merged under cameraPath.
            if (pathKey.equals(camKey) || pathKey.equals(cameraPathAlt)) {
                pathKey = camKey;
            }

            // find an existing group with the same parent path
            group = null;
            if (groupMap != null && groupMap.size() > 0) {
                Iterator<Map.Entry<Long, MediaGroupItem>> iter = groupMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Long, MediaGroupItem> entry = iter.next();
                    MediaGroupItem g = entry.getValue();
                    if (pathKey.compareToIgnoreCase(g.strParentPath) == 0) {
                        group = g;
                        break;
                    }
                }
            }

            if (group == null) {
                group = new MediaGroupItem();
                group.mediaItemList = new ArrayList<ExtMediaItem>();
                group.strParentPath = pathKey;
                String strDispName = MediaStoreGroupLoader.getFolderName(context, group.strParentPath);
                if (TextUtils.isEmpty(strDispName)) {
                    String strTmp = group.strParentPath;
                    String strFolderName = "";
                    if (strTmp != null) {
                        // Example: /storage/emulated/0/DCIM/Camera/ loses its trailing slash, then
                        // everything through the previous slash, leaving Camera.
                        int nIndex = strTmp.lastIndexOf("/");
                        if (nIndex != -1) {
                            strFolderName = strTmp.substring(0, nIndex);
                            nIndex = strFolderName.lastIndexOf("/");
                            if (nIndex != -1) {
                                strFolderName = strFolderName.substring(nIndex + 1);
                            }
                        }
                    }
                    strDispName = strFolderName;
                }
                group.strGroupDisplayName = strDispName;
                // Keys come from the map size before insertion: 1, 2, 3 in creation order.
                group.lGroupTimestamp = groupMap.size() + 1;
                groupMap.put(group.lGroupTimestamp, group);
            }
        }
        return group;
    }

    /**
     * Re-files each item of srcGroup into groupMap under the current mode, then re-sorts group
     * items; returns false for a null group or list. The filter checks only for a non-empty path
     * and the music folder.
     */
    private boolean regroupItems(Context context, MediaGroupItem srcGroup) {
        synchronized (MediaStoreGroupLoader.this) {
            if (srcGroup == null || srcGroup.mediaItemList == null) {
                return false;
            }

            // Works on a copy, so adding items to groups, srcGroup among them, does not alter the
            // list being walked.
            List<ExtMediaItem> items = new ArrayList<ExtMediaItem>(srcGroup.mediaItemList);
            for (ExtMediaItem item : items) {
                if (!TextUtils.isEmpty(item.path) && !item.path.contains("/qqmusic/")) {
                    MediaGroupItem group = getOrCreateGroup(context, groupMap, item);
                    if (group != null) {
                        item.lGroupKey = group.lGroupTimestamp;
                        group.add(item);
                    }
                }
            }

            sortGroups(groupMap);
        }

        return true;
    }

    /**
     * The nested lock on the same instance is reentrant.
     */
    public final boolean refreshGroup(Context context, MediaGroupItem group) {
        synchronized (MediaStoreGroupLoader.this) {
            return regroupItems(context, group);
        }
    }

    /**
     * Returns a new list in comparator order, empty when there are no groups; the caller may
     * change it without touching groupMap.
     */
    public final List<MediaGroupItem> getGroups() {
        synchronized (MediaStoreGroupLoader.this) {
            List<MediaGroupItem> groupList = new ArrayList<MediaGroupItem>();
            Map<Long, MediaGroupItem> groupMap = this.groupMap;
            if (groupMap != null && groupMap.size() > 0) {
                ensureSorted();
                for (Long key : sortedKeys) {
                    groupList.add(groupMap.get(key));
                }
            }
            return groupList;
        }
    }

    public final int getGroupCount() {
        synchronized (MediaStoreGroupLoader.this) {
            Map<Long, MediaGroupItem> groupMap = this.groupMap;
            return groupMap == null ? 0 : groupMap.size();
        }
    }

}
