/*
 * Opens a package detail screen from intent extras. The template type chooses which detail view is
 * built. The package comes straight from the group code, or, when only a template code is given,
 * from loading that template first to learn its group. showPackage fills a display item from the
 * local package table, marks whether the type's cache already holds the package, and asks for the
 * package's templates, which arrive in a callback and become display items. Both callbacks check
 * isFinishing before touching the view.
 */
package com.selvanex.teldedex.templatex.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.ui.controller.EffectDetailViewController;
import com.selvanex.teldedex.templatex.ui.controller.TemplateDetailHolder;
import com.selvanex.teldedex.templatex.ui.controller.TemplateDetailPageView;
import com.selvanex.teldedex.templatex.ui.controller.TemplateDetailView;
import com.selvanex.teldedex.templatex.ui.controller.ThemeDetailViewController;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateModelCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

/**
 * A template package's detail (route /TemplateXRouter/TemplateDetail): the package's preview, its
 * templates to choose from, and the buttons to download it or use it. MODEL_CODE gives the kind,
 * TEMPLATE_GROUP_CODE the package; with only TEMPLATE_CODE the package is the template's.
 */
public class TemplateDetailActivity extends BaseActivity {

    private TemplateType templateType;
    private TemplateDetailView detailView;
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        templateType = (TemplateType) getIntent().getSerializableExtra(TemplateXRouter.EXTRA_KEY_TEMPLATE_MODE);
        // Without a type no view can be chosen, so the screen closes before any layout is set.
        if (templateType == null) {
            finish();
            return;
        }
        from = getIntent().getStringExtra(TemplateXRouter.EXTRA_KEY_TEMPLATE_FROM);
        detailView = createDetailView(templateType);
        // Only views that implement LifecycleObserver are registered, and they then receive the
        // activity's lifecycle events.
        if (detailView instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) detailView);
        }
        setContentView(detailView.getRootView());
        String groupCode = getIntent().getStringExtra(TemplateXRouter.EXTRA_KEY_TEMPLATE_GROUP_CODE);
        final String templateCode = getIntent().getStringExtra(TemplateXRouter.EXTRA_KEY_TEMPLATE_CODE);
        // The group is unknown when only a template code is given, so the template is loaded to
        // learn its groupCode. When both codes are empty, the else branch still calls showPackage
        // with the empty group code.
        if (TextUtils.isEmpty(groupCode) && !TextUtils.isEmpty(templateCode)) {
            TemplateManager.loadTemplate(templateCode, new TemplateLoadCallback<QETemplateInfo>() {
                @Override
                public void onSuccess(TemplateLoadError error, QETemplateInfo info) {
                    // If the template cannot be found or the screen is closing, showPackage never
                    // runs and the view is never bound.
                    if (!isFinishing() && info != null) {
                        showPackage(info.groupCode, templateCode);
                    }
                }
            });
        } else {
            showPackage(groupCode, templateCode);
        }
    }

    /**
     * THEME and THEME_MV share the theme controller, and SUBTITLE, STICKER and FX share the paged
     * view. Every other type, effect filters included, falls through to the effect controller.
     */
    private TemplateDetailView createDetailView(TemplateType type) {
        switch (type) {
            case THEME:
            case THEME_MV:
                return new ThemeDetailViewController(this);
            case TRANSITION:
                return new TemplateDetailHolder(this);
            case SUBTITLE:
            case STICKER:
            case FX:
                return new TemplateDetailPageView(this);
            default:
                return new EffectDetailViewController(this);
        }
    }

    /** Shows the package, whether it is added already, then its templates once loaded. */
    private void showPackage(String groupCode, String templateCode) {
        TemplateDetailDisplayItem item = new TemplateDetailDisplayItem();
        item.tempGroupCode = groupCode;
        item.tempCode = templateCode;
        // The package may not be stored locally. In that case the item carries only the two codes,
        // and its title, description and images stay unset.
        QETemplatePackage templatePackage = TemplateDataManager.getInstance().getPackageDao().queryByGroupCode(groupCode);
        if (templatePackage != null) {
            item.title = templatePackage.title;
            item.desc = templatePackage.intro;
            item.previewUrl = templatePackage.previewUrl;
            item.videoUrl = templatePackage.previewUrl;
            // When the package has an empty cover URL, the banner URL is used instead.
            item.coverUrl.set(!TextUtils.isEmpty(templatePackage.coverUrl) ? templatePackage.coverUrl : templatePackage.bannerUrl);
        }
        // The header is bound right away; the templates follow later through setTemplates in the
        // list callback.
        detailView.bindDetail(templateType, item, from);
        // "Added" means the type's template cache already has this groupCode as a key in its
        // package map.
        detailView.setAddToEditor(TemplateManager.getTemplateCache(templateType).getPackageMap().containsKey(groupCode));
        TemplateManager.loadTemplateList(groupCode, new TemplateLoadCallback<List<QETemplateInfo>>() {
            @Override
            public void onSuccess(TemplateLoadError error, List<QETemplateInfo> list) {
                // A null list leaves the template area unfilled, and a closing screen gets no
                // update.
                if (isFinishing() || list == null) {
                    return;
                }
                List<TemplateDisplayItem> items = new ArrayList<>();
                for (QETemplateInfo info : list) {
                    // Each info becomes a display item built for this screen's type, in the order
                    // the list arrived.
                    items.add(TemplateModelCreator.createDisplayItem(templateType, info));
                }
                detailView.setTemplates(items);
            }
        });
    }
}
