/*
 * Caches frame bitmaps in a circular doubly linked ring of Node2 slots, each holding a bitmap, the
 * frame index it is meant for and whether its pixels are ready. The ring starts with one slot and
 * grows through addNode. updateWindow assigns a window's frame indices to the slots between
 * current and tail, copying any cached bitmap within tolerance into a reassigned slot. Slots still
 * not ready are reported by currentIndex and nextIndexAfter and filled by drawBitmap or
 * drawQBitmap. head is the fixed entry for whole-ring scans, while current and tail mark the
 * window's first and last slots.
 */
package unnamed;

import teldedex.utils.QAndroidBitmapFactory;
import teldedex.utils.QBitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Ring buffer holding frame bitmaps, indexed by frame position.
 */
public final class FrameRingBuffer {

    /**
     * Starts at 1 and grows by one with each addNode call.
     */
    public int nodeCount;
    private Node2 head;
    private Node2 tail;
    public Node2 current;
    private int width;
    private int height;
    private Bitmap.Config config;
    /**
     * While true, addNode leaves new slots without a bitmap; one is created when a frame is first
     * drawn into them.
     */
    private boolean lazyAlloc = true;
    /**
     * Offset added to the window bounds to form frame indices.
     */
    public int baseIndex = 0;
    /**
     * Spacing between the frame indices of neighbouring slots.
     */
    public int step = 1;
    /**
     * Largest index distance at which getBitmapNear accepts a cached bitmap.
     */
    public int tolerance = 2;
    private int windowStart = 0;
    /**
     * Starts at -1 so the first updateWindow with a non-negative end is never skipped.
     */
    private int windowEnd = -1;
    /**
     * When true, updateWindow fills forward from current; when false, it fills backward from tail.
     */
    private boolean reverse;
    /**
     * Set by invalidate so the next updateWindow refills even an unchanged window.
     */
    private boolean dirty = false;
    /**
     * Makes the next updateWindow restart a forward fill at the slot after tail.
     */
    public boolean pendingReset = false;
    public int emptyIndex = -1;

    /**
     * Returns the index of the first slot from current that is not ready, which can be -1 for a
     * slot never assigned. Returns -1 when every slot is ready.
     */
    public int currentIndex() {
        Node2 node = current;
        do {
            if (node == null) return -1;
            if (!node.ready) return node.index;
            node = node.next;
        } while (node != current);
        return -1;
    }

    /**
     * Like currentIndex, but only slots with an index above the given one count.
     */
    public int nextIndexAfter(int index) {
        Node2 node = current;
        do {
            if (node == null) return -1;
            if (node.index > index && !node.ready) return node.index;
            node = node.next;
        } while (node != current);
        return -1;
    }

    public void updateWindow(int start, int end) {
        Node2 node;
        // A grown end selects the forward fill and a lowered start selects the backward fill;
        // otherwise the previous direction stays.
        if (end > windowEnd) reverse = true;
        else if (start < windowStart) reverse = false;
        // A window inside the last one needs no work unless invalidated; e.g. after [10, 20], a
        // call with [12, 18] returns here.
        if (!dirty && windowStart <= start && windowEnd >= end) return;
        dirty = false;
        windowStart = start;
        windowEnd = end;
        if (pendingReset) {
            pendingReset = false;
            reverse = true;
            current = tail.next;
        } else {
            // Looks for the slot already holding the start index. After a full lap without a
            // match, current stays if it is unassigned; otherwise the slot after tail becomes
            // current.
            if (reverse) {
                node = current;
                while (node != null) {
                    if (node.index != baseIndex + start) {
                        node = node.next;
                        if (node != current) {
                            continue;
                        }
                        // no node holds the start index
                        if (node.index == -1) {
                            break;
                        }
                        node = tail.next;
                    }
                    current = node;
                    break;
                }
            }
            // Mirrors the search above, looking backward from tail for the end index.
            if (!reverse) {
                node = tail;
                while (node != null) {
                    if (node.index != baseIndex + end) {
                        node = node.prev;
                        if (node != tail) {
                            continue;
                        }
                        // no node holds the end index
                        if (node.index == -1) {
                            break;
                        }
                        node = current.prev;
                    }
                    tail = node;
                    break;
                }
            }
        }
        // Walks backward from tail giving the indices end, end - step and so on down to start,
        // stopping after one lap. A slot whose index changes is marked not ready and, if a bitmap
        // within tolerance is cached, prefilled with a copy. The slot receiving start becomes
        // current.
        if (!reverse) {
            int target = baseIndex + end;
            Node2 slot = tail;
            do {
                if (slot == null) break;
                if (target < baseIndex + start) break;
                if (slot.index != target) {
                    slot.ready = false;
                    Bitmap bst = getBitmapNear(target);
                    // A bitmap is allocated here only when there is something to copy into it.
                    if (bst != null && slot.bitmap == null) slot.bitmap = createBitmap();
                    if (bst != null && slot.bitmap != null) {
                        Canvas localCanvas = new Canvas(slot.bitmap);
                        localCanvas.drawBitmap(bst, 0.0F, 0.0F, null);
                        localCanvas.save();
                        slot.ready = true;
                    }
                    slot.index = target;
                }
                if (target == baseIndex + start) current = slot;
                target -= step;
                slot = slot.prev;
            } while (slot != tail);
        } else {
            // Walks forward from current giving the indices start, start + step and so on up to
            // end, with the same prefill. It moves tail to the slot newly given end.
            int target2 = baseIndex + start;
            Node2 slot = current;
            do {
                if (slot == null) break;
                if (target2 > baseIndex + end) break;
                if (slot.index != target2) {
                    slot.ready = false;
                    Bitmap bst = getBitmapNear(target2);
                    if (bst != null && slot.bitmap == null) slot.bitmap = createBitmap();
                    if (bst != null && slot.bitmap != null) {
                        Canvas localCanvas = new Canvas(slot.bitmap);
                        localCanvas.drawBitmap(bst, 0.0F, 0.0F, null);
                        localCanvas.save();
                        slot.ready = true;
                    }
                    slot.index = target2;
                    if (target2 == baseIndex + end) tail = slot;
                }
                target2 += step;
                slot = slot.next;
            } while (slot != current);
        }
    }

