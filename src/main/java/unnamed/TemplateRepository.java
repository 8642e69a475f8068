/*
 * Builds scene groups of effect items from three template sources and returns them in the listed
 * scene order. loadGroups first loads the TemplateProvider, adds local templates it knows under
 * scene "-1", and registers every common template in templateInfos, counting it toward its group.
 * Then it adds downloadable templates the provider knows. createEffect builds each EffectItem from
 * the common configuration when one exists for the id, otherwise from the provider's effect info,
 * and indexes it by id and path. Groups, indexes and templateInfos persist across loadGroups calls
 * on the same instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateDao;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.data.TemplateSceneManager;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseScene;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TemplateRepository {
    /**
     * Scene code to group, shared by all sources so one scene's effects merge into one group.
     */
    public Map<String, SceneGroup> groups = new HashMap<>();
    /**
     * 原始模板配置
     */
    private Map<String, TemplateInfo> templateInfos = new HashMap<>();
    /**
     * Latest item per template id; a later source overwrites an earlier one for the same id.
     */
    public Map<Long, EffectItem> effectsById = new HashMap<>();
    /**
     * Items keyed by model path, added only when the path is non-empty.
     */
    public Map<String, EffectItem> effectsByPath = new HashMap<>();
    public TemplateProvider cache;

    public TemplateRepository() {
        cache = new TemplateProvider(6);
    }

    /**
     * Only common templates pass through here, so count is the number of common templates per
     * scene, the value SceneGroup.compareTo uses.
     */
    private void countTemplate(TemplateInfo info) {
        SceneGroup group = getOrCreateGroup(info);
        group.count++;
    }

    /**
     * Creates and adds a new effect item on every call, so calling it twice for one template
     * rebuilds that item.
     */
    private SceneGroup getOrCreateGroup(TemplateInfo info) {
        SceneGroup group = groups.get(info.strSceneCode);
        if (group == null) {
            group = new SceneGroup(info.strSceneCode, info.strSceneName);
            group.icon = info.strSceneIcon;
            groups.put(info.strSceneCode, group);
        }
        group.addEffect(createEffect(info));
        return group;
    }

    private EffectItem createEffect(TemplateInfo info) {
        // Long.decode also accepts hex ids with a 0x prefix; a malformed id throws
        // NumberFormatException.
        long ttid = Long.decode(info.ttid);
        EffectItem item;
        // Ids from the common configuration get a fresh model: the path comes from the id, and the
        // URL and icon from the configuration. The download flags are copied from the provider's
        // record, or set to needs-download when there is none.
        if (templateInfos.containsKey(info.ttid)) {
            TemplateInfo template = templateInfos.get(info.ttid);
            EffectInfoModel effect = new EffectInfoModel();
            effect.mTemplateId = ttid;
            effect.mPath = TemplateProvider.getTemplatePath(effect.mTemplateId);
            effect.setmUrl(template.strUrl);
            EffectInfoModel local = cache.getEffectInfo(ttid);
            if (local == null) {
                effect.setbNeedDownload(true);
                effect.setDownloaded(false);
            } else {
                effect.setDownloaded(local.isDownloaded());
                effect.setbNeedDownload(local.isbNeedDownload());
            }
            effect.setDownloading(false);

            item = new EffectItem(effect);
            item.iconUrl = template.strIcon;
            item.sceneCode = info.strSceneCode;
        } else {
            // Every caller that can reach this branch first checks that the provider returns
            // effect info for the id.
            EffectInfoModel effect = cache.getEffectInfo(ttid);
            Bitmap thumbnail = cache.getThumbnail(ttid);
            item = new EffectItem(effect);
            item.thumbnail = thumbnail;
            item.iconUrl = effect.mThumbUrl;
            item.sceneCode = info.strSceneCode;
        }
        effectsById.put(ttid, item);
        if (item.model != null && !TextUtils.isEmpty(item.model.mPath)) {
            effectsByPath.put(item.model.mPath, item);
        }
        return item;
    }

    public final List<SceneGroup> loadGroups(EffectDataSource dataSource) {
        // Loads the provider cache first, since every later source filters on it or reads from it.
        cache.loadTemplates(AppContextProvider.getContext(), -1L,
                dataSource
                        .editor
                        .project
                        .getProjectParam(),
                AppStateModel.getInstance()
                        .isInChina()
        );
        TemplateDao dao = new TemplateDao();

        //load local cache first
        int count = dao.getCount(
                AppContextProvider.getContext()
        );
        // Local templates are kept only if the provider knows them, and all are placed in scene
        // "-1" whatever their own scene.
        if (count > 0) {
            List<TemplateInfo> all = dao.getTemplates(
                    AppContextProvider.getContext()
            );
            for (TemplateInfo info : all) {
                if (info == null || cache.getEffectInfo(Long.decode(info.ttid)) == null) {
                    continue;
                }
                info.strSceneCode = "-1";
                getOrCreateGroup(info);
            }
        }

        // load common groups
        List<TemplateInfo> commons = TemplateListsCache.getInstance().getEffectTemplates();
        for (TemplateInfo info : commons) {
            if (info == null) {
                continue;
            }
            // Registered before countTemplate, so createEffect takes the configuration branch for
            // this id.
            templateInfos.put(info.ttid, info);
            // Templates with no scene code fall back to scene "-1".
            if (TextUtils.isEmpty(info.strSceneCode)) {
                info.strSceneCode = "-1";
            }
            countTemplate(info);
        }

        // load downloadable effects
        TemplateManager manager = TemplateManager.getInstance();
        manager.loadTemplateList(AppContextProvider.getContext(), TemplateThemes.EFFECT);
        List<TemplateInfo> downloadables = manager.getTemplateList(TemplateThemes.EFFECT);
        for (TemplateInfo info : downloadables) {
            if (info == null) {
                continue;
            }

            // skip template not downloaded!
            if (cache.getEffectInfo(Long.decode(info.ttid)) == null) {
                continue;
            }
            if (TextUtils.isEmpty(info.strSceneCode)) {
                info.strSceneCode = "-1";
            }
            getOrCreateGroup(info);
        }

        // reorder group in order that they are listed
        List<SceneGroup> result = new ArrayList<>();
        // Only groups whose code matches a listed scene's index are returned; a group for an
        // unlisted scene, including "-1", is left out.
        List<TemplateResponseScene.Scene> scenes = TemplateSceneManager.getScenes();
        for (TemplateResponseScene.Scene scene : scenes) {
            if (groups.containsKey(scene.index)) {
               result.add(groups.get(scene.index));
           }
        }

        // On that channel the "-1" group, when it comes first, is moved to the end.
        if (ChannelCheck.isTsChannel(AppContextProvider.getContext())
            && !result.isEmpty() && "-1".equals(result.get(0).code)) {
            result.add(result.remove(0));
        }

        return result;
    }
}
