/*
 * Turns an upload's outcome into a value on a blocking queue, 1 for success and 2 for failure, so
 * another thread can wait for it with take; progress is ignored.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class QueueCallback implements UploadListener {
    private LinkedBlockingQueue<Integer> tasks;

    public QueueCallback(LinkedBlockingQueue<Integer> queue) {
        this.tasks = queue;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onSuccess(String str) {
        try {
            // put waits for room if the queue is bounded and full; if interrupted, no value is
            // queued.
            this.tasks.put(Integer.valueOf(1));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String str, int i, String text) {
        try {
            this.tasks.put(Integer.valueOf(2));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
