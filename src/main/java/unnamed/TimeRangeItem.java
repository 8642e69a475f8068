/*
 * Type 1 item for a start and an end. kind is 1 for a plain range and 0 when text comes with it.
 */
package unnamed;

public final class TimeRangeItem extends ModelItem {
    public String text;
    public int    kind = 1;
    public int start;
    public int end;

    public TimeRangeItem(int start, int end) {
        super(1);
        this.start = start;
        this.end = end;
    }

    public TimeRangeItem(String text, int start, int end) {
        super(1);
        this.kind = 0;
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
