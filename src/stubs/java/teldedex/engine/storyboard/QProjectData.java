// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.storyboard;

public class QProjectData {
    public QProjectMediaInfo[] mediaInfos;
    public String projectID;
    public long[] templates;
    public long themeID;

    public static class QProjectMediaInfo {
        public String strFilePath;
    }
}
