// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

public class QVideoImportParam {
    public String mSrcFile;
    public boolean mbHWDecode;
    public boolean mbHWEncode;
    public boolean mbNeedTranscode;

    public QVideoImportParam(String srcFile, boolean hwDecode, boolean hwEncode, boolean needTranscode) {
        mSrcFile = srcFile;
        mbHWDecode = hwDecode;
        mbHWEncode = hwEncode;
        mbNeedTranscode = needTranscode;
    }
}
