/*
 * Builds the theme effect list from three sources, merged in a fixed order: recommended items from
 * the stored theme templates, recommended items from the template cache's local list, then
 * downloaded theme effects held by EffectRepository. One set of template ids is shared across all
 * three steps, so each id appears once and the earliest step wins. findEffectByPath searches only
 * what the last loadEffectList left behind.
 */
package unnamed;

import teldedex.engine.base.QStyle;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.disposables.CompositeDisposable;

public final class EffectListPresenter extends MvpPresenter<ThemeSelectionListener> {

    /**
     * Replaced, not refilled, by loadEffectList, so a reference taken before a reload points to
     * the old, cleared list.
     */
    public List<EffectInfoModel> recommendEffects = new ArrayList();

    public List<EffectInfoModel> localEffects = new ArrayList();

    /**
     * Must be assigned before any observer subscribes, since onSubscribe callbacks add to it
     * directly; detachView disposes it and sets it to null.
     */
    public CompositeDisposable disposable;
    public Context context;
    private List<EffectInfoModel> allEffects = new ArrayList();
    private List<EffectInfoModel> mixedEffects = new ArrayList();

    /**
     * Searches only the first two lists passed, in order, and returns the first template whose
     * parsed ttid equals templateId, or null. Passing fewer than two lists throws
     * ArrayIndexOutOfBoundsException.
     */
    private static TemplateInfo findTemplateById(long templateId, List<TemplateInfo>... templateLists) {
        for (int i = 0; i < 2; i++) {
            for (TemplateInfo templateInfo : templateLists[i]) {
                if (TemplateIdUtils.parseId(templateInfo.ttid) == templateId) {
                    return templateInfo;
                }
            }
        }

        return null;
    }

