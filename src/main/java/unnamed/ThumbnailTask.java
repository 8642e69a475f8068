/*
 * Background task that opens a clip, grabs one square frame as a thumbnail and stores it in
 * ThumbnailBitmapCache under a unique key. It then posts message 1048577 carrying the clip item to
 * the handler. Exported clips are sampled at position 0, and raw clips at the trim start position.
 * The clip is released at the end of doInBackground in every case, and onPostExecute attaches the
 * bitmap to the item on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;
import teldedex.engine.clip.QClip;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.selvanex.mobile.engine.clip.MediaListAdapter;
import com.selvanex.mobile.engine.clip.frame.FrameExtractor;
import com.selvanex.mobile.engine.utils.SizeUtil;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

public final class ThumbnailTask extends AsyncTask {
    private TrimedClipItemDataModel clipItem;
    private QClip clip = null;
    private Handler handler;
    private boolean useStartFrame = false;
    private int thumbSize = 0;
    /**
     * Shared by all tasks and guarded by the synchronized nextThumbKey, so keys stay strictly
     * increasing across threads.
     */
    private static long lastThumbKey = 0;

    private static synchronized long nextThumbKey() {
        long now = System.currentTimeMillis();
        // When two calls fall in the same millisecond, say 5000, the first returns 5000 and the
        // second 5001. A later clock reading of 5001 then yields 5002.
        lastThumbKey = now > lastThumbKey ? now : lastThumbKey + 1;
        return lastThumbKey;
    }

    public ThumbnailTask(TrimedClipItemDataModel clipItem, int thumbSize, Handler handler) {
        this.clipItem = clipItem;
        boolean isValidPath = FilePathUtils.isValidPath(this.clipItem.mExportPath);
        // A valid export path means the clip is opened on the exported file, and sampling starts
        // at its first frame.
        this.useStartFrame = isValidPath;
        this.clip = MediaListAdapter.createQClip(isValidPath ? this.clipItem.mExportPath : this.clipItem.mRawFilePath);
        this.thumbSize = thumbSize;
        this.handler = handler;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Bitmap bitmap;
        if (!(this.clipItem == null || this.clip == null)) {
            VeRange mVeRangeInRawVideo = this.clipItem.mVeRangeInRawVideo;
            // Rotation values of zero or below are passed as 0.
            this.clip.setProperty(12315, this.clipItem.mRotate.intValue() > 0 ? this.clipItem.mRotate : 0);
            this.clip.setProperty(12295, this.clipItem.bCrop ? 65538 : 1);
            // The same aligned size is used for width and height, so the requested frame is
            // square.
            int size = SizeUtil.alignSize(this.thumbSize, 4);
            int position = mVeRangeInRawVideo.getmPosition();
            if (this.useStartFrame) {
                position = 0;
            }
            bitmap = (Bitmap) FrameExtractor.extractFrame(this.clip, position, size, size, true, false, 65538, true, false);
            // The cache key is based on the current time in milliseconds, kept distinct per task,
            // and it is recorded on the clip item for lookup.
            Long valueOf = Long.valueOf(nextThumbKey());
            ThumbnailBitmapCache.getInstance();
            ThumbnailBitmapCache.putBitmap(valueOf, bitmap);
            this.clipItem.mThumbKey = valueOf;
        } else {
            bitmap = null;
        }
        // The clip is released here, whether opened on the export path or the raw file.
        if (this.clip != null) {
            this.clip.unInit();
            this.clip = null;
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // Only a live bitmap is attached. A recycled or null result leaves the item's previous
        // thumbnail in place.
        if (bitmap != null && this.clipItem != null && !bitmap.isRecycled()) {
            this.clipItem.mThumbnail = bitmap;
        }
        // The message is sent even when no bitmap was produced, so the receiver must handle an
        // item without a new thumbnail.
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage(1048577);
            obtainMessage.obj = this.clipItem;
            this.handler.sendMessage(obtainMessage);
        }
    }
}
