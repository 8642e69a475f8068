/*
 * Tracks per-ViewHolder animation state for a RecyclerView layout pass. Each holder gets a pooled
 * InfoRecord holding a bit set of flags plus pre-layout and post-layout ItemHolderInfo. Callers
 * record state with the add and mark methods while layouts run. Then process removes every record,
 * picks one ProcessCallback method from its flag combination, and returns the record to the pool.
 * Changed holders are kept separately, keyed by a long.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemAnimationStore{
    /**
     * Each flag is a distinct bit, so a record can carry any combination; for example, PRE|POST is
     * 12.
     */
    private static final int FLAG_DISAPPEARED = 1;
    private static final int FLAG_APPEARED = 2;
    private static final int PRE = 4;
    private static final int POST = 8;

    final SimpleArrayMap<ViewHolder, InfoRecord> mViewHolderInfo = new SimpleArrayMap<>();

    final LongSparseArray<ViewHolder> mChangedHolders = new LongSparseArray<>();

    public final void putChangedHolder(long key, ViewHolder holder) {
        mChangedHolders.put(key, holder);
    }

    /**
     * Lookup only; the entry stays in mChangedHolders until removeViewHolder or clear.
     */
    public final ViewHolder popChangedHolder(long key) {
        return mChangedHolders.get(key, null);
    }

    public final void clear() {
        mViewHolderInfo.clear();
        mChangedHolders.clear();
    }

    public final void addPreInfo(ViewHolder holder, ItemHolderInfo info) {
        InfoRecord i = mViewHolderInfo.get(holder);
        if (i == null) {
            i = InfoRecord.obtain();
            mViewHolderInfo.put(holder, i);
        }
        i.preInfo = info;
        i.flags |= PRE;
    }

    public final boolean isDisappearing(ViewHolder holder) {
        final InfoRecord record = mViewHolderInfo.get(holder);
        return record != null && (record.flags & FLAG_DISAPPEARED) != 0;
    }

    /**
     * flag must be PRE or POST; any other set bit is cleared and then rejected with
     * IllegalArgumentException. The matching bit is cleared and its info returned. Once neither
     * PRE nor POST remains, the record is removed and recycled even if a disappeared or appeared
     * bit is still set. Returns null when the holder has no record or the bit is unset.
     */
    public final ItemHolderInfo popPreOrPostInfo(ViewHolder holder, int flag){
        int i = mViewHolderInfo.indexOfKey(holder);
        if (i < 0) {
            return null;
        }
        final InfoRecord record = mViewHolderInfo.valueAt(i);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            ItemHolderInfo ret;
            if (flag == PRE) {
                ret = record.preInfo;
            } else if (flag == POST) {
                ret = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            if ((record.flags & (PRE | POST)) == 0) {
                mViewHolderInfo.removeAt(i);
                InfoRecord.recycle(record);
            }
            return ret;
        }
        return null;
    }

    /**
     * Sets the appeared bit and pre info without the PRE bit, so hasPreInfo stays false and
     * popping PRE returns null. process reports onChanged once post info is added as well.
     */
    public final void addChangeInfo(ViewHolder holder, ItemHolderInfo preInfo) {
        InfoRecord record = mViewHolderInfo.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            mViewHolderInfo.put(holder, record);
        }
        record.flags |= FLAG_APPEARED;
        record.preInfo = preInfo;
    }

    public final boolean hasPreInfo(ViewHolder holder) {
        final InfoRecord r = mViewHolderInfo.get(holder);
        return r != null && (r.flags & PRE) != 0;
    }

    public final void addPostInfo(ViewHolder holder, ItemHolderInfo postInfo) {
        InfoRecord i = mViewHolderInfo.get(holder);
        if (i == null) {
            i = InfoRecord.obtain();
            mViewHolderInfo.put(holder, i);
        }
        i.postInfo = postInfo;
        i.flags |= POST;
    }

    public final void markDisappearing(ViewHolder holder) {
        InfoRecord i = mViewHolderInfo.get(holder);
        if (i == null) {
            i = InfoRecord.obtain();
            mViewHolderInfo.put(holder, i);
        }
        i.flags |= FLAG_DISAPPEARED;
    }

    /**
     * Does nothing when the holder has no record.
     */
    public final void unmarkDisappearing(ViewHolder holder) {
        InfoRecord i = mViewHolderInfo.get(holder);
        if (i == null) {
            return;
        }
        i.flags &= ~FLAG_DISAPPEARED;
    }

    public final void process(ProcessCallback callback) {
        // Walks from the end because removeAt shifts later entries down. Every record is removed
        // whichever branch is taken.
        for(int index = mViewHolderInfo.size() - 1; index >= 0; index--) {
            final ViewHolder viewHolder = mViewHolderInfo.keyAt(index);
            final InfoRecord infoRecord = mViewHolderInfo.removeAt(index);
            // Branch order matters: a holder that both appeared and disappeared is reported as
            // disappeared before any pre/post check. For example, flags 14 (APPEARED|PRE|POST)
            // reach onChanged, while 12 (PRE|POST) reaches onPersistent. A record with only the
            // appeared bit matches nothing and is just recycled.
            if ((infoRecord.flags & (FLAG_APPEARED | FLAG_DISAPPEARED)) == (FLAG_APPEARED | FLAG_DISAPPEARED)) {
                callback.onDisappeared(viewHolder);
            } else if ((infoRecord.flags & FLAG_DISAPPEARED) != 0) {
                if (infoRecord.preInfo == null) {
                    callback.onDisappeared(viewHolder);
                } else {
                    callback.onPreLayout(viewHolder, infoRecord.preInfo, infoRecord.postInfo);
                }
            } else if ((infoRecord.flags & (FLAG_APPEARED | PRE | POST)) == (FLAG_APPEARED | PRE | POST)) {
                callback.onChanged(viewHolder, infoRecord.preInfo, infoRecord.postInfo);
            } else if ((infoRecord.flags & (PRE | POST)) == (PRE | POST)) {
                callback.onPersistent(viewHolder, infoRecord.preInfo, infoRecord.postInfo);
            } else if ((infoRecord.flags & PRE) != 0) {
                callback.onPreLayout(viewHolder, infoRecord.preInfo, null);
            } else if ((infoRecord.flags & POST) != 0) {
                // POST alone also reports a change. preInfo here is either null or the value set
                // by addChangeInfo.
                callback.onChanged(viewHolder, infoRecord.preInfo, infoRecord.postInfo);
            }
            InfoRecord.recycle(infoRecord);
        }
    }

    public final void removeViewHolder(ViewHolder holder) {
        // Only the first matching entry found from the end is removed.
        for (int i = mChangedHolders.size() - 1; i >= 0; i--) {
            if (holder == mChangedHolders.valueAt(i)) {
                mChangedHolders.removeAt(i);
                break;
            }
        }
        final InfoRecord infoRecord = mViewHolderInfo.remove(holder);
        if (infoRecord != null) {
            InfoRecord.recycle(infoRecord);
        }
    }

    public static final class InfoRecord {
        int flags;
        ItemHolderInfo preInfo;
        ItemHolderInfo postInfo;

        /**
         * Holds up to 20 spare records. A release when the pool is full is refused, and that
         * record is left to the garbage collector.
         */
        static Pools.Pool<InfoRecord> sPool = new Pools.SimplePool<>(20);

        private InfoRecord() {
        }

        /**
         * Reuses a pooled record when one is available; pooled records were already reset by
         * recycle.
         */
        static InfoRecord obtain() {
            InfoRecord record = sPool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        /**
         * Clears fields before pooling so a reused record starts with no flags. Each record must
         * be recycled once only, since SimplePool rejects a record already in the pool.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.release(record);
        }

        /**
         * Empties the pool by acquiring until it returns null.
         */
        public static void drainPool() {
            while (sPool.acquire() != null);
        }
    }

    /**
     * process calls these only after removing the holder's record from the map.
     */
    public interface ProcessCallback {
        void onDisappeared(ViewHolder viewHolder);

        void onPreLayout(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

        void onChanged(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

        void onPersistent(ViewHolder viewHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);
    }
}
