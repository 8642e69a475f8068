// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import teldedex.utils.QRect;

import java.io.Serializable;

public class QTrajectoryData implements Serializable {
    public int updateMode;
    public QRect[] region;
    public int[] ts;
    public float[] rotation;
}
