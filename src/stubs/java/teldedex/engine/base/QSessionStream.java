// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

/** An opened stream over a session; the stand-in decodes no frames. */
public class QSessionStream {
    private QSession session;
    private QSessionStreamOpenParam param;

    public int open(int type, QSession session, QSessionStreamOpenParam param) {
        if (session == null || param == null) {
            return 1;
        }
        this.session = session;
        this.param = param;
        return 0;
    }

    public QSessionStreamOpenParam getOpenParam() {
        return param;
    }

    public QSession getSession() {
        return session;
    }

    public int close() {
        session = null;
        return 0;
    }
}
