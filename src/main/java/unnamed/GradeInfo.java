/*
 * Plain data holder for a user's grade, score and next-grade target, filled by UserGradeManager.
 */
package unnamed;

public final class GradeInfo {
    public boolean isAchieve;
    public boolean isMaxed;
    public String nextGradeExtendInfo;
    public int nextGradeScore;
    public int grade;
    public int score;
}
