/*
 * Collects values handed in through the ValueSink setters into one list, where a value's place in
 * the list is its index. Each typed setter and setNull pass their value to setValue. close does
 * nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class IndexedValues implements ValueSink {
    private List<Object> values = new ArrayList<>();

    @Override
    public void setLong(int paramInt, long v) {
        setValue(paramInt, v);
    }

    @Override
    public void setDouble(int paramInt, double paramDouble) {
        setValue(paramInt, paramDouble);
    }

    @Override
    public void setString(int paramInt, String paramString) {
        setValue(paramInt, paramString);
    }

    @Override
    public void setBytes(int paramInt, byte[] paramArrayOfByte) {
        setValue(paramInt, paramArrayOfByte);
    }

    @Override
    public void setNull(int paramInt) {
        setValue(paramInt, null);
    }

    // indices are 1-based; the list grows with nulls as needed
    private void setValue(int paramInt, Object paramObject) {
        // Turns the 1-based index into a list position. For example, setLong(3, 5) on an empty
        // list appends nulls at positions 0, 1 and 2, then stores 5 at position 2. An index of 0
        // or less gives a negative position, and ArrayList.set then throws
        // IndexOutOfBoundsException. Writing the same index twice keeps only the last value.
        paramInt--;
        if (paramInt >= this.values.size()) {
            for (int i = this.values.size(); i <= paramInt; i++) {
                this.values.add(null);
            }
        }
        this.values.set(paramInt, paramObject);
    }

    @Override
    public void close() {
    }
}
