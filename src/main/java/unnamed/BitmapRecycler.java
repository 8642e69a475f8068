/*
 * Recycles bitmaps off the caller's thread, one per message on a dedicated HandlerThread.
 * recycle() queues a bitmap and posts a tick, and each tick recycles the oldest queued bitmap and
 * reposts itself while any remain. The thread and handler are created lazily on first use and
 * never reset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BitmapRecycler {
    static List<Bitmap> pendingBitmaps = Collections.synchronizedList(new ArrayList());
    private static HandlerThread handlerThread;
    private static Handler handler;

    /**
     * Takes the queue head under the class lock, which recycle() also holds, so queueing and
     * draining do not interleave; a failure while recycling is swallowed.
     */
    static void recycleNext() {
        synchronized (BitmapRecycler.class) {
            if (pendingBitmaps.size() != 0) {
                try {
                    ((Bitmap) pendingBitmaps.remove(0)).recycle();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void recycle(Bitmap bitmap) {
        synchronized (BitmapRecycler.class) {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    synchronized (BitmapRecycler.class) {
                        if (handlerThread == null) {
                            handlerThread = new HandlerThread("BitmapRecycler");
                            handlerThread.start();
                        }
                        if (handler == null) {
                            handler = new Handler(handlerThread.getLooper()) {
                                @Override
                                public final void handleMessage(Message message) {
                                    BitmapRecycler.recycleNext();
                                    // Dropping pending ticks before rescheduling stops extra ticks
                                    // posted by recycle() from piling up; with 10 or more bitmaps
                                    // still queued the next tick waits 50 ms, otherwise 25 ms.
                                    removeMessages(0);
                                    int size = BitmapRecycler.pendingBitmaps.size();
                                    if (size > 0) {
                                        sendEmptyMessageDelayed(0, (long) (size >= 10 ? 50 : 25));
                                    }
                                    super.handleMessage(message);
                                }
                            };
                        }
                    }
                    pendingBitmaps.add(bitmap);
                    // If the queue was empty before this add the tick runs at once; otherwise it
                    // waits 50 ms.
                    handler.sendEmptyMessageDelayed(0, (long) (pendingBitmaps.size() <= 1 ? 0 : 50));
                }
            }
        }
    }
}