    /**
     * Turns recommended theme templates into effects, reusing the repository's effect when one
     * exists and otherwise creating a placeholder marked for download. Name, thumbnail and scene
     * are written before the duplicate check, so a repeated id still updates a shared repository
     * object even though it is not added twice.
     */
    private static List<EffectInfoModel> buildRecommendEffects(List<TemplateInfo> templateList, long filterTemplateId, Set<Long> templateIdSet) {
        List<EffectInfoModel> result = new ArrayList();
        if (templateList == null || templateList.isEmpty()) return result;

        for (TemplateInfo templateInfo : templateList) {
            if (templateInfo.isRecommendItem()) {
                long templateId = TemplateIdUtils.parseId(templateInfo.ttid);

                if (ThemeMode.isTheme(QStyle.QTemplateIDUtils.getTemplateSubType(templateId))) {
                    boolean isPhotoTemplate = QStyle.QTemplateIDUtils.isPhotoTemplate(templateId);

                    // Skip photo templates when the condition flag 0x100000 is set
                    if ((0x100000L & filterTemplateId) != 0L && isPhotoTemplate) {
                        continue;
                    }

                    EffectInfoModel effectInfo = EffectRepository.getInstance().getEffectById(templateId);
                    if (effectInfo == null) {
                        // The empty path marks a placeholder; findEffectByPath never matches it,
                        // because an empty search path returns early.
                        effectInfo = new EffectInfoModel(templateId, "");
                        effectInfo.setbNeedDownload(true);
                    }

                    effectInfo.mName = templateInfo.strTitle;
                    effectInfo.mThumbUrl = templateInfo.strIcon;
                    effectInfo.strSceneName = templateInfo.strScene;

                    if (templateIdSet.add(templateId)) {
                        result.add(effectInfo);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Walks every effect in the repository cache by index and keeps downloaded theme effects whose
     * id no earlier step claimed. When the id is also found in recommendList or templateList,
     * checked in that order, and that template is not a recommend item, its title, icon and scene
     * replace the effect's own.
     */
    private static List<EffectInfoModel> buildLocalEffects(List<TemplateInfo> templateList, List<TemplateInfo> recommendList, Set<Long> templateIdSet) {
        List<EffectInfoModel> result = new ArrayList();
        int effectCount = EffectRepository.getInstance().cache.getCount();
        if (effectCount == 0) return result;

        for (int i = 0; i < effectCount; i++) {
            EffectInfoModel effectInfo = EffectRepository.getInstance().getEffectAt(i);
            if (effectInfo == null || effectInfo.isbNeedDownload()) continue;

            if (!ThemeMode.isTheme(QStyle.QTemplateIDUtils.getTemplateSubType(effectInfo.mTemplateId))) continue;

            TemplateInfo matchedTemplate = findTemplateById(effectInfo.mTemplateId, recommendList, templateList);
            if (matchedTemplate != null && !matchedTemplate.isRecommendItem()) {
                effectInfo.mThumbUrl = matchedTemplate.strIcon;
                effectInfo.mName = matchedTemplate.strTitle;
                effectInfo.strSceneName = matchedTemplate.strScene;
            }

            if (templateIdSet.add(effectInfo.mTemplateId)) {
                result.add(effectInfo);
            }
        }

        return result;
    }

    public final List<EffectInfoModel> loadEffectList() {
        synchronized (this) {
            allEffects.clear();
            recommendEffects.clear();
            localEffects.clear();
            mixedEffects.clear();

            HashSet<Long> templateIdSet = new HashSet();
            EffectRepository repository = EffectRepository.getInstance();
            // The 0x100000 bit of this value makes buildRecommendEffects drop photo templates.
            long filterTemplateId = repository.cache.getConditionFlags(repository.conditionModel);

            // Step 1: Read theme templates
            List<TemplateInfo> diskTemplateList = TemplateManager.getInstance().getTemplates(TemplateThemes.THEMES_KEY);

            // Step 2: Read cached local templates
            TemplateListsCache templateCache = TemplateListsCache.getInstance();
            TemplateListsCache.awaitUnlock(templateCache.localTemplatesLoaded, templateCache.localTemplatesLock);
            TemplateListsCache.unlockWrite(templateCache.localTemplatesLock);
            // Used below without a null check, so localTemplates must be non-null here.
            List<TemplateInfo> cachedTemplateList = templateCache.localTemplates;

            List<TemplateInfo> themeList = diskTemplateList != null ? new ArrayList<>(diskTemplateList) : new ArrayList<>();
            // When both lists are empty, recommendEffects and localEffects stay as the cleared
            // lists.
            if (!themeList.isEmpty() || !cachedTemplateList.isEmpty()) {
                // Recommend
                List<EffectInfoModel> diskRecommend = buildRecommendEffects(themeList, filterTemplateId, templateIdSet);
                recommendEffects = diskRecommend;

                // Local
                List<EffectInfoModel> cachedRecommend = buildRecommendEffects(cachedTemplateList, filterTemplateId, templateIdSet);
                localEffects = cachedRecommend;
            }

            // Step 3: Downloaded templates found in effect cache
            List<EffectInfoModel> downloadedEffects = buildLocalEffects(themeList, cachedTemplateList, templateIdSet);
            mixedEffects = downloadedEffects;

            // Combine all lists
            if (recommendEffects != null) {
                allEffects.addAll(recommendEffects);
            }
            if (localEffects != null) {
                allEffects.addAll(localEffects);
            }
            if (mixedEffects != null) {
                allEffects.addAll(mixedEffects);
            }

            // Returns the internal list itself; the next call clears and refills it.
            return allEffects;
        }
    }

    public final EffectInfoModel findEffectByPath(String effectPath) {
        // Compares mPath exactly against the list from the last loadEffectList call. Returns null
        // for a null or empty path, an empty list or no match.
        if (TextUtils.isEmpty(effectPath) || allEffects.size() == 0) {
            return null;
        }

        for (EffectInfoModel effectInfo : allEffects) {
            if (effectPath.equals(effectInfo.mPath)) {
                return effectInfo;
            }
        }

        return null;
    }

    // Bind / Unbind

    @Override
    public final void attachView(ThemeSelectionListener view) {
        super.attachView(view);
    }

    public final void attachEffectView(ThemeSelectionListener view) {
        super.attachView(view);
    }

    @Override
    public final void detachView() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
