/*
 * Backs the theme detail screen with a data-bound layout inflated without a parent. bindDetail
 * attaches the model, a ThemeDte helper and the source string to the binding, and points the
 * helper at the model's group and template codes. getRootView returns the root for the caller to
 * attach. The class also observes a lifecycle for pause and resume, dispatched through
 * ThemeDetailViewController_LifecycleAdapter.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import unnamed.TemplateDetailItemBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ThemeDetailViewController implements TemplateDetailView, LifecycleObserver {

    private TemplateDetailItemBinding themeDetailBinding;

    public ThemeDetailViewController(Context context) {
        themeDetailBinding = (TemplateDetailItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.templatex_act_theme_detail, null, false);
    }

    private void validateVideoUrl(TemplateDetailDisplayItem model) {
        if (TextUtils.isEmpty(model.videoUrl)) {
            return;
        }
    }

    @Override
    public void bindDetail(TemplateType templateType, TemplateDetailDisplayItem model, String source) {
        themeDetailBinding.setItem(model);

        // A new ThemeDte is created on every bind, so the helper's selection does not carry over
        // from one model to the next.
        ThemeDte dte = new ThemeDte(templateType);
        themeDetailBinding.setController(dte);
        themeDetailBinding.setSource(source);

        if (model != null) {
            themeDetailBinding.getController().setSelection(model.tempGroupCode, model.tempCode);
        }

        validateVideoUrl(model);

        onBindComplete();
    }

    @Override
    public void setTemplates(List<TemplateDisplayItem> items) {

    }

    @Override
    public View getRootView() {
        return themeDetailBinding.getRoot();
    }

    @Override
    public void setAddToEditor(boolean addToEditor) {
        // Needs a prior bindDetail with a non-null model, because getItem() is dereferenced here
        // without a check.
        themeDetailBinding.getItem().isAddToEditor.set(addToEditor);
    }

    private void onBindComplete() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }
}
