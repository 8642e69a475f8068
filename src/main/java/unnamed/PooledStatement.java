/*
 * Holds SQLite bind arguments in typed arrays indexed from 1 and replays them onto another program
 * through bindTo, reusing instances from a static pool keyed by capacity. obtain takes the
 * smallest pooled statement whose capacity covers the request, or builds a new one. The bind
 * methods record a type code and a value for each index, and recycle returns the instance to the
 * pool and trims it.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支持对象池的参数绑定语句
 */
public final class PooledStatement implements SupportSQLiteProgram, SupportSQLiteQuery {

    /**
     * 临时对象池
     */
    final static TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

    /**
     * 语句名称
     */
    public volatile String name;

    /**
     * 参数个数
     */
    int size;

    /**
     * 容量
     */
    final int capacity;

    /**
     * 每个索引值的类型
     */
    private final int[] types;

    /**
     * 保存Long类型
     */
    final long[] longs;

    /**
     * 保存双精度类型
     */
    final double[] doubles;

    /**
     * 保存字符串类型
     */
    final String[] strings;

    /**
     * 保存二进制类型
     */
    final byte[][] blobs;

    /**
     * Example: requesting 3 when capacities 2 and 5 are pooled reuses the 5. Its size becomes 3,
     * so bindTo replays only indices 1 to 3. The entry is removed from the pool before the caller
     * gets it.
     */
    public static PooledStatement obtain(String name, int capacity) {
        synchronized (pool) {
            final Map.Entry<Integer, PooledStatement> entry = pool.ceilingEntry(capacity);
            if (null != entry) {
                pool.remove(entry.getKey());
                PooledStatement poolQuery = entry.getValue();
                poolQuery.init(name, capacity);
                return poolQuery;
            }
        }
        final PooledStatement newObj = new PooledStatement(capacity);
        newObj.init(name, capacity);
        return newObj;
    }

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        // The extra slot exists because bind indices start at 1; bindTo never reads slot 0.
        int length = capacity + 1;
        this.types = new int[length];
        this.longs = new long[length];
        this.doubles = new double[length];
        this.strings = new String[length];
        this.blobs = new byte[length][];
    }

    private void init(String name, int count) {
        this.name = name;
        this.size = count;
    }

    @Override
    public final void bindNull(int index) {
        // Type codes 1 to 5 (null, long, double, string, blob) select the call made in bindTo.
        this.types[index] = 1;
    }

    @Override
    public final void bindLong(int index, long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.types[index] = 3;
        this.doubles[index] = value;
    }

    @Override
    public final void bindString(int index, String value) {
        this.types[index] = 4;
        this.strings[index] = value;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.types[index] = 5;
        this.blobs[index] = value;
    }

    @Override
    public final void clearBindings() {
        // Type 1 makes every index up to size replay as a null binding instead of being skipped.
        java.util.Arrays.fill(this.types, 1);
        java.util.Arrays.fill(this.longs, 0L);
        java.util.Arrays.fill(this.doubles, 0d);
        java.util.Arrays.fill(this.strings, null);
        java.util.Arrays.fill(this.blobs, null);
    }

    @Override
    public final String getSql() {
        return this.name;
    }

    @Override
    public final int getArgCount() {
        return this.size;
    }

    public final void recycle() {
        synchronized (pool) {
            // Keys are capacities, so recycling a second statement of the same capacity replaces
            // the pooled one.
            pool.put(this.capacity, this);
            // Past 15 entries, the largest capacities are dropped until 10 remain; for example, 16
            // entries drop the 6 largest.
            if (pool.size() > 15) {
                int count = pool.size() - 10;
                Iterator<Integer> iterator = pool.descendingKeySet().iterator();
                while (count-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void bindTo(final SupportSQLiteProgram sink) {
        for (int i = 1; i <= size; i++) {
            // An index never bound since creation holds code 0, which matches no case, so nothing
            // is bound there.
            switch (types[i]) {
                case 2:
                    sink.bindLong(i, longs[i]);
                    break;
                case 3:
                    sink.bindDouble(i, doubles[i]);
                    break;
                case 4:
                    sink.bindString(i, strings[i]);
                    break;
                case 5:
                    sink.bindBlob(i, blobs[i]);
                    break;
                case 1:
                    sink.bindNull(i);
                    break;
            }
        }
    }


    /**
     * Does nothing; only recycle puts the statement back in the pool.
     */
    @Override
    public final void close() {

    }
}
