/*
 * Collects usage details for the effects, clip filters, transitions and theme in a QStoryboard,
 * building one string-keyed parameter map per item. The public entry point hands the work to an
 * RxJava io thread. There it walks each clip's fx filter, filter and transition, then calls the
 * per-type helpers for effect types 3, 8, 1 and 6. It also counts ranges over types 1, 11 and 4,
 * reads the theme, and counts distinct layers. The helpers share no state; each queries the
 * storyboard again through StoryboardEditor.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.clip.ClipUtils;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.util.LanguageUtils;
import com.selvanex.mobile.engine.util.TtidUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only static methods and no fields, so each call works from the storyboard passed in.
 */
public final class EffectUsageReporter {

    /**
     * Builds one map per type 3 effect. Name, ttid and category come from the XytInfo found by the
     * effect's path, and animation_ttid from its text-animation ids. A null effect list is skipped
     * without error.
     */
    static void reportSubtitleUsage(QStoryboard qStoryboard) {
        List<EffectDataModel> effects = StoryboardEditor.getEffectsByType(qStoryboard, 3);
        if (effects != null) {
            for (EffectDataModel effect : effects) {
                XytInfo xytInfo = XytManager.getXytInfoByPath(effect.getEffectPath());
                HashMap params = new HashMap();
                if (xytInfo != null) {
                    // Titles are always localized with Locale.CHINESE, whatever the device locale
                    // is.
                    params.put("name", LanguageUtils.getLocalizedTitle(xytInfo.getTitle(), Locale.CHINESE));
                    params.put("ttid", TtidUtils.formatTtid(xytInfo.ttidLong));
                    // Category is set only if the template cache holds an entry for this ttid;
                    // otherwise the key is simply absent.
                    QETemplateInfo cachedTemplate = TemplateManager.getCachedTemplate(TemplateType.SUBTITLE, xytInfo.ttidLong);
                    if (cachedTemplate != null) {
                        params.put("category", cachedTemplate.title);
                    }
                }
                // filePath is set even when no XytInfo matches the path, so such an effect's map
                // holds only filePath and animation_ttid.
                params.put("filePath", effect.getEffectPath());
                // Joins the in, out and loop animation ids that are above zero. Only out and loop
                // get a leading comma, so in=0, out=5, loop=7 gives ",<out>,<loop>", and all zero
                // gives an empty string.
                StringBuilder sb = new StringBuilder();
                if (effect.mTextAnimInfo.getAnimInId() > 0) {
                    sb.append(TtidUtils.formatTtid(effect.mTextAnimInfo.getAnimInId()));
                }
                if (effect.mTextAnimInfo.getAnimOutId() > 0) {
                    sb.append(",");
                    sb.append(TtidUtils.formatTtid(effect.mTextAnimInfo.getAnimOutId()));
                }
                if (effect.mTextAnimInfo.getAnimLoopId() > 0) {
                    sb.append(",");
                    sb.append(TtidUtils.formatTtid(effect.mTextAnimInfo.getAnimLoopId()));
                }
                params.put("animation_ttid", sb.toString());
                AppProvider.getInstance().getApplicationContext();
            }
        }
    }

    /**
     * Same lookup as the subtitle helper but for type 3's sibling type 8 and the sticker template
     * cache, without the animation field.
     */
    static void reportStickerUsage(QStoryboard qStoryboard) {
        List<EffectDataModel> effects = StoryboardEditor.getEffectsByType(qStoryboard, 8);
        if (effects != null) {
            for (EffectDataModel effect : effects) {
                XytInfo xytInfo = XytManager.getXytInfoByPath(effect.getEffectPath());
                HashMap params = new HashMap();
                if (xytInfo != null) {
                    params.put("name", LanguageUtils.getLocalizedTitle(xytInfo.getTitle(), Locale.CHINESE));
                    params.put("ttid", TtidUtils.formatTtid(xytInfo.ttidLong));
                    QETemplateInfo cachedTemplate = TemplateManager.getCachedTemplate(TemplateType.STICKER, xytInfo.ttidLong);
                    if (cachedTemplate != null) {
                        params.put("category", cachedTemplate.title);
                    }
                }
                params.put("filePath", effect.getEffectPath());
                AppProvider.getInstance().getApplicationContext();
            }
        }
    }

    /**
     * Handles type 1 effects under the key BGM_name and adds no ttid entry. It uses the BACKGROUND
     * template cache for the category.
     */
    static void reportMusicUsage(QStoryboard qStoryboard) {
        List<EffectDataModel> effects = StoryboardEditor.getEffectsByType(qStoryboard, 1);
        if (effects != null) {
            for (EffectDataModel effect : effects) {
                XytInfo xytInfo = XytManager.getXytInfoByPath(effect.getEffectPath());
                HashMap params = new HashMap();
                if (xytInfo != null) {
                    params.put("BGM_name", LanguageUtils.getLocalizedTitle(xytInfo.getTitle(), Locale.CHINESE));
                    QETemplateInfo cachedTemplate = TemplateManager.getCachedTemplate(TemplateType.BACKGROUND, xytInfo.ttidLong);
                    if (cachedTemplate != null) {
                        params.put("category", cachedTemplate.title);
                    }
                }
                params.put("filePath", effect.getEffectPath());
                // Concatenating onto an empty string turns the boolean into "true" or "false".
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(effect.isApplyByTheme);
                params.put("isApplyByTheme", sb.toString());
                AppProvider.getInstance().getApplicationContext();
            }
        }
    }

