// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base.monitor;

public interface IQMonitorListener {
    void printLog(String msg);

    void traceLog(String msg);
}
