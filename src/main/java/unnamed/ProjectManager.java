/*
 * Base for managers of a list of projects of type T. Static helpers move records between the
 * DataItemProject model and the ProjectEntity rows held by ProjectDbManager. toDbEntity copies a
 * model into an entity, saves it and writes the stored id back into the model. loadProject and
 * loadAllProjects copy the other way; loadAllProjects skips rows whose project file no longer
 * exists. Many instance methods return fixed defaults (null, false, -1, 0) unless a subclass
 * overrides them. indexOfProjectId works only through the overridable getCount and getProject.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProjectManager<T extends ProjectData> {

    /**
     * -1 means no project is current.
     */
    public int currentIndex = -1;
    /**
     * Not created here, so getItems returns null until a subclass assigns a list.
     */
    protected CopyOnWriteArrayList<T> projectList;
    protected HashMap<String, T> projectMap = new HashMap<>();
    protected HandlerThread handlerThread = null;

    protected ProjectManager() {
    }

    /**
     * Deletes the cover file named in the database row for this project URL. It does nothing if
     * there is no row or the cover path is empty.
     */
    protected static void deleteCoverFile(String prjRelativeURL) {
        ProjectEntity dbProject = ProjectDbManager.getInstance().getProjectByUrl(prjRelativeURL);
        if (dbProject != null && !TextUtils.isEmpty(dbProject.coverUrl)) {
            FileUtil.deleteFile(dbProject.coverUrl);
        }
    }

    public static ProjectEntity toDbEntity(DataItemProject dataSource) {
        if (dataSource == null) {
            return null;
        }
        ProjectEntity project = new ProjectEntity();
        project.prj_url = dataSource.strPrjURL;
        project.exportUrl = dataSource.strPrjExportURL;
        project.clipCount = dataSource.iPrjClipCount;
        project.duration = dataSource.iPrjDuration;
        project.thumbnail = dataSource.strPrjThumbnail;
        project.coverUrl = dataSource.strCoverURL;
        project.version = dataSource.strPrjVersion;
        project.createTime = dataSource.strCreateTime;
        project.modifyTime = dataSource.strModifyTime;
        project.isDeleted = dataSource.iIsDeleted;
        project.isModified = dataSource.iIsModified;
        project.streamWidth = dataSource.streamWidth;
        project.streamHeight = dataSource.streamHeight;
        project.usedEffectTempId = dataSource.usedEffectTempId;
        project.editStatus = dataSource.editStatus;
        project.cameraCode = dataSource.iCameraCode;
        project.extra = dataSource.strExtra;
        project.durationLimit = dataSource.nDurationLimit;
        project.themeType = dataSource.prjThemeType;
        project.videoDesc = dataSource.strVideoDesc;
        // An id of -1 is not copied, so the entity keeps its own default id when it is saved.
        if (dataSource._id != -1) {
            project._id = dataSource._id;
        }
        // Writes the saved row's id back into the caller's model, so the argument changes as a
        // side effect.
        dataSource._id = ProjectDbManager.getInstance().saveProject(project)._id;
        return project;
    }

    // Counts the ".prj" files in the project directory, skipping "_zip" entries
    @Deprecated
    public static int countProjectFiles() {
        // count is the loop index over directory entries; prjCount is the tally that gets
        // returned.
        int count = 0;
        String document = EngineFacade.getResourceManager().getProjectDir();
        if (FileUtil.isDirectoryExisted(document)) {
            String[] names = new File(document).list();
            if (names != null) {
                int length = names.length;
                int prjCount = 0;
                while (count < length) {
                    String name = names[count];
                    // Example: "a.prj" is counted, while "a_zip.prj", "a.txt" and an empty name
                    // are skipped.
                    if (!(TextUtils.isEmpty(name) || name.contains("_zip") || !name.endsWith(".prj"))) {
                        prjCount++;
                    }
                    count++;
                }
                return prjCount;
            }
        }
        // Returns 0 when the directory is missing or cannot be listed.
        return 0;
    }

    public static DataItemProject loadProject(String str) {
        // Returns null when no database row has this URL.
        ProjectEntity dBProject = ProjectDbManager.getInstance().getProjectByUrl(str);
        if (dBProject == null) {
            return null;
        }
        DataItemProject dataItemProject = new DataItemProject();
        dataItemProject._id = dBProject._id;
        dataItemProject.strPrjURL = dBProject.prj_url;
        dataItemProject.strPrjExportURL = dBProject.exportUrl;
        dataItemProject.iPrjClipCount = dBProject.clipCount;
        // The stored duration is narrowed to int here.
        dataItemProject.iPrjDuration = (int) dBProject.duration;
        // Thumbnail and cover are both taken from the row's cover URL.
        dataItemProject.strPrjThumbnail = dBProject.coverUrl;
        dataItemProject.strCoverURL = dBProject.coverUrl;
        dataItemProject.strExportCoverURL = dBProject.exportCoverUrl;
        dataItemProject.strPrjVersion = dBProject.version;
        dataItemProject.strCreateTime = dBProject.createTime;
        dataItemProject.strModifyTime = dBProject.modifyTime;
        dataItemProject.iIsDeleted = dBProject.isDeleted;
        dataItemProject.iIsModified = dBProject.isModified;
        dataItemProject.streamWidth = dBProject.streamWidth;
        dataItemProject.streamHeight = dBProject.streamHeight;
        dataItemProject.usedEffectTempId = dBProject.usedEffectTempId;
        dataItemProject.todoCode = dBProject.todoCode;
        dataItemProject.editStatus = dBProject.editStatus;
        dataItemProject.iCameraCode = dBProject.cameraCode;
        dataItemProject.entrance = dBProject.entrance;
        dataItemProject.videoTemplateInfo = dBProject.videoTemplateInfo;
        dataItemProject.nDurationLimit = dBProject.durationLimit;
        dataItemProject.prjThemeType = dBProject.themeType;
        dataItemProject.strPrjTitle = dBProject.title;
        dataItemProject.strVideoDesc = dBProject.videoDesc;
        dataItemProject.strActivityData = dBProject.activityData;
        dataItemProject.strExtra = dBProject.extra;
        return dataItemProject;
    }

    /**
     * Removes MediaStore video rows whose _data column equals the given path. A null context does
     * nothing, and failures are only printed.
     */
    public static void deleteMediaStoreEntry(Context context, String str) {
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[]{str});
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * A null result from the database gives an empty list, not null.
     */
    public static ArrayList<DataItemProject> loadAllProjects() {
        ArrayList<DataItemProject> lst = new ArrayList<>();
        List<ProjectEntity> dbProjectList = ProjectDbManager.getInstance().getAllProjects();
        if (dbProjectList == null) {
            return lst;
        }
        for (ProjectEntity dbProject : dbProjectList) {
            DataItemProject dataItemProject = new DataItemProject();
            dataItemProject._id = dbProject._id;
            dataItemProject.strPrjURL = dbProject.prj_url;
            // Rows whose project file is gone are dropped, so the list can be shorter than the
            // table.
            if (FileUtil.isFileExisted(dataItemProject.strPrjURL)) {
                dataItemProject.strPrjExportURL = dbProject.exportUrl;
                dataItemProject.iPrjClipCount = dbProject.clipCount;
                dataItemProject.iPrjDuration = (int) dbProject.duration;
                dataItemProject.strPrjThumbnail = dbProject.coverUrl;
                dataItemProject.strCoverURL = dbProject.coverUrl;
                dataItemProject.strPrjVersion = dbProject.version;
                dataItemProject.strCreateTime = dbProject.createTime;
                dataItemProject.strModifyTime = dbProject.modifyTime;
                dataItemProject.iIsDeleted = dbProject.isDeleted;
                dataItemProject.iIsModified = dbProject.isModified;
                dataItemProject.streamWidth = dbProject.streamWidth;
                dataItemProject.streamHeight = dbProject.streamHeight;
                dataItemProject.usedEffectTempId = dbProject.usedEffectTempId;
                dataItemProject.todoCode = dbProject.todoCode;
                dataItemProject.editStatus = dbProject.editStatus;
                dataItemProject.iCameraCode = dbProject.cameraCode;
                dataItemProject.entrance = dbProject.entrance;
                dataItemProject.videoTemplateInfo = dbProject.videoTemplateInfo;
                dataItemProject.nDurationLimit = dbProject.durationLimit;
                dataItemProject.prjThemeType = dbProject.themeType;
                dataItemProject.strPrjTitle = dbProject.title;
                dataItemProject.strVideoDesc = dbProject.videoDesc;
                dataItemProject.strActivityData = dbProject.activityData;
                dataItemProject.strExtra = dbProject.extra;
                lst.add(dataItemProject);
            }
        }
        return lst;
    }

    
    /**
     * Scans from 0 to getCount and returns the first project with this id, or -1. With the base
     * getCount of 0 it always returns -1.
     */
    public final int indexOfProjectId(long id) {
        int count = this.getCount();

        int i = 0;
        while (i < count) {
            DataItemProject project = this.getProject(i);
            if (project != null && id == project._id) {
                return i;
            }
            ++i;
        }

        return -1;
    }

    public DataItemProject getProject(int index) {
        return null;
    }

    public void prepare(Context context, String str, int i) {
    }

    public boolean start(Handler handler, boolean autoPlay) {
        return false;
    }

    public int findIndexByUrl(String prjUrl) {
        return -1;
    }

    /**
     * Null input is ignored. The subclass's doSaveProject runs before the database row is written,
     * and the row's id is then copied back into the model.
     */
    public final void saveProject(DataItemProject projectItem) {
        if (projectItem != null) {
            doSaveProject(projectItem);
            ProjectEntity dBProject = toDbEntity(projectItem);
            if (dBProject != null) {
                projectItem._id = dBProject._id;
            }
        }
    }

    protected abstract void doSaveProject(DataItemProject dataSource);

    public boolean isRunning() {
        return false;
    }

    /**
     * Saves only when there is a current item. Database errors are printed and not rethrown, and a
     * null current project makes toDbEntity return null without saving.
     */
    public final void saveCurrentProject() {
        if (getCurrentItem() != null) {
            DataItemProject currentProject = getCurrentProject();
            try {
                toDbEntity(currentProject);
            } catch (Exception throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public QStoryboard getStoryboard() {
        return null;
    }

    public DataItemProject getCurrentProject() {
        return null;
    }

    public ProjectData getCurrentItem() {
        return null;
    }

    public void release() {
    }

    public final List<T> getItems() {
        return this.projectList;
    }

    public int getCount() {
        return 0;
    }

    public void sync() {
        // The empty block only waits until no other thread holds this object's monitor, then
        // returns.
        synchronized (this) {
        }
    }
}
