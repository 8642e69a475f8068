/*
 * Plain data holder for grade progress; isAchieve and isMaxed are ints, not booleans.
 */
package com.selvanex.teldedex.router.user.model;

/**
 * A user's grade and score.
 */
public class UserGradeInfoDto {
    public int grade;
    public int score;
    public int isAchieve;
    public int isMaxed;
    public int nextGradeScore;
    public String nextGradeExtendInfo;
}
