/*
 * Downloads a list of MediaModel items, reports progress and hands the updated list back through
 * callbacks. startDownloadFile puts each item in an insertion-ordered map keyed by its file path.
 * It builds one DownloadTask per item, then subscribes to a progress stream made from
 * Downloader.store. On completion, processMediaFiles runs on a background coroutine: it points
 * each model at its local or decoded file and stores non-http items in MediaDbFacade. The listener
 * then gets the list on the main thread. removeCachedFiles cancels downloads by the same file
 * paths.
 */
package unnamed

import android.text.TextUtils
import com.bradalio.gallery.model.MediaModel
import com.bradalio.mediasourcelib.model.MediaFileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 媒体下载助手类
 */
object GalleryFileChain {
    
    /**
     * 处理下载后的媒体文件
     * @param downloadResults 下载结果
     * @param mediaMap 媒体映射
     * @return 处理后的媒体列表
     */
    private fun processMediaFiles(
        downloadResults: List<DownloadTask>,
        mediaMap: LinkedHashMap<String, MediaModel>
    ): MutableList<MediaModel> {
        // Tasks find their model through url, which equals the model's original file path used as
        // the map key; a url missing from the map is skipped.
        downloadResults.forEach { task ->
            mediaMap[task.url]?.apply {
                // The original path is kept as the raw path before the file path is replaced with
                // the local one.
                setRawFilepath(task.url)
                try {
                    val file = task.destination
                    val newFile = if (QvDataDecoder.isQvFile(file)) {
                        // For a downloaded /d/a, the output goes to /d/decode-a, the downloaded
                        // file is deleted, and the model then points at the decode output.
                        val decodeDir = File("${file.parent}${File.separator}decode-${file.name}")
                        QvDataDecoder.decodeFile(file, decodeDir)
                        file.delete()
                        decodeDir
                    } else {
                        file
                    }
                    setFilePath(newFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The model keeps its original path here, because setFilePath was never
                    // reached.
                    if (task.destination.exists()) {
                        task.destination.delete()
                    }
                }
            }
        }
        
        // Only models with a non-empty path count as results for the duration lookup and database
        // insert.
        val resultList = mutableListOf<MediaModel>()
        mediaMap.values.forEach { media ->
            if (!TextUtils.isEmpty(media.getFilePath())) {
                resultList.add(media)
            }
        }
        
        resultList.forEach { media ->
            if (!GalleryUtils.isHttpUrl(media.getFilePath())) {
                media.setDuration(MediaFileUtils.getVideoDuration(media.getFilePath()))
                MediaDbFacade.insertMedia(media)
            }
        }
        
        // Returns every mapped model, including those with an empty path, in first-insertion
        // order.
        return mediaMap.values.toMutableList()
    }
    
    /**
     * 按文件路径取消下载任务
     * @param mediaModelList 媒体列表
     */
    fun removeCachedFiles(mediaModelList: List<MediaModel>) {
        mediaModelList.forEach { media ->
            if (!TextUtils.isEmpty(media.getFilePath())) {
                Downloader.cancelTag(media.getFilePath())
            }
        }
    }
    
    /**
     * 启动下载操作
     * @param mediaModelList 要下载的媒体列表
     * @param downloadListener 下载结果回调
     * @param progressCallback 进度回调
     */
    fun startDownloadFile(
        mediaModelList: List<MediaModel>,
        downloadListener: MediaListListener,
        progressCallback: IndexListener?
    ) {
        val mediaMap = linkedMapOf<String, MediaModel>()
        val downloadTasks = arrayListOf<DownloadTask>()
        val config = GalleryConfigHolder.getInstance()
        val recyclerViewConfig = config.options
        // This initial value is always replaced inside the loop before it is used.
        var basePath = recyclerViewConfig.hintText
        
        for (media in mediaModelList) {
            // Items sharing a path collapse into one map entry, where the last one wins, yet each
            // item still adds its own DownloadTask.
            mediaMap[media.getFilePath()] = media
            // Items with an eyeful id are saved under footerText, all others under hintText.
            basePath = if (!TextUtils.isEmpty(media.getEyefulId())) {
                recyclerViewConfig.footerText
            } else {
                recyclerViewConfig.hintText
            }
            downloadTasks.add(
                DownloadTask(
                    media.getFilePath(),
                    media.getFilePath(),
                    File("$basePath${ImageUtils.buildMediaFileName(media)}")
                )
            )
        }
        
        GlobalScope.launch {
            val observableType = Downloader.store
            Observable.create(unnamed.ProgressObservable(observableType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { index ->
                        progressCallback?.onIndexChanged(index.toInt())
                    },
                    {
                        // On a stream error the listener only gets onClear and receives no media
                        // list.
                        downloadListener.onClear()
                    },
                    {
                        // File work such as decoding, duration reads and database inserts runs off
                        // the main thread; only the callback returns to Main.
                        GlobalScope.launch {
                            val resultMedia = processMediaFiles(downloadTasks, mediaMap)
                            withContext(Dispatchers.Main) {
                                downloadListener.onMediaUpdated(resultMedia)
                            }
                        }
                    }
                )
        }
    }
}
