/*
 * Orders projects by a timestamp parsed from the file name in each project's path, so newer
 * projects come first; any pair it cannot judge compares as equal.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.Comparator;

/**
 * 按照项目路径中的时间排序，时间较新的排在前面
 */
public final class ProjectDateComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        // The raw Comparator casts both arguments, so elements that are not ProjectEntity throw
        // ClassCastException.
        ProjectEntity mArg0 = (ProjectEntity) arg0;
        ProjectEntity mArg1 = (ProjectEntity) arg1;
        int flag = 0;
        // Nulls, the same instance, or an empty path leave flag at 0.
        if (mArg0 != null && mArg1 != null&&mArg0!=mArg1&&!TextUtils.isEmpty(mArg0.prj_url)&&!TextUtils.isEmpty(mArg1.prj_url)) {
            String mArg0date =FilePathUtils.extractFileName(mArg0.prj_url);
            if(TextUtils.isEmpty(mArg0date)){
                return 0;
            }
            String mArg1date =FilePathUtils.extractFileName(mArg1.prj_url);
            if(TextUtils.isEmpty(mArg1date)){
                return 0;
            }

            long mArg0Time= TimeParser.parseFileTimestamp(mArg0date);
            long mArg1Time= TimeParser.parseFileTimestamp(mArg1date);
            //时间较新的排在前面
            if(mArg0Time<mArg1Time){
                flag =1;
            }else if(mArg0Time>mArg1Time){
                flag =-1;
            }
        }
        return flag;
    }
}
