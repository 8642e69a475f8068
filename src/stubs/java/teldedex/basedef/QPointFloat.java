// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.basedef;

public class QPointFloat {
    public float x;
    public float y;
}
