// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import java.io.Serializable;

public class QTransition implements Serializable {
    private final String path;
    private final int duration;
    private final int configureIndex;

    public QTransition(String path, int duration, int configureIndex) {
        this.path = path;
        this.duration = duration;
        this.configureIndex = configureIndex;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getConfigureIndex() {
        return configureIndex;
    }
}
