// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

public interface IQSessionStateListener {
    int onSessionStatus(QSessionState sessionState);
}
