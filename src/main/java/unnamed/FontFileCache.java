/*
 * Keeps an in-memory list of the entries directly inside a font directory and answers name lookups
 * against it. loadFiles scans on an io thread, replaces the whole list in one assignment, and then
 * reports on the main thread. Until a scan completes, the lookups see the empty list or the
 * earlier one. isDownloaded matches only file entries by exact name, containsName matches any
 * entry by substring, and resolvePath joins a name to the root.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地字体文件缓存扫描，提供已下载本地字体列表和检查功能。
 *
 * <p>在后台扫描 {@link #rootDir} 目录，通过回调通知加载完成。
 * {@link #isDownloaded(String)} 判断指定字体文件是否已下载，
 * {@link #containsName(String)} 按名称模糊匹配。</p>
 *
 * @see FontFileCache.FileLoadCallback
 */
public final class FontFileCache {
    /**
     * This field is volatile so that the list assigned on the io thread is visible to main-thread
     * readers. A scan swaps the reference rather than editing the old list, but FontAddCallback
     * appends to whatever list is current.
     */
    public volatile List<FontFileEntry> files;
    /**
     * resolvePath concatenates with no separator, so a root of /fonts/ and the name a.ttf give
     * /fonts/a.ttf.
     */
    String rootDir;

    public interface FileLoadCallback {
        void onFilesLoaded();
    }

    public FontFileCache() {
        files = new ArrayList<>();
        rootDir = TemplatePaths.fontDir;
    }

    public FontFileCache(String str) {
        files = new ArrayList<>();
        this.rootDir = str;
    }

    /**
     * 在后台扫描 rootDir 下的条目并替换列表，完成或出错时在主线程回调。
     * @param callback 回调接口
     */
    public final void loadFiles(FileLoadCallback callback) {
        // The list is filled on the io thread and is published only through the files assignment
        // after the loop ends, so readers never see a scan half done.
        final List<FontFileEntry> list2 = new ArrayList<>();
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
            @Override
            public final Boolean apply(Boolean bool) throws Exception {
                File file = new File(rootDir);
                // When the directory is missing, an empty list is still published, which clears
                // the earlier entries.
                if (file.exists()) {
                    // Only direct children are listed, files and subdirectories alike, and nested
                    // directories are not entered.
                    for (File file2 : file.listFiles()) {
                        FontFileEntry FontFileEntry = new FontFileEntry();
                        FontFileEntry.isFile = file2.isFile();
                        FontFileEntry.fileName = file2.getName();
                        FontFileEntry.parentPath = file.getPath();
                        list2.add(FontFileEntry);
                    }
                }
                files = list2;
                return Boolean.TRUE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderStatusObserver<Boolean>() {
            @Override
            public final void onSuccess(Boolean bool) {
                if (callback != null) {
                    callback.onFilesLoaded();
                }
            }

            @Override
            public final void onError(Throwable th) {
                // The callback fires on error as well as on success, and when the map step throws
                // before its assignment, files keeps its earlier list.
                if (callback != null) {
                    callback.onFilesLoaded();
                }
            }
        });
    }

    /**
     * 是否有条目的名称包含给定字符串。
     * @param str 字符串
     * @return 返回布尔类型结果
     */
    public final boolean containsName(String str) {
        try {
            for (FontFileEntry FontFileEntry : this.files) {
                // This is a substring match on any entry, directory or file, so abc matches
                // abc.ttf, and any exception (a null name, for example) is reported as false.
                if (FontFileEntry.fileName.contains(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否有文件条目的名称与给定字符串相同。
     * @param str 字符串
     * @return 返回布尔类型结果
     */
    public final boolean isDownloaded(String str) {
        try {
            for (FontFileEntry FontFileEntry : this.files) {
                // Both an exact name and a file entry are required, so a directory with the same
                // name does not count as downloaded.
                if (FontFileEntry.isFile && FontFileEntry.fileName.equals(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public final String resolvePath(String str) {
        return this.rootDir + str;
    }
}
