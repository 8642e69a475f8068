/*
 * Keeps one shared list of regular projects read from the draft database, skipping funny and story
 * theme types, together with a URL-keyed map and the index of the current project. Opening a
 * project loads its storyboard from the project file and sends the result as a local broadcast.
 * open instead makes a fresh in-memory project with a time-stamped path. Clip edits change the
 * current storyboard, reload the item's clip cache and mark the engine project modified, which
 * autoSave checks before saving. Deleting releases the item, corrects the current index and
 * removes the cover and the file.
 */
package unnamed;

import teldedex.engine.QEngine;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.ProjectUpdater;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sdk.model.editor.ProjectItem;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The regular (non-slideshow) projects: the list read from the draft database, the current
 * project with its storyboard, new projects, clips added from the gallery, saving and deleting.
 * A load is announced with the "prj_load_callback_action" broadcast.
 */
public final class ProjectSource extends ProjectManager<ProjectItem> {
    /**
     * openProject sends this local broadcast; its boolean extra under EXTRA_LOAD_OK says whether
     * the storyboard loaded.
     */
    public static final String ACTION_PRJ_LOAD = "prj_load_callback_action";
    public static final String EXTRA_LOAD_OK = "prj_load_cb_intent_data_flag";

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ProjectSource instance;

    /** Bitrate scale for the export of the current project. */
    public float bitrateScales = 1f;
    private boolean cropEnabled;

    private ProjectSource() {
        // A CopyOnWriteArrayList lets readers iterate while other threads add or remove items.
        projectList = new CopyOnWriteArrayList<>();
    }

    public static ProjectSource getInstance() {
        // The unsynchronized test skips the lock once the instance exists. The inner test stops
        // two racing threads from each creating one.
        if (instance == null) {
            synchronized (ProjectSource.class) {
                if (instance == null) {
                    instance = new ProjectSource();
                }
            }
        }
        return instance;
    }

    // ---- the list ----

    /** Reads the drafts that are not slideshows; the current project is kept when still listed. */
    public synchronized void loadProjects() {
        // The current project is remembered by URL, not by index, because the rebuilt list can
        // hold a different set and order of projects.
        String currentUrl = getCurrentProject() != null ? getCurrentProject().strPrjURL : null;
        CopyOnWriteArrayList<ProjectItem> list = new CopyOnWriteArrayList<>();
        for (DataItemProject project : loadAllProjects()) {
            if (ThemeMode.isFunnyOrStoryTheme(project.prjThemeType)) {
                continue;
            }
            // Existing items are reused, so their loaded storyboards and clip caches survive a
            // reload; only the data item is swapped for the fresh database row.
            ProjectItem old = projectMap.get(project.strPrjURL);
            if (old != null) {
                old.mProjectDataItem = project;
                list.add(old);
            } else {
                list.add(new ProjectItem(project, null));
            }
        }
        // The new list replaces the old one in a single assignment, and the map is then rebuilt
        // from it, so projects gone from the database drop out of both.
        projectList = list;
        projectMap.clear();
        for (ProjectItem item : list) {
            projectMap.put(item.mProjectDataItem.strPrjURL, item);
        }
        // For example, if the current project was at index 3 and an earlier draft was deleted, the
        // lookup now gives 2. A project that is no longer listed gives -1, meaning no current
        // project.
        currentIndex = currentUrl != null ? findIndexByUrl(currentUrl) : -1;
    }

