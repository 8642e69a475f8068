/*
 * Coalesces runs of adjacent list-update notifications into single calls on the wrapped callback.
 * Each insert, remove or change either extends the one pending operation or flushes it through
 * dispatchPending and starts a new one, while moves flush and pass straight through. The last
 * operation is held until dispatchPending is called, so callers must call it after the final
 * notification.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public final class BatchingUpdater implements ListUpdateCallback {
    final ListUpdateCallback callback;
    /**
     * Kind of the pending operation: 0 none, 1 insert, 2 remove, 3 change, matching the branches
     * in dispatchPending.
     */
    int pendingType = 0;
    int pendingPosition = -1;
    int pendingCount = -1;
    Object pendingPayload = null;

    public BatchingUpdater(ListUpdateCallback callback) {
        this.callback = callback;
    }

    public final void dispatchPending() {
        int i = this.pendingType;
        // Only type and payload are cleared; the stale position and count are overwritten when the
        // next operation starts.
        if (i != 0) {
            if (i == 1) {
                this.callback.onInserted(this.pendingPosition, this.pendingCount);
            } else if (i == 2) {
                this.callback.onRemoved(this.pendingPosition, this.pendingCount);
            } else if (i == 3) {
                this.callback.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
            }
            this.pendingPayload = null;
            this.pendingType = 0;
        }
    }

    public final void onInserted(int position, int count) {
        // Merges only an insert starting within or right after the pending range: pending insert
        // at 5 of 2, then insert at 7 of 3, becomes insert at 5 of 5.
        if (this.pendingType != 1 || position < this.pendingPosition || position > this.pendingPosition + this.pendingCount) {
            dispatchPending();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.pendingType = 1;
            return;
        }
        this.pendingCount += count;
        this.pendingPosition = Math.min(position, this.pendingPosition);
    }

    public final void onRemoved(int position, int count) {
        // Merges when the pending removal's start lies inside the new removed range: pending
        // remove at 5 of 2, then remove at 3 of 2, becomes remove at 3 of 4.
        if (this.pendingType != 2 || this.pendingPosition < position || this.pendingPosition > position + count) {
            dispatchPending();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.pendingType = 2;
            return;
        }
        this.pendingCount += count;
        this.pendingPosition = position;
    }

    public final void onMoved(int fromPosition, int toPosition) {
        dispatchPending();
        this.callback.onMoved(fromPosition, toPosition);
    }

    public final void onChanged(int position, int count, Object payload) {
        int end = position + count;
        // Touching or overlapping ranges merge only with the identical payload object: change at
        // 10 of 5, then at 13 of 5, gives start 10 and count max(15, 18) minus 10, so 8.
        if (this.pendingType == 3 && position <= this.pendingPosition + this.pendingCount && end >= this.pendingPosition && this.pendingPayload == payload) {
            int i = this.pendingPosition;
            this.pendingPosition = Math.min(position, i);
            this.pendingCount = Math.max(i + this.pendingCount, end) - this.pendingPosition;
            return;
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingPayload = payload;
        this.pendingType = 3;
    }
}