    static void reportFxUsage(QStoryboard qStoryboard) {
        List<EffectDataModel> effects = StoryboardEditor.getEffectsByType(qStoryboard, 6);
        if (effects != null) {
            for (EffectDataModel effect : effects) {
                XytInfo xytInfo = XytManager.getXytInfoByPath(effect.getEffectPath());
                HashMap params = new HashMap();
                if (xytInfo != null) {
                    params.put("name", LanguageUtils.getLocalizedTitle(xytInfo.getTitle(), Locale.CHINESE));
                    params.put("ttid", TtidUtils.formatTtid(xytInfo.ttidLong));
                    QETemplateInfo cachedTemplate = TemplateManager.getCachedTemplate(TemplateType.FX, xytInfo.ttidLong);
                    if (cachedTemplate != null) {
                        params.put("category", cachedTemplate.title);
                    }
                }
                params.put("filePath", effect.getEffectPath());
                AppProvider.getInstance().getApplicationContext();
            }
        }
    }

    /**
     * Counts the distinct layer ids used across effect types 3, 8, 20, 6 and 40. For example,
     * effects on layers 2, 2 and 5 give a count of "2".
     */
    static void reportLayerCount(QStoryboard qStoryboard) {
        TreeSet treeSet = new TreeSet();
        int[] effectTypes = {3, 8, 20, 6, 40};
        // The bound 5 must match the length of effectTypes; adding a type means raising both.
        for (int i = 0; i < 5; i++) {
            List<EffectDataModel> effects = StoryboardEditor.getEffectsByType(qStoryboard, effectTypes[i]);
            if (effects != null) {
                for (EffectDataModel effect : effects) {
                    // Null entries inside a list are skipped, so they add no layer.
                    if (effect != null) {
                        // The TreeSet drops duplicates, so several effects on one layer count
                        // once.
                        treeSet.add(Integer.valueOf((int) effect.effectLayerId));
                    }
                }
            }
        }
        HashMap params = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(treeSet.size());
        params.put("count", sb.toString());
        AppProvider.getInstance().getApplicationContext();
    }

    /**
     * Returns at once; the scan runs later on an io-scheduler thread, and the method returns
     * nothing the caller could wait on or dispose. The storyboard is read from that thread while
     * the caller may keep using it.
     */
    public static void reportEffectUsage(final QStoryboard qStoryboard) {
        // just(TRUE) emits a single item, so onNext runs exactly once, and the emitted value is
        // ignored.
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable2) {
            }

