/*
 * Recycles bitmaps one at a time on a shared handler thread rather than all at once. recycleLater
 * queues a bitmap and schedules a message; each message recycles the oldest queued bitmap and,
 * while any remain, schedules the next. The handler and thread are created lazily under the class
 * lock, which also guards each recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class QueuedBitmapRecycler {
    private static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * A synchronized list, because the handler thread removes from it while callers add to it.
     */
    static List<Bitmap> recycleQueue = Collections.synchronizedList(new ArrayList<>());

    static void recycleNext() {
        synchronized (QueuedBitmapRecycler.class) {
            if (recycleQueue.size() != 0) {
                try {
                    recycleQueue.remove(0).recycle();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void recycleLater(Bitmap bitmap) {
        synchronized (QueuedBitmapRecycler.class) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (handlerThread == null) {
                    handlerThread = CommonHandlerThreadHolder.getSharedThread();
                }
                if (handler == null) {
                    handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public final void handleMessage(Message message) {
                            // removeMessages drops pending triggers so only one is scheduled at a
                            // time; with 10 or more bitmaps left the next comes after 50 ms,
                            // otherwise after 25 ms.
                            recycleNext();
                            removeMessages(0);
                            int size = QueuedBitmapRecycler.recycleQueue.size();
                            if (size > 0) {
                                sendEmptyMessageDelayed(0, size >= 10 ? 50L : 25L);
                            }
                            super.handleMessage(message);
                        }
                    };
                }
                recycleQueue.add(bitmap);
                // A lone queued bitmap is handled without delay; when others are already waiting,
                // the trigger is delayed by 50 ms.
                handler.sendEmptyMessageDelayed(0, recycleQueue.size() > 1 ? 50L : 0L);
            }
        }
    }
}
