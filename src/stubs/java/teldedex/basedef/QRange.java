// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.basedef;

public class QRange {
    public int start;
    public int length;

    public QRange(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
