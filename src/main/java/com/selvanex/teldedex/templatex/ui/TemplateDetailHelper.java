/*
 * Turns a template chosen on the detail page into an action: adding it to the editor's template
 * cache, handing it back to the caller, opening the gallery to start a new project, or opening the
 * premium page. setSelection stores the selected group and template codes that tracking,
 * openEditor and onImageClick read, so it must run before them. applyTemplate first runs the lock
 * check from createUnlockTransformer. It then reads the package and infos from the database on an
 * io thread and adds them to the cache of the current TemplateType. Back on the main thread, it
 * refreshes the item's isAddToEditor flag from that same cache.
 */
package com.selvanex.teldedex.templatex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateStatistics;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.mobile.component.template.XytManager;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppConfigUtil;
import unnamed.DebugLogger;
import io.reactivex.ObservableTransformer;
import unnamed.ProjectCreateTrackingParams;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 特效详情页面的业务逻辑
 */
public class TemplateDetailHelper {

    /**
     * Chooses both the branch taken in applyTemplate and openEditor and the TemplateManager cache
     * that is written and read; set once in the constructor.
     */
    private TemplateType templateModel;
    /**
     * Selected codes, written only by setSelection; they stay null until it is called, and the
     * tracking calls pass them on as they are.
     */
    private String selGroupCode;
    private String selTemplateCode;

    public TemplateDetailHelper(TemplateType templateModel) {
        this.templateModel = templateModel;
    }

