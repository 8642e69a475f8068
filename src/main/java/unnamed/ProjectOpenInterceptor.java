package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.engine.project.ProjectDao;

import java.util.Map;

public class ProjectOpenInterceptor extends BaseTodoInterceptor {

    @Override
    public String getTodoCodeName(int i) {
        return "";
    }

    @Override
    public boolean executeTodo(final Activity activity, final TODOParamModel tODOParamModel, int i, String str) {
        return false;
    }


    @Override
    public boolean executeTodo(final Activity activity, final TODOParamModel tODOParamModel, Bundle bundle) {
        if (tODOParamModel.mTODOCode != -44444) {
            return false;
        }
        String prjDir = bundle.getString("prjDir") ;
        String title = bundle.getString("title") ;
        String ttid = bundle.getString("ttid") ;
        String zipPrjDir = prjDir;

        if (TextUtils.isEmpty(prjDir) ){
            return false;
        }
        // The project is loaded from a copy named prjDir_<current millis>, so /a/p becomes
        // something like /a/p_12345 and the original directory is not the one opened.
        if(FilePathUtils.isDirectoryExists(prjDir)) {
            zipPrjDir = prjDir + "_" + System.currentTimeMillis() ;
            FilePathUtils.copyDirectory(prjDir,zipPrjDir);

            Map fileMap = KitClipHelper.loadFileMap(zipPrjDir) ;
            ProjectDao.getInstance().loadProject(zipPrjDir + "/kit.prj",
                    new ZipPathModifier(fileMap, zipPrjDir),
                    new KitProjectCallback(tODOParamModel,zipPrjDir,title,ttid,activity));
        }
        // Returns true for code -44444 with a non-empty prjDir even when that directory does not
        // exist and nothing is loaded.
        return true;


    }

}
