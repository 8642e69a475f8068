/*
 * Runs in the background to find a stored project that was exported and last modified yesterday.
 * Back on the main thread, it asks the app service to show a notification carrying that project's
 * url. The constructor's context is kept only for that notification call.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.utils.DateUtil;
import com.selvanex.mobile.engine.utils.FileUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class RecentProjectTask extends AsyncTask {

    private Context context;

    public RecentProjectTask(Context context) {
        this.context = context;
    }

    // Returns the url of the first project whose output file exists and whose date is yesterday, or "".
    private static String findRecentProjectUrl() {
        List<ProjectEntity> projects = ProjectDao.getInstance().getAllProjects();
        if (projects == null) {
            return "";
        }
        Calendar instance = Calendar.getInstance();
        // Calendar field 6 is DAY_OF_YEAR, so this steps back one day, rolling across month and
        // year boundaries.
        instance.add(6, -1);
        Date time = instance.getTime();
        String url = "";
        for (ProjectEntity project : projects) {
            // Projects with state 1 are passed over, as are those with modifyFlag 1.
            if (project.state != 1) {
                boolean skip = TextUtils.isEmpty(project.exportPath) || !FileUtil.isFileExisted(project.exportPath) || project.modifyFlag == 1;
                try {
                    if (skip) {
                        continue;
                    } else if (DateUtil.isSameDay(DateUtil.parseDate(project.modifyTime), time)) {
                        url = project.prj_url;
                        break;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return url;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Priority 0 is THREAD_PRIORITY_DEFAULT.
        android.os.Process.setThreadPriority(0);
        return findRecentProjectUrl();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        // An empty result, or no registered IAppService, shows nothing.
        if (!TextUtils.isEmpty(str)) {
            IAppService iAppService = (IAppService) BizServiceManager.getService(IAppService.class);
            if (iAppService != null) {
                iAppService.showNotification(this.context, 4099, str);
            }
        }
        super.onPostExecute(str);
    }
}