            @Override
            public void onNext(Object obj) {
                // Clip-level items come first: each clip's fx filter, then its filter, then its
                // transition.
                List<ClipModelV2> clips = MediaListAdapter.getClipList(qStoryboard);
                if (clips != null) {
                    for (ClipModelV2 clip : clips) {
                        FilterInfo fxFilterInfo = clip.getFxFilterInfo();
                        // Clips with no fx filter or an empty filter path are skipped.
                        if (!(fxFilterInfo == null || TextUtils.isEmpty(fxFilterInfo.filterPath))) {
                            XytInfo fxInfo = XytManager.getXytInfoByPath(fxFilterInfo.filterPath);
                            HashMap fxParams = new HashMap();
                            // The name, ttid and category are added only when the XytInfo exists
                            // and its ttid differs from this constant. filePath is still added
                            // below in every case that passes the path check.
                            if (fxInfo != null && fxInfo.ttidLong != 288230376151711744L) {
                                fxParams.put("name", LanguageUtils.getLocalizedTitle(fxInfo.getTitle(), Locale.CHINESE));
                                fxParams.put("ttid", TtidUtils.formatTtid(fxInfo.ttidLong));
                                QETemplateInfo fxTemplate = TemplateManager.getCachedTemplate(TemplateType.EFFECT_FILTER, fxInfo.ttidLong);
                                if (fxTemplate != null) {
                                    fxParams.put("category", fxTemplate.title);
                                }
                            }
                            fxParams.put("filePath", fxFilterInfo.filterPath);
                            AppProvider.getInstance().getApplicationContext();
                        }
                        FilterInfo filterInfo = clip.getFilterInfo();
                        // the built-in default filter is skipped
                        if (!(filterInfo == null || TextUtils.isEmpty(filterInfo.filterPath) || filterInfo.filterPath.equals("assets_android://teldedex/imageeffect/0x0400000000000000.xyt"))) {
                            // Unlike the fx filter, this branch puts filePath only inside the ttid
                            // check, so a filter whose XytInfo is missing yields an empty map.
                            XytInfo filterXytInfo = XytManager.getXytInfoByPath(filterInfo.filterPath);
                            HashMap filterParams = new HashMap();
                            if (!(filterXytInfo == null || filterXytInfo.ttidLong == 288230376151711744L)) {
                                filterParams.put("name", LanguageUtils.getLocalizedTitle(filterXytInfo.getTitle(), Locale.CHINESE));
                                filterParams.put("ttid", TtidUtils.formatTtid(filterXytInfo.ttidLong));
                                QETemplateInfo filterTemplate = TemplateManager.getCachedTemplate(TemplateType.FILTER, filterXytInfo.ttidLong);
                                if (filterTemplate != null) {
                                    filterParams.put("category", filterTemplate.title);
                                }
                                filterParams.put("filePath", filterInfo.filterPath);
                                AppProvider.getInstance().getApplicationContext();
                            }
                        }
                        CrossInfo crossInfo = clip.getCrossInfo();
                        // the built-in default transition is skipped
                        if (!(crossInfo == null || TextUtils.isEmpty(crossInfo.crossPath) || crossInfo.crossPath.equals("assets_android://teldedex/transition/0300000000000000.xyt"))) {
                            // Follows the same pattern as the filter branch, with its own excluded
                            // ttid and the TRANSITION template cache.
                            XytInfo crossXytInfo = XytManager.getXytInfoByPath(crossInfo.crossPath);
                            HashMap crossParams = new HashMap();
                            if (crossXytInfo != null && crossXytInfo.ttidLong != 216172782113783808L) {
                                crossParams.put("name", LanguageUtils.getLocalizedTitle(crossXytInfo.getTitle(), Locale.CHINESE));
                                crossParams.put("ttid", TtidUtils.formatTtid(crossXytInfo.ttidLong));
                                QETemplateInfo crossTemplate = TemplateManager.getCachedTemplate(TemplateType.TRANSITION, crossXytInfo.ttidLong);
                                if (crossTemplate != null) {
                                    crossParams.put("category", crossTemplate.title);
                                }
                                crossParams.put("filePath", crossInfo.crossPath);
                                AppProvider.getInstance().getApplicationContext();
                            }
                        }
                    }
                }
                // After the clips, the per-type helpers run in the fixed order subtitle, sticker,
                // music. Then come the range count, fx, theme, and finally the layer count.
                EffectUsageReporter.reportSubtitleUsage(qStoryboard);
                EffectUsageReporter.reportStickerUsage(qStoryboard);
                EffectUsageReporter.reportMusicUsage(qStoryboard);
                // These three lists are gathered into a map keyed by effect type so
                // EffectRangeUtils can process them together.
                List<EffectDataModel> musicEffects = StoryboardEditor.getEffectsByType(qStoryboard, 1);
                List<EffectDataModel> type11Effects = StoryboardEditor.getEffectsByType(qStoryboard, 11);
                List<EffectDataModel> type4Effects = StoryboardEditor.getEffectsByType(qStoryboard, 4);
                // The int keys are autoboxed to Integer, which matches the key type of the map
                // that dealList returns.
                HashMap effectsByTypeMap = new HashMap();
                effectsByTypeMap.put(1, musicEffects);
                effectsByTypeMap.put(11, type11Effects);
                effectsByTypeMap.put(4, type4Effects);
                Map<Integer, LinkedHashMap<EffectDataModel, Integer>> dealList = EffectRangeUtils.dealList(effectsByTypeMap);
                if (dealList != null) {
                    HashMap rangeParams = new HashMap();
                    // The count is the number of entries in dealList's result, not the total
                    // number of effects. No map is built when dealList returns null.
                    rangeParams.put("count", String.valueOf(dealList.size()));
                    AppProvider.getInstance().getApplicationContext();
                }
                EffectUsageReporter.reportFxUsage(qStoryboard);
                HashMap themeParams = new HashMap();
                long themeId = ClipUtils.getThemeId(qStoryboard);
                // 0x0100000000000000 means no theme is applied
                if (themeId != 72057594037927936L) {
                    // The theme is looked up by id rather than by path, unlike every other item
                    // here.
                    XytInfo themeInfo = XytManager.getXytInfoById(themeId);
                    if (themeInfo != null) {
                        themeParams.put("theme_Name", LanguageUtils.getLocalizedTitle(themeInfo.getTitle(), Locale.CHINESE));
                        // The category uses themeInfo.ttidLong, while ttid below is formatted from
                        // themeId. The ttid is added even when no XytInfo is found.
                        QETemplateInfo themeTemplate = TemplateManager.getCachedTemplate(TemplateType.THEME, themeInfo.ttidLong);
                        if (themeTemplate != null) {
                            themeParams.put("category", themeTemplate.title);
                        }
                    }
                    themeParams.put("ttid", TtidUtils.formatTtid(themeId));
                    AppProvider.getInstance().getApplicationContext();
                }
                // The layer count runs last, after all other items for this storyboard.
                EffectUsageReporter.reportLayerCount(qStoryboard);
            }

            // onSubscribe, onError and onComplete have empty bodies, so the disposable is not kept
            // and an error emitted to this observer is dropped.
            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