    public void refresh() {
        loadProjects();
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public DataItemProject getProject(int index) {
        ProjectItem item = getItem(index);
        return item != null ? item.mProjectDataItem : null;
    }

    private ProjectItem getItem(int index) {
        // Out-of-range indexes, including the -1 used for "none", return null instead of throwing;
        // the getters that follow rely on this.
        return index >= 0 && index < projectList.size() ? projectList.get(index) : null;
    }

    @Override
    public int findIndexByUrl(String prjUrl) {
        // Linear scan that compares URLs with TextUtils.equals, so a null URL matches only an item
        // whose URL is null; returns -1 when nothing matches.
        for (int i = 0; i < projectList.size(); i++) {
            if (TextUtils.equals(projectList.get(i).mProjectDataItem.strPrjURL, prjUrl)) {
                return i;
            }
        }
        return -1;
    }

    public ProjectItem getProjectItem(String prjUrl) {
        return getItem(findIndexByUrl(prjUrl));
    }

    public ProjectItem getProjectItem(long projectId) {
        return getItem(indexOfProjectId(projectId));
    }

    // ---- the current project ----

    @Override
    public ProjectItem getCurrentItem() {
        return getItem(currentIndex);
    }

    public ProjectItem getCurrentProjectItem() {
        return getCurrentItem();
    }

    /**
     * A null item clears the selection. An item not yet listed is appended and mapped by URL, so a
     * project made by open becomes current without a database reload.
     */
    public void setCurrentProjectItem(ProjectItem item) {
        if (item == null) {
            currentIndex = -1;
            return;
        }
        int index = projectList.indexOf(item);
        if (index < 0) {
            projectList.add(item);
            projectMap.put(item.mProjectDataItem.strPrjURL, item);
            index = projectList.size() - 1;
        }
        currentIndex = index;
    }

    @Override
    public DataItemProject getCurrentProject() {
        ProjectItem item = getCurrentItem();
        return item != null ? item.mProjectDataItem : null;
    }

    public DataItemProject getCurrentProjectDataItem() {
        return getCurrentProject();
    }

    public DataItemProject getProject() {
        return getCurrentProject();
    }

    public DataItemProject getProjectInfo() {
        return getCurrentProject();
    }

    @Override
    public QStoryboard getStoryboard() {
        ProjectItem item = getCurrentItem();
        return item != null ? item.mStoryBoard : null;
    }

    public QEngine getEngine() {
        return EngineFacade.getEngine();
    }

    public String getCacheDir() {
        return EngineFacade.getResourceManager().getCacheDir();
    }

    /** Makes the project with this file current and loads its storyboard; the result is broadcast. */
    public boolean openProject(Context context, String prjUrl, int flag) {
        // Reloads from the database only when the list is empty or the URL is unknown, for example
        // a project saved since the last load.
        if (getCount() == 0 || findIndexByUrl(prjUrl) < 0) {
            loadProjects();
        }
        int index = findIndexByUrl(prjUrl);
        boolean ok = false;
        if (index >= 0) {
            // The index is set before the load, so a failed load still leaves that project
            // current, with no storyboard.
            currentIndex = index;
            ok = loadCurrentProject() != null;
        }
        // The broadcast is sent whether or not the load worked; listeners read the success flag.
        Intent intent = new Intent(ACTION_PRJ_LOAD);
        intent.putExtra(EXTRA_LOAD_OK, ok);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
        return ok;
    }

    @Override
    public void prepare(Context context, String prjUrl, int flag) {
        // openProject does not use flag.
        openProject(context, prjUrl, flag);
    }

    /** Loads the current project's storyboard from its file unless it is loaded already. */
    public synchronized QStoryboard loadCurrentProject() {
        // Synchronized, so a loadStoryboardAsync thread and another caller cannot both build a
        // storyboard for the same item.
        ProjectItem item = getCurrentItem();
        if (item == null) {
            return null;
        }
        if (item.mStoryBoard == null) {
            QStoryboard storyboard = new QStoryboard();
            storyboard.init(EngineFacade.getEngine(), null);
            // Any non-zero result is a failure: the storyboard is uninitialised and the item keeps
            // a null storyboard, so a later call tries again.
            if (storyboard.loadProject(item.mProjectDataItem.strPrjURL, null) != 0) {
                storyboard.unInit();
                return null;
            }
            // The storyboard is stored on the item only after a successful load.
            item.setItem(item.mProjectDataItem, storyboard);
            item.isClipSourceFileLosted = false;
            // Each clip model from the cache is checked by storyboard index, skipping nulls and
            // covers. For example, with 5 clips where the file of clip 2 was deleted, the
            // lost-source flag ends up true.
            for (int i = 0; i < storyboard.getClipCount(); i++) {
                com.selvanex.mobile.engine.model.ClipModel clip = item.mClipModelCacheList.getClip(i);
                if (clip != null && clip.getmClipFilePath() != null && !clip.isCover() && !new File(clip.getmClipFilePath()).exists()) {
                    item.isClipSourceFileLosted = true;
                }
            }
        }
        return item.mStoryBoard;
    }

    /**
     * Loads on a new thread and sends the handler an empty message with what set to 1 on success
     * or 0 on failure; a null handler receives nothing.
     */
    public void loadStoryboardAsync(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = loadCurrentProject() != null;
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? 1 : 0);
                }
            }
        }).start();
    }

    // ---- new projects ----

    public void init(Context context) {
        // The list is read only while it is still empty, so repeated calls do not go back to the
        // database.
        if (getCount() == 0) {
            loadProjects();
        }
    }

    /** A new empty project becomes current; trackInfo is function, position and project id. */
    public synchronized void open(Context context, Handler handler, boolean autoPlay, String[] trackInfo) {
        // Locale.US keeps the digits of the stamp ASCII. The same stamp names both the project
        // folder under the project directory and the .prj file inside it.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String dir = AppConfig4.getInstance().getProjectDir();
        DataItemProject project = new DataItemProject();
        project.strPrjURL = dir + time + File.separator + time + ".prj";
        project.strCreateTime = new Timestamp(System.currentTimeMillis()).toString();
        project.strModifyTime = project.strCreateTime;
        project.prjThemeType = ThemeMode.THEME.code;
        // the gallery's picks go on into the editor's own new project (ProjectDao.createProject): the waiting to-do (an
        // event joined) stays waiting for it
        String waiting = ProjectExtraUtil.jsonParam;
        // jsonParam is saved before newExtra and restored after it, so whatever newExtra does to
        // it, callers later see the earlier value.
        String extra = ProjectExtraUtil.newExtra();
        ProjectExtraUtil.jsonParam = waiting;
        // Only the first two entries go into the extra; with fewer than two, the extra has no
        // track info.
        if (trackInfo != null && trackInfo.length >= 2) {
            extra = ProjectExtraUtil.putTrackInfo(extra, trackInfo[0], trackInfo[1]);
        }
        project.strExtra = extra;
        // The storyboard is created empty and initialised; the project reaches disk only through a
        // later save.
        QStoryboard storyboard = new QStoryboard();
        storyboard.init(EngineFacade.getEngine(), null);
        ProjectItem item = new ProjectItem(project, storyboard);
        setCurrentProjectItem(item);
        // status returns to 0 once the new project is current, and the handler then gets what 0.
        status = 0;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /** Load state of the gallery flow: -1 while a project is being opened. */
    public int status = 0;

    public void init(Context context, Handler handler, boolean autoPlay, String[] trackInfo) {
        open(context, handler, autoPlay, trackInfo);
    }

    public void prepareProject(Context context, Handler handler, boolean autoPlay, String[] trackInfo) {
        open(context, handler, autoPlay, trackInfo);
    }

    // ---- clips ----

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public QClip getClip(int index) {
        QStoryboard storyboard = getStoryboard();
        return storyboard != null ? storyboard.getClip(index) : null;
    }

    /** Replaces the clip at the old clip's place by a new one (null drops it). */
    public int setClip(QClip newClip, QClip oldClip) {
        // Returns 1 when there is no storyboard or the old clip is not in it, and 0 after the
        // swap. The new clip takes the old clip's index; with null, the later clips each move up
        // one place.
        QStoryboard storyboard = getStoryboard();
        if (storyboard == null || oldClip == null) {
            return 1;
        }
        int index = storyboard.getClipIndex(oldClip);
        if (index < 0) {
            return 1;
        }
        storyboard.removeClip(oldClip);
        if (newClip != null) {
            storyboard.insertClip(newClip, index);
        }
        // After a storyboard change, the clip cache is reloaded and the engine project flagged
        // modified, so autoSave will write it.
        refreshClipCache();
        EngineFacade.setProjectModified(true);
        return 0;
    }

    public int addClip(TrimedClipItemDataModel model, int index) {
        // The exported file is preferred over the raw one when present. The -1 start and length
        // give no trim range, and a null rotation becomes 0.
        String path = !TextUtils.isEmpty(model.mExportPath) ? model.mExportPath : model.mRawFilePath;
        return addClip(path, index, -1, -1, model.mRotate == null ? 0 : model.mRotate);
    }

    /** Inserts the file at index (at the end when out of range); 0 on success. */
    public int addClip(String path, int index, int start, int length, int rotate) {
        QStoryboard storyboard = getStoryboard();
        if (storyboard == null) {
            return 1;
        }
        QClip clip = MediaListAdapter.createClip(storyboard, path);
        if (clip == null) {
            return 1;
        }
        // A trim range is set only for a start of zero or more and a positive length.
        if (start >= 0 && length > 0) {
            clip.setProperty(QClip.PROP_TRIM_RANGE, new teldedex.engine.base.QRange(start, length));
        }
        clip.setProperty(QClip.PROP_ROTATION, rotate);
        // For example, with 4 clips, index 2 inserts before the third clip, while index -1, 4 or 9
        // appends at position 4.
        int at = index < 0 || index > storyboard.getClipCount() ? storyboard.getClipCount() : index;
        // The returned value is insertClip's own result code.
        int result = storyboard.insertClip(clip, at);
        refreshClipCache();
        EngineFacade.setProjectModified(true);
        return result;
    }

    public int addImage(String path, int index, int start, int length, int rotate) {
        return addClip(path, index, start, length, rotate);
    }

    public int addImageClip(String path, int index, int start, int length, int rotate) {
        return addClip(path, index, start, length, rotate);
    }

    private void refreshClipCache() {
        ProjectItem item = getCurrentItem();
        // Does nothing when no project is current or its clip cache is null.
        if (item != null && item.mClipModelCacheList != null) {
            item.mClipModelCacheList.reload();
        }
    }

    // ---- saving and deleting ----

    @Override
    protected void doSaveProject(DataItemProject project) {
        // Only a project whose item has a loaded storyboard is written; otherwise the call returns
        // and the data item keeps its old fields.
        ProjectItem item = getProjectItem(project.strPrjURL);
        QStoryboard storyboard = item != null ? item.mStoryBoard : null;
        if (storyboard == null) {
            return;
        }
        // The parent folder is created first, because a project made by open has a time-stamp
        // folder that does not exist yet.
        new File(project.strPrjURL).getParentFile().mkdirs();
        storyboard.saveProject(project.strPrjURL, null);
        // After the save, the cover is made and the clip count, duration and modify time are
        // copied from the storyboard; iIsModified set to 0 marks the data item as matching the
        // file.
        ProjectUpdater.makeCover(project, storyboard);
        project.iPrjClipCount = storyboard.getClipCount();
        project.iPrjDuration = storyboard.getDuration();
        project.strModifyTime = new Timestamp(System.currentTimeMillis()).toString();
        project.iIsModified = 0;
    }

    /** Saves the current project when it was changed. */
    public void autoSave() {
        DataItemProject project = getCurrentProject();
        // Nothing is saved with no current project or when the engine reports no change. The flag
        // is cleared afterwards, so the next call does nothing until another edit.
        if (project != null && EngineFacade.isProjectModified()) {
            saveProject(project);
            EngineFacade.setProjectModified(false);
        }
    }

    public void updateProjectState(ContentResolver resolver, String prjUrl, int editStatus, boolean save) {
        // Unknown URLs are ignored. The edit status is set on the in-memory item and written only
        // when save is true.
        ProjectItem item = getProjectItem(prjUrl);
        if (item == null) {
            return;
        }
        item.mProjectDataItem.editStatus = editStatus;
        if (save) {
            saveProject(item.mProjectDataItem);
        }
    }

    /** Forgets the project with this file: its storyboard, cover, list entry and database row. */
    public void deleteProject(Context context, String prjUrl, int flag) {
        int index = findIndexByUrl(prjUrl);
        ProjectItem item = getItem(index);
        // The item may be missing from the list; the cover and the file are removed anyway.
        if (item != null) {
            item.release();
            projectList.remove(item);
            projectMap.remove(prjUrl);
            // Keeps currentIndex on the same project: deleting the current one clears it, and
            // deleting one before it shifts it down. For example, current 4 with 1 deleted becomes
            // 3.
            if (currentIndex == index) {
                currentIndex = -1;
            } else if (currentIndex > index) {
                currentIndex--;
            }
        }
        deleteCoverFile(prjUrl);
        removeFile(prjUrl);
    }

    @Override
    public void release() {
        // Only the current item is released; other items keep their storyboards.
        ProjectItem item = getCurrentItem();
        if (item != null) {
            item.release();
        }
    }

    public static void removeFile(String path) {
        // Null or empty paths are skipped. File.delete's result is ignored, so a missing file
        // passes silently.
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /** Removes the backup copy kept beside a project file (project path + suffix). */
    public static void deleteBackup(String prjUrl, String suffix) {
        if (!TextUtils.isEmpty(prjUrl)) {
            // For example, prjUrl "a.prj" with suffix ".bak" deletes "a.prj.bak".
            new File(prjUrl + suffix).delete();
        }
    }
}
