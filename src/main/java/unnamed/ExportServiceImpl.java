/*
 * Implements the export service by passing each call to the headless export fragment that
 * ExportFragmentManager keeps for the host activity. registerExportVideoListener creates that
 * fragment, connects it to either the slideshow engine manager or the regular project source, and
 * registers it. Most other methods look the fragment up and return null, false or an empty string
 * when it or its project is missing. handleExport builds or reuses export parameters on the
 * fragment and starts the export, while the getters read project fields, storyboard data and size
 * estimates from it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.editor.export.ExportActionEvent;
import com.selvanex.teldedex.router.editor.export.ExportPrjInfo;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;
import com.selvanex.teldedex.router.editor.export.IExportService;
import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;
import com.selvanex.teldedex.router.editor.export.PublishDetailInfo;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.format.ThemeIdFormatter;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.export.ExportEstimator;
import com.selvanex.mobile.engine.support.utils.ClipUtils;
import com.selvanex.mobile.engine.support.utils.EffectUtils;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public class ExportServiceImpl implements IExportService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void handleExport(FragmentActivity hostActivity, boolean rebuildParams, String str, boolean notifyOnly) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null && fragmentFromActivity.project != null) {
            if (fragmentFromActivity.exportParams == null || rebuildParams) {
                fragmentFromActivity.exportParams = ExportParamsFactory.createExportParams(
                        fragmentFromActivity.appContext,
                        fragmentFromActivity.projectManager instanceof EngineManager, fragmentFromActivity.project.strPrjURL, 0, null, true, fragmentFromActivity.project.iPrjDuration);
                if (fragmentFromActivity.projectManager instanceof ProjectSource) {
                    fragmentFromActivity.exportParams.videoBitrateScales = ((ProjectSource) fragmentFromActivity.projectManager).bitrateScales;
                }
                if (!TextUtils.isEmpty(str)) {
                    fragmentFromActivity.exportParams.assignedPath = str;
                }
            } else {
                // When parameters are reused, str is assigned even if it is empty. With
                // notifyOnly, an ExportActionEvent carrying the fragment's uniqueId and str is
                // posted on the default EventBus, and the export is not started.
                fragmentFromActivity.exportParams.assignedPath = str;
                if (notifyOnly) {
                    EventBus.getDefault().post(new ExportActionEvent(fragmentFromActivity.uniqueId, 1, str, false));
                    return;
                }
            }
            fragmentFromActivity.startExport(fragmentFromActivity.exportParams);
        }
    }

    @Override
    public String getApplyThemeSubId(FragmentActivity hostActivity, String str) {
        // Returns an empty string unless a fragment exists; the id itself is derived from str
        // alone.
        return ExportFragmentManager.getInstance().getFragment(hostActivity) != null ? HeadlessExportFragment.getThemeSubId(str) : "";
    }

    @Override
    public String getSubtitleEffectText(FragmentActivity hostActivity) {
        QStoryboard qStoryboard;
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        return (fragmentFromActivity == null || (qStoryboard = fragmentFromActivity.storyboard) == null) ? "" : EffectUtils.getEffectText(qStoryboard);
    }

    @Override
    public boolean isExportSpaceEnough(FragmentActivity hostActivity, String str) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        // True only when the free bytes on the filesystem holding str are strictly greater than
        // the estimated output size. A missing fragment, storyboard or parameters counts as not
        // enough space.
        return fragmentFromActivity != null && fragmentFromActivity.storyboard != null && fragmentFromActivity.exportParams != null && FilePathUtils.getAvailableBytes(FilePathUtils.getPathStat(str)) > ExportEstimator.estimateFileSize(fragmentFromActivity.storyboard, fragmentFromActivity.exportParams);
    }

    @Override
    public boolean isStoryVideo(FragmentActivity hostActivity) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null) {
            return ThemeMode.isStoryTheme(fragmentFromActivity.project.prjThemeType);
        }
        return false;
    }

    @Override
    public PublishDetailInfo getPublishDetailInfo(FragmentActivity hostActivity) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity == null || fragmentFromActivity.project == null) {
            return null;
        }
        // The extra string is passed both raw and parsed by ProjectExtraUtil.
        return new PublishDetailInfo(fragmentFromActivity.project.strPrjTitle, fragmentFromActivity.project.strVideoDesc, fragmentFromActivity.project.strActivityData, fragmentFromActivity.project.strExtra, ProjectExtraUtil.parseExtra(fragmentFromActivity.project.strExtra), fragmentFromActivity.project.getPrjTodoContent());
    }

    @Override
    public void updatePublishDetailInfo(FragmentActivity hostActivity, PublishDetailInfo publishDetailInfo) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null && fragmentFromActivity.project != null) {
            fragmentFromActivity.project.strPrjTitle = publishDetailInfo.strPrjTitle;
            fragmentFromActivity.project.strVideoDesc = publishDetailInfo.strVideoDesc;
            // A positive extra id already on the project is put into the incoming extra through
            // putExtraId before that extra replaces the project's. The caller's publishDetailInfo
            // is changed in place. applyProjectChanges runs only after the title, description and
            // extra are all set.
            Long parseExtraId = ProjectExtraUtil.parseExtraId(fragmentFromActivity.project.strExtra);
            if (parseExtraId.longValue() > 0) {
                publishDetailInfo.strExtra = ProjectExtraUtil.putExtraId(publishDetailInfo.strExtra, parseExtraId.longValue());
            }
            fragmentFromActivity.project.strExtra = publishDetailInfo.strExtra;
            fragmentFromActivity.applyProjectChanges();
        }
    }

    @Override
    public ExportPrjInfo getExportPrjInfo(FragmentActivity hostActivity) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        // Null when there is no fragment or project, or when the project manager's storyboard is
        // missing or has no clips.
        if (fragmentFromActivity == null || fragmentFromActivity.project == null || fragmentFromActivity.projectManager.getStoryboard() == null || fragmentFromActivity.projectManager.getStoryboard().getClipCount() <= 0) {
            return null;
        }
        return new ExportPrjInfo.Builder()._id(fragmentFromActivity.project._id).strPrjURL(fragmentFromActivity.project.strPrjURL).isModified(fragmentFromActivity.project.isProjectModified()).isMVPrj(fragmentFromActivity.project.isMVPrj()).prjName(fragmentFromActivity.project.getProjectName()).iPrjDuration(fragmentFromActivity.project.iPrjDuration).strCreateTime(fragmentFromActivity.project.strCreateTime).prjThemeType(fragmentFromActivity.project.prjThemeType).build();
    }

    @Override
    public String getApplyThemeHexId(FragmentActivity hostActivity) {
        QSlideShowSession session;
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null) {
            ProjectManager projectManager = fragmentFromActivity.projectManager;
            long themeId = 0;
            if (projectManager instanceof EngineManager) {
                EngineManager engineManager = (EngineManager) projectManager;
                if ((session = engineManager.getSession()) != null) {
                    themeId = session.GetTheme();
                }
            } else if (projectManager instanceof ProjectSource) {
                themeId = ClipUtils.getThemeId(projectManager.getStoryboard());
            }
            if (themeId > 0) {
                return ThemeIdFormatter.formatThemeId(themeId);
            }
        }
        return "";
    }

    @Override
    public String getPrjCoverPath(FragmentActivity hostActivity) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        return (fragmentFromActivity == null || fragmentFromActivity.project == null) ? "" : fragmentFromActivity.project.strCoverURL;
    }

    @Override
    public void loadCover(FragmentActivity hostActivity, int width, int height, ImageView imageView) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null && fragmentFromActivity.appContext != null) {
            ProjectData currentItem = fragmentFromActivity.projectManager.getCurrentItem();
            if (currentItem == null || currentItem.mProjectDataItem == null) {
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.prj_no_clip_default);
                }
                return;
            }
            String str = currentItem.mProjectDataItem.strCoverURL;
            if (imageView != null && FilePathUtils.isLocalFile(str)) {
                // Prefixing an empty string turns the key into a String, whatever type getFileKey
                // returns.
                String cacheKey = "" + FilePathUtils.getFileKey(str);
                GlideImageLoader.loadImage(fragmentFromActivity.appContext, str, imageView, cacheKey);
                return;
            }
            if (currentItem.getStoryboard() != null) {
                fragmentFromActivity.presenter.loadCover(currentItem, imageView);
            }
        }
    }

    @Override
    public String getVideoCoverTitle(String str) {
        return CoverTitleStore.loadCoverTitle(str);
    }

    @Override
    public ArrayList<LocalVideoInfo> getLoadLocalExportVideo() {
        return LocalVideoCache.loadLocalVideos();
    }

    @Override
    public ExportVideoInfo getVideoInfoByExpType(FragmentActivity hostActivity) {
        // Copies the project duration and the resolved export size into the result; a size that
        // cannot be resolved gives null.
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity == null || fragmentFromActivity.project == null || fragmentFromActivity.exportParams == null) {
            return null;
        }
        ExportVideoParams exportVideoParams = new ExportVideoParams();
        exportVideoParams.duration = fragmentFromActivity.project.iPrjDuration;
        VeMSize size = ExportEstimator.resolveExportSize(fragmentFromActivity.exportParams);
        if (size == null) {
            return null;
        }
        exportVideoParams.size = new MSize(size.width, size.height);
        return new ExportVideoInfo(exportVideoParams.duration, exportVideoParams.size.width, exportVideoParams.size.height);
    }

    @Override
    public String getExportFileName(int type) {
        return HeadlessExportFragment.getFileNameForType(type);
    }

    @Override
    public boolean registerExportVideoListener(FragmentActivity hostActivity, long magicCode, long uniqueId, boolean slideProject) {
        ExportFragmentManager manager = ExportFragmentManager.getInstance();
        if (ExportFragmentManager.isActivityAlive((Activity) hostActivity)) {
            FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag("com.xiaoying.export.video") == null
                    && manager.fragmentMap.get(fragmentManager) == null) {
                HeadlessExportFragment fragment = new HeadlessExportFragment();
                fragment.hostActivity = hostActivity;
                fragment.appContext = hostActivity.getApplicationContext();
                // The lifecycle observer is added before the checks below and is removed again if
                // preparation fails, so a rejected fragment does not keep observing the activity.
                fragment.hostActivity.getLifecycle().addObserver(fragment.lifecycleObserver);
                fragment.isInChina = AppStateModel.getInstance().isInChina();
                Bundle bundle = new Bundle();
                bundle.putLong("uniqueId", uniqueId);
                bundle.putLong("magicCode", magicCode);
                bundle.putBoolean("bSlidePrj", slideProject);
                fragment.setArguments(bundle);
                // slideProject chooses the slideshow engine manager over the regular project
                // source; the storyboard and project are read once here and kept on the fragment.
                fragment.projectManager = slideProject ? EngineManager.getInstance() : ProjectSource.getInstance();
                fragment.storyboard = fragment.projectManager.getStoryboard();
                fragment.project = fragment.projectManager.getCurrentProject();
                // The fragment counts as prepared only when a project exists and its storyboard
                // has at least one clip; the handler, presenter, ids and stats helper are set only
                // in that case.
                boolean prepared = false;
                if (fragment.project != null) {
                    QStoryboard storyboard = fragment.storyboard;
                    if (storyboard != null && storyboard.getClipCount() > 0) {
                        fragment.handler = fragment.new ExportHandler(Looper.getMainLooper());
                        fragment.presenter = new ExportPresenter();
                        fragment.presenter.attach(fragment);
                        fragment.uniqueId = uniqueId;
                        fragment.magicCode = magicCode;
                        if (fragment.project != null) {
                            ProjectEntity entity = ProjectDao.getInstance().queryByUrl(fragment.project.strPrjURL);
                            // The entrance recorded in the project database is passed to the stats
                            // helper, or null when no row matches the project URL.
                            String entrance = entity == null ? null : entity.entrance;
                            fragment.statsHelper = new ExportStatsHelper(fragment.appContext, entrance);
                            prepared = true;
                        }
                    }
                }
                // Registration order: the map entry first, then the tagged fragment transaction
                // committed with state loss allowed, then message 2 carrying the FragmentManager
                // sent to the manager's handler.
                if (prepared) {
                    manager.fragmentMap.put(fragmentManager, fragment);
                    fragmentManager.beginTransaction().add(fragment, "com.xiaoying.export.video").commitAllowingStateLoss();
                    manager.handler.obtainMessage(2, fragmentManager).sendToTarget();
                    return true;
                }
                fragment.hostActivity.getLifecycle().removeObserver(fragment.lifecycleObserver);
            }
        }
        return false;
    }

    @Override
    public void handleExportVideoActivityResult(FragmentActivity hostActivity, int requestCode, int resultCode, Intent intent) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        if (fragmentFromActivity != null) {
            fragmentFromActivity.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public String getPrjExportUrl(FragmentActivity hostActivity) {
        HeadlessExportFragment fragmentFromActivity = ExportFragmentManager.getInstance().getFragment(hostActivity);
        return (fragmentFromActivity == null || fragmentFromActivity.project == null) ? "" : fragmentFromActivity.project.strPrjExportURL;
    }
}
