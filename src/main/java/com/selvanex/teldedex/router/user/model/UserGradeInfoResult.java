package com.selvanex.teldedex.router.user.model;

import java.util.List;

/**
 * A user's grade, privileges and grade tasks.
 */
public class UserGradeInfoResult {
    public UserGradeInfoDto gradeInfoDto;
    public List<UserPrivilegeInfo> privilegeInfo;
    public List<UserGradeTaskInfo> taskInfoList;
}
