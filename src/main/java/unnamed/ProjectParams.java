/*
 * Plain mutable set of project-open settings; startMode and the state fields start at the 0 or 1
 * given here.
 */
package unnamed;

public final class ProjectParams {
    public String title;
    public String ttid;
    public String filePath ;
    public int sourceType ;
    public int startMode = 0 ;
    public int stateG = 0;
    public int stateA = 0;
    public int stateM = 1;
    public int stateB = 0;
    public int stateF = 1;
    public int stateJ = 0;
    public int stateL = 0;
    public int stateK = 1;
}