    /**
     * One self-linked slot serves as head, current and tail at once, and its bitmap is allocated
     * eagerly.
     */
    public FrameRingBuffer(int width1, int height1) {
        dirty = false;
        this.head = new Node2();
        head.next = head;
        head.prev = head;
        width = width1;
        height = height1;
        config = Bitmap.Config.ARGB_8888;
        nodeCount = 1;
        tail = current = head;
        head.bitmap = createBitmap();
    }

    /**
     * Returns null if creation throws an Exception, so callers must allow for a missing bitmap.
     */
    private Bitmap createBitmap() {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (Exception e) {
            Logger.error("error", "error " + e.getMessage());
            return null;
        }
        return bitmap;
    }

    /**
     * Fills only a slot waiting for this index and not yet ready, replacing a missing or recycled
     * bitmap. Returns false if no slot waits for it.
     */
    public boolean drawQBitmap(int index, QBitmap qBitmap) {
        Node2 node = current;
        do {
            if (node == null) break;
            if (node.index == index && !node.ready) {
                if (node.bitmap == null || node.bitmap.isRecycled()) {
                    node.bitmap = createBitmap();
                }
                QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmap, node.bitmap);
                node.ready = true;
                return true;
            }
            node = node.next;
        } while (node != current);
        return false;
    }

    /**
     * Returns true once a waiting slot is found, even when a missing or recycled bitmap means
     * nothing was copied and the slot stays not ready.
     */
    public boolean drawBitmap(int index, Bitmap bitmap) {
        Node2 node = current;
        do {
            if (node == null) break;
            if (node.index == index && !node.ready) {
                if (node.bitmap == null || node.bitmap.isRecycled()) {
                    node.bitmap = createBitmap();
                }
                try {
                    if (!(node.bitmap == null || node.bitmap.isRecycled() || bitmap == null || bitmap.isRecycled())) {
                        Canvas localCanvas = new Canvas(node.bitmap);
                        localCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        localCanvas.save();
                        node.ready = true;
                    }
                } catch (NullPointerException e) {
                    CrashReporter.report(e);
                }
                return true;
            }
            node = node.next;
        } while (node != current);
        return false;
    }

    /**
     * Scans from head and returns the slot's own bitmap for the first ready slot whose index is
     * within tolerance; e.g. with tolerance 2, a request for 10 accepts 8 through 12.
     */
    public Bitmap getBitmapNear(int index) {
        Node2 node = head;
        do {
            if (node == null) break;
            if (node.index >= 0 && Math.abs(node.index - index) <= tolerance && node.ready && !node.bitmap.isRecycled()) {
                return node.bitmap;
            }
            node = node.next;
        } while (node != head);
        return null;
    }

    /**
     * Drops bitmap references and ready flags but keeps each slot's index.
     */
    public void clear() {
        Node2 node = head;
        do {
            if (node == null) return;
            if (node.bitmap != null) node.bitmap = null;
            node.ready = false;
            node = node.next;
        } while (node != head);
    }

    /**
     * Marks every slot not ready and erases its pixels to fully transparent.
     */
    public void invalidate() {
        dirty = true;
        Node2 node = current;
        do {
            if (node == null) break;
            node.ready = false;
            if (node.bitmap != null && !node.bitmap.isRecycled()) {
                node.bitmap.eraseColor(0);
            }
            node = node.next;
        } while (node != current);
    }

    /**
     * Finds the slot just before head and inserts the new unassigned slot between it and head.
     */
    public void addNode() {
        Node2 added;
        Node2 tmp = head;
        while (tmp.next != head) {
            tmp = tmp.next;
        }
        added = new Node2();
        added.index = -1;
        added.next = tmp.next;
        head.prev = added;
        tmp.next = added;
        added.prev = tmp;
        try {
            if (!lazyAlloc) {
                added.bitmap = createBitmap();
            }
        } catch (Throwable e) {
            Logger.error("error", "error " + e.getMessage());
        }
        nodeCount++;
    }

    /**
     * Returns the first ready slot met from head, which need not hold the highest index.
     */
    public Bitmap getLatestBitmap() {
        Node2 node = head;
        do {
            if (node == null) break;
            if (node.index >= 0 && node.ready && !node.bitmap.isRecycled()) {
                return node.bitmap;
            }
            node = node.next;
        } while (node != head);
        return null;
    }

    /**
     * An index of -1 marks a slot that has not been given a frame.
     */
    public final class Node2 {
        public Bitmap bitmap = null;
        int index;
        boolean ready;
        Node2 next;
        Node2 prev;

        Node2() {
            index = -1;
            ready = false;
        }
    }
}
