// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import java.io.Serializable;

public class QMediaSource implements Serializable {
    public static final int SOURCE_TYPE_FILE = 0;
    private final int sourceType;
    private final boolean referenced;
    private final Object source;

    public QMediaSource(int sourceType, boolean referenced, Object source) {
        this.sourceType = sourceType;
        this.referenced = referenced;
        this.source = source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getSource() {
        return source;
    }
}
