/*
 * Holds the process-wide editing session: a single shared instance wraps the engine manager and
 * remembers the path, theme id and title of the project created last. createProject must run
 * before saveProjectService, because saving passes those fields on. Without it, saving sends an
 * empty path, theme 0 and an empty title. exportProject works on its own and saves whatever
 * project the engine manager reports as current.
 */
package unnamed;

import teldedex.engine.slideshowsession.QSlideShowSession;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sdk.slide.ProjectSaveService;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 工程会话管理类
 *
 */
public final class ProjectSessionManager {
    private EngineManager projectManager;
    public String projectPath = "";
    private long themeId = 0;
    private String projectTitle = "";
    private static ProjectSessionManager instance;

    private ProjectSessionManager() {
        projectManager = EngineManager.getInstance();
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static ProjectSessionManager getInstance() {
        if (instance == null) {
            instance = new ProjectSessionManager();
        }
        return instance;
    }

    /**
     * Does nothing if there is no engine manager or no current project; otherwise saves the
     * project to its own stored URL, not to projectPath.
     */
    public void exportProject(Context mContext) {
        if(projectManager == null) {
            return;
        }
        DataItemProject currentProjectDataItem = projectManager.getCurrentProject();
        if (currentProjectDataItem != null) {
            String projectPath = currentProjectDataItem.strPrjURL;
            projectManager.saveProject(mContext, projectPath, 3);
        }
    }

    /**
     * The two strings are read from resources and passed to the save service; the other values
     * come from the last createProject call.
     */
    public void saveProjectService(Context mContext,boolean isSaveAs,
                                   ArrayList<TrimedClipItemDataModel> mClipList, VeMSize veMSize) {
        ProjectSaveService.save(mContext, isSaveAs, mClipList,
                projectPath, themeId, mContext.getString(R.string.xiaoying_str_ve_default_back_cover_text),
                mContext.getString(R.string.xiaoying_str_ve_default_prj_title_text),
                projectTitle, veMSize);
    }

    public void createProject(ThemeMode mThemeMode,long themeId,String prjTitle){
        String timeStamp = ThemeBuilder.formatTimestamp(new Date());
        this.themeId = themeId;
        projectTitle = prjTitle;
        // Each project gets a directory named by its creation timestamp under the app's project
        // dir, ending in a separator.
        projectPath = AppConfig4.getInstance().getProjectDir() + timeStamp + File.separator;
        int thePrjIndex = -1;
        projectManager.projectIndex = thePrjIndex;
        projectManager.createProject(mThemeMode,timeStamp,prjTitle);
        QSlideShowSession slideShowSession = projectManager.getSlideShowSession();
        if (slideShowSession != null) {
            // Theme 0 leaves the session theme untouched; any other id is applied only when the
            // engine has a slideshow session.
            if (themeId != 0) {
                slideShowSession.SetTheme(themeId);
            }
        }
    }
}