    /**
     * Wraps an upstream so that it is subscribed only when the template is not locked. The
     * template id comes from tempCode when present, else from tempGroupCode; with neither, or when
     * the lookup yields null, the upstream passes through untouched. context is cast to Activity,
     * so it must be one.
     */
    static ObservableTransformer<? super TemplateDetailDisplayItem, TemplateDetailDisplayItem> createUnlockTransformer(final Context context,
                                                                                                                final TemplateDetailDisplayItem data) {
        return new ObservableTransformer<TemplateDetailDisplayItem, TemplateDetailDisplayItem>() {
            @Override
            public final ObservableSource<TemplateDetailDisplayItem> apply(final Observable<TemplateDetailDisplayItem> upstream) {
                return new ObservableSource<TemplateDetailDisplayItem>() {
                    @Override
                    public void subscribe(final Observer<? super TemplateDetailDisplayItem> observer) {
                        Long ttid = null;
                        // A template code takes precedence over the group code; it is parsed as a
                        // hex string into a long.
                        if (data.tempCode != null) {
                            ttid = XytManager.ttidHexStrToLong(data.tempCode);
                        } else if (data.tempGroupCode != null) {
                            ttid = AppConfigUtil.getInstance().groupCodeToTtid(data.tempGroupCode);
                        }
                        // Without an id no lock check is made, so the item is let through
                        // unchanged.
                        if (ttid == null) {
                            upstream.subscribe(observer);
                            return;
                        }

                        // The lock check is subscribed on the main thread; its Boolean decides
                        // whether upstream is subscribed at all.
                        EditorXRouter.singleNeedIntercept((Activity) context, data.title, ttid)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Function<Boolean, ObservableSource<TemplateDetailDisplayItem>>() {
                                    @Override
                                    public ObservableSource<TemplateDetailDisplayItem> apply(Boolean needIntercept) throws Exception {
                                        // Not locked: upstream is subscribed on an io thread, so
                                        // the database work downstream in applyTemplate starts
                                        // there.
                                        if (!needIntercept) {
                                            return upstream.subscribeOn(Schedulers.io());
                                        }
                                        // Locked: the stream ends with this error instead of the
                                        // item, so the cache is not touched and the subscriber's
                                        // onError receives it.
                                        return Observable.error(new Exception("the template must be unlock"));
                                    }
                                }).subscribe(observer);
                    }
                };
            }
        };
    }

    /**
     * Marks the item as added when the current type's cached package map has its group code as a
     * key; called on the main thread after the cache was updated.
     */
    private void refreshAddToEditorState(TemplateDetailDisplayItem data) {
        LinkedHashMap<String, QETemplatePackage> codeMapCache =
                TemplateManager.getTemplateCache(templateModel).getPackageMap();
        data.isAddToEditor.set(codeMapCache.containsKey(data.tempGroupCode));
    }

    /**
     * Ends the hosting Activity; a view whose context is not an Activity is ignored. With isAdd
     * the result code 32784 is set first, otherwise any result already set is kept, which lets
     * openEditor set its own result before calling this.
     */
    public void finishWithResult(View view, boolean isAdd) {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        if (activity == null) {
            return;
        }
        if (isAdd) {
            activity.setResult(32784);
        }
        activity.finish();
    }

    /**
     * Adds the selected template to the cache of the current type, then refreshes
     * data.isAddToEditor. Types outside both branches are neither tracked nor added. Tracking uses
     * the codes from setSelection while the lookups use the codes on data, and tracking runs
     * before the lock check, so a locked template is still tracked.
     */
    public void applyTemplate(View view, final TemplateDetailDisplayItem data, String mPageFrom) {
        // TEMPLATE_THEME TEMPLATE_FONT 选择 应用到当前项目
        if (templateModel == TemplateType.THEME || templateModel == TemplateType.FONT) {
            TemplateStatistics.trackTemplateApply(mPageFrom, templateModel.getName(), selGroupCode, selTemplateCode);
            // Chain order: lock check, database reads on io, then the UI refresh on the main
            // thread.
            Observable.just(data)
                    .compose(createUnlockTransformer(view.getContext(), data))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<TemplateDetailDisplayItem, Boolean>() {
                        @Override
                        public Boolean apply(TemplateDetailDisplayItem data) throws Exception {
                            // THEME and FONT store one entry: the group's package paired with the
                            // single info found by the template code.
                            QETemplatePackage qeTemplatePackage =
                                    TemplateDataManager.getInstance().getPackageDao().queryByGroupCode(data.tempGroupCode);
                            QETemplateInfo qeTemplateInfo =
                                    TemplateDataManager.getInstance().getInfoDao().queryByCode(data.tempCode);
                            TemplateManager.getTemplateCache(templateModel).add(qeTemplatePackage, qeTemplateInfo);
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            refreshAddToEditorState(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors, including the locked-template error, are only printed;
                            // isAddToEditor keeps its old value.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (templateModel == TemplateType.BACKGROUND ||
                templateModel == TemplateType.FILTER ||
                templateModel == TemplateType.EFFECT_FILTER ||
                templateModel == TemplateType.STICKER ||
                templateModel == TemplateType.TRANSITION ||
                templateModel == TemplateType.SUBTITLE ||
                templateModel == TemplateType.FX) {
            TemplateStatistics.trackTemplateApply(mPageFrom, templateModel.getName(), selGroupCode, selTemplateCode);
            Observable.just(data)
                    .compose(createUnlockTransformer(view.getContext(), data))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<TemplateDetailDisplayItem, Boolean>() {
                        @Override
                        public Boolean apply(TemplateDetailDisplayItem data) throws Exception {
                            QETemplatePackage qeTemplatePackage =
                                    TemplateDataManager.getInstance().getPackageDao().queryByGroupCode(data.tempGroupCode);
                            // These four types store every info of the group, one add per info; a
                            // group with three infos calls add three times with the same package,
                            // and an empty list adds nothing.
                            if(templateModel == TemplateType.BACKGROUND || templateModel == TemplateType.TRANSITION||templateModel == TemplateType.FILTER ||templateModel == TemplateType.EFFECT_FILTER) {
                                List<QETemplateInfo> qeTemplateInfoList =
                                        TemplateDataManager.getInstance().getInfoDao().queryListByGroupCode(data.tempGroupCode);

                                for (QETemplateInfo qeTemplateInfo : qeTemplateInfoList) {
                                    TemplateManager.getTemplateCache(templateModel).add(qeTemplatePackage, qeTemplateInfo);
                                }
                            }else {
                                // STICKER, SUBTITLE and FX store only the package, with no info.
                                TemplateManager.getTemplateCache(templateModel).add(qeTemplatePackage, null);
                            }

                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            refreshAddToEditorState(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Must be called before openEditor, onImageClick or applyTemplate's tracking, which all read
     * these codes.
     */
    public void setSelection(String selGroupCode, String selTemplateCode) {
        this.selGroupCode = selGroupCode;
        this.selTemplateCode = selTemplateCode;
    }

    /**
     * Returns the selection to the caller or starts a new project, chosen by the START_EDIT
     * boolean extra of the hosting Activity's intent, false when missing. Nothing happens unless
     * the view's context is an Activity and the type is set.
     */
    public void openEditor(View view, String mPageFrom) {
        if (view.getContext() instanceof Activity && templateModel != null) {
            Activity activity = (Activity) view.getContext();
            DebugLogger.log("selGroupCode == > " + selGroupCode);
            DebugLogger.log("selTemplateCode == > " + selTemplateCode);
            TemplateStatistics.trackTemplateSelect(mPageFrom, templateModel.getName(), selGroupCode, selTemplateCode);
            // Records the template code and a fixed create position before either branch runs.
            ProjectCreateTrackingParams.recordTtid(selTemplateCode);
            ProjectCreateTrackingParams.recordCreatePosition("2001");
            boolean startEditor = activity.getIntent().getBooleanExtra("START_EDIT",
                    false);
            // Without START_EDIT the selection goes back as result 32768 with group code, template
            // code and the TemplateType as extras, and the Activity finishes; finishWithResult
            // gets false so it keeps this result.
            if (!startEditor) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("TEMPLATE_GROUP_CODE", selGroupCode);
                resultIntent.putExtra("TEMPLATE_CODE", selTemplateCode);
                resultIntent.putExtra("MODEL_CODE", templateModel);
                ((Activity) view.getContext()).setResult(32768, resultIntent);
                finishWithResult(view, false);
            } else {
                // With START_EDIT the result 32768 carries no data, and the Activity stays open
                // while the gallery is launched.
                activity.setResult(32768);

                GalleryIntentInfo.Builder galleryIntentInfo = new GalleryIntentInfo.Builder()
                        .setSourceMode(0)
                        .setNewPrj(true)
                        .setAction(0)
                        .setMagicCode(0L);


                galleryIntentInfo.setSourceMode(0);
                EditorIntentInfo info = new EditorIntentInfo();
                info.baseMode = 0;
                info.templateId = selTemplateCode;
                info.groupCode = selGroupCode;
                switch (templateModel) {
                    case THEME:
                        info.firstTab = BoardType.THEME;
                        info.todoCode = 450008;
                        break;
                    case FILTER:
                        info.firstTab = BoardType.FILTER;
                        info.todoCode = 450003;
                        break;
                    case EFFECT_FILTER:
                        info.firstTab = BoardType.FILTER;
                        info.todoCode = 450004;
                        break;
                    case STICKER:
                        info.firstTab = BoardType.EFFECT;
                        info.todoCode = 450010;
                        break;
                    case TRANSITION:
                        info.firstTab = BoardType.CLIP;
                        info.todoCode = -990001;
                        break;
                    case SUBTITLE:
                        info.firstTab = BoardType.EFFECT;
                        info.todoCode = 450009;
                        break;
                    case FX:
                        info.firstTab = BoardType.EFFECT;
                        info.todoCode = 450011;
                        break;
                    case BACKGROUND:
                        info.firstTab = BoardType.CLIP;
                        info.todoCode = 450007;
                        break;
                    case FONT:
                        info.firstTab = BoardType.EFFECT;
                        info.todoCode = 450006;
                        break;
                    default:
                        break;
                }
                String galleryUrl = PassThoughUrlGenerator.generateUrl("/gallery/entry", galleryIntentInfo.build(), info, new TODOParamModel());
                GalleryRouter.getInstance().launchActivity(activity, galleryUrl, -1 , true);
            }
        }
    }

    /**
     * The badge or cover of the selected template was tapped: a template that must be bought opens
     * the premium screen; any other template needs nothing.
     */
    public void onImageClick(View view, boolean fromDetail) {
        if (selTemplateCode != null && TemplatePurchaseHelper.isNeedToPurchase(selTemplateCode)) {
            // The source passed on is template_detail or template_list, chosen by fromDetail.
            AppConfigUtil.openVipPage(view.getContext(), templateModel.getValue(), selTemplateCode, fromDetail ? "template_detail" : "template_list", -1);
        }
    }

    public TemplateType getTemplateModel() {
        return templateModel;
    }
}
