/*
 * Keeps the list of slideshow drafts, which one is current, and each draft's slideshow session.
 * loadProjects rebuilds projectList and projectMap from all saved drafts, keeping only funny or
 * story themes and reusing existing SlideShowProject objects so their sessions survive.
 * createProject and openProject set currentIndex, openProject loading the storyboard on demand and
 * broadcasting the outcome; doSaveProject writes the storyboard and refreshes the record's counts,
 * while deleteProject and release free sessions. projectList and projectMap hold the same items
 * and are changed together; currentIndex indexes projectList, with -1 meaning none.
 */
package unnamed;

import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.ProjectUpdater;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.io.File;
import java.sql.Timestamp;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The slideshow projects (funny and story themes): each one a slideshow session whose storyboard
 * the theme builds. Loads are announced with the same "prj_load_callback_action" broadcast as
 * ProjectSource.
 */
public final class EngineManager extends ProjectManager<SlideShowProject> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EngineManager instance;

    /** Index of the project being created; ProjectSessionManager resets it before a new one. */
    public int projectIndex = -1;

    private EngineManager() {
        // A copy-on-write list lets readers iterate while loadProjects swaps in a new list.
        projectList = new CopyOnWriteArrayList<>();
    }

    public static EngineManager getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) {
                    instance = new EngineManager();
                }
            }
        }
        return instance;
    }

    public static EngineManager getProjectManager() {
        return getInstance();
    }

    public void init() {
        // Loads only while the list is empty; once projects are present, a refresh has to call
        // loadProjects directly.
        if (projectList.isEmpty()) {
            loadProjects();
        }
    }

    /** Reads the slideshow drafts; the current project is kept when still listed. */
    public synchronized void loadProjects() {
        // The URL is taken before the rebuild, because currentIndex only means something against
        // the old list.
        String currentUrl = getCurrentProject() != null ? getCurrentProject().strPrjURL : null;
        CopyOnWriteArrayList<SlideShowProject> list = new CopyOnWriteArrayList<>();
        for (DataItemProject project : loadAllProjects()) {
            if (!ThemeMode.isFunnyOrStoryTheme(project.prjThemeType)) {
                continue;
            }
            // Reusing the old item by URL keeps its open session; only its record is replaced.
            SlideShowProject old = projectMap.get(project.strPrjURL);
            if (old != null) {
                old.mProjectDataItem = project;
                list.add(old);
            } else {
                list.add(new SlideShowProject(project));
            }
        }
        projectList = list;
        // The map is rebuilt from scratch, so drafts no longer listed drop out of it.
        projectMap.clear();
        for (SlideShowProject item : list) {
            projectMap.put(item.mProjectDataItem.strPrjURL, item);
        }
        // The current project is found again by URL: if it moved from index 3 to 1, currentIndex
        // becomes 1; if it is gone, -1.
        currentIndex = currentUrl != null ? findIndexByUrl(currentUrl) : -1;
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    private SlideShowProject getItem(int index) {
        // Any out-of-range index, including -1, gives null instead of throwing.
        return index >= 0 && index < projectList.size() ? projectList.get(index) : null;
    }

    @Override
    public DataItemProject getProject(int index) {
        SlideShowProject item = getItem(index);
        return item != null ? item.mProjectDataItem : null;
    }

    @Override
    public int findIndexByUrl(String prjUrl) {
        for (int i = 0; i < projectList.size(); i++) {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(projectList.get(i).mProjectDataItem.strPrjURL, prjUrl)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SlideShowProject getCurrentItem() {
        return getItem(currentIndex);
    }

    public SlideShowProject getCurrentProjectItem() {
        return getCurrentItem();
    }

    @Override
    public DataItemProject getCurrentProject() {
        SlideShowProject item = getCurrentItem();
        return item != null ? item.mProjectDataItem : null;
    }

    public DataItemProject getProjectDataItem() {
        return getCurrentProject();
    }

    public QSlideShowSession getSlideShowSession() {
        SlideShowProject item = getCurrentItem();
        return item != null ? item.slideShowSession : null;
    }

    public QSlideShowSession getSession() {
        return getSlideShowSession();
    }

    @Override
    public QStoryboard getStoryboard() {
        SlideShowProject item = getCurrentItem();
        return item != null ? item.getStoryboard() : null;
    }

    /** A new slideshow project of the theme kind becomes current; its file is named by timestamp. */
    public synchronized void createProject(ThemeMode themeMode, String timeStamp, String title) {
        DataItemProject project = new DataItemProject();
        // The path is the project directory, then a folder named by the timestamp, then
        // timestamp.prj inside it.
        project.strPrjURL = AppConfig4.getInstance().getProjectDir() + timeStamp + File.separator + timeStamp + ".prj";
        project.strCreateTime = new Timestamp(System.currentTimeMillis()).toString();
        project.strModifyTime = project.strCreateTime;
        project.prjThemeType = themeMode.code;
        project.strPrjTitle = title;
        project.strExtra = ProjectExtraUtil.newExtra();
        SlideShowProject item = new SlideShowProject(project);
        item.slideShowSession = new QSlideShowSession();
        // The new storyboard is initialised on the shared engine but nothing is loaded into it.
        item.slideShowSession.GetStoryboard().init(EngineFacade.getEngine(), null);
        projectList.add(item);
        projectMap.put(project.strPrjURL, item);
        // The new item is appended, so it takes the last index, which projectIndex also records.
        currentIndex = projectList.size() - 1;
        projectIndex = currentIndex;
    }

    /** Makes the project with this file current and loads its storyboard; the result is broadcast. */
    public boolean openProject(Context context, String prjUrl, int flag) {
        // An unknown URL triggers one reload of the drafts before the lookup is repeated.
        if (findIndexByUrl(prjUrl) < 0) {
            loadProjects();
        }
        int index = findIndexByUrl(prjUrl);
        boolean ok = false;
        if (index >= 0) {
            currentIndex = index;
            SlideShowProject item = getItem(index);
            // A session is made only once per item; later opens reuse it.
            if (item.slideShowSession == null) {
                QSlideShowSession session = new QSlideShowSession();
                session.GetStoryboard().init(EngineFacade.getEngine(), null);
                item.slideShowSession = session;
                // Any nonzero result from loadProject is a failure: the item is released and its
                // session cleared, so ok is false and the next open tries again.
                if (session.GetStoryboard().loadProject(prjUrl, null) != 0) {
                    item.release();
                    item.slideShowSession = null;
                }
            }
            ok = item.slideShowSession != null;
        }
        // The broadcast goes out on success and on failure alike, also when no draft has this URL.
        Intent intent = new Intent(ProjectSource.ACTION_PRJ_LOAD);
        intent.putExtra(ProjectSource.EXTRA_LOAD_OK, ok);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
        return ok;
    }

    @Override
    public void prepare(Context context, String prjUrl, int flag) {
        openProject(context, prjUrl, flag);
    }

    @Override
    protected void doSaveProject(DataItemProject project) {
        SlideShowProject item = projectMap.get(project.strPrjURL);
        QStoryboard storyboard = item != null ? item.getStoryboard() : null;
        if (storyboard == null) {
            return;
        }
        // The parent folder is created first so that a new project's save has somewhere to write.
        new File(project.strPrjURL).getParentFile().mkdirs();
        storyboard.saveProject(project.strPrjURL, null);
        ProjectUpdater.makeCover(project, storyboard);
        // Clip count, duration and modify time are copied into the record after the save.
        project.iPrjClipCount = storyboard.getClipCount();
        project.iPrjDuration = storyboard.getDuration();
        project.strModifyTime = new Timestamp(System.currentTimeMillis()).toString();
    }

    /** Saves the project with this file (the current one when it has no record yet). */
    public void saveProject(Context context, String prjUrl, int flag) {
        SlideShowProject item = projectMap.get(prjUrl);
        if (item == null) {
            // Falls back to the current project when the URL is not in the map.
            item = getCurrentItem();
        }
        if (item != null) {
            saveProject(item.mProjectDataItem);
        }
    }

    public void deleteProject(Context context, String prjUrl, int flag) {
        int index = findIndexByUrl(prjUrl);
        SlideShowProject item = getItem(index);
        if (item != null) {
            item.release();
            projectList.remove(item);
            projectMap.remove(prjUrl);
            // currentIndex follows the removal: deleting the current project clears it, and a
            // current project after the deleted one moves down one, so current 4 with 2 deleted
            // becomes 3.
            if (currentIndex == index) {
                currentIndex = -1;
            } else if (currentIndex > index) {
                currentIndex--;
            }
        }
        // The cover and project file are removed even when no list entry matched the URL.
        deleteCoverFile(prjUrl);
        ProjectSource.removeFile(prjUrl);
    }

    @Override
    public void release() {
        // Only the current project's session is released; the project itself stays in the list.
        SlideShowProject item = getCurrentItem();
        if (item != null) {
            item.release();
            item.slideShowSession = null;
        }
    }
}
