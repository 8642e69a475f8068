/*
 * Shows the templates of the single TemplateType passed in the MODEL_CODE extra; a missing type
 * throws before any content is loaded. The type picks a view controller, TemplateManager loads
 * that type's packages, and showTemplates turns them into category entries for theme and font or
 * flat item entries for the other listed types. Jump extras can open a detail screen at once, and
 * the source is tracked only when no jump happens. Collapsing the app bar fades a second title in,
 * and a 32768 result from a child is passed on to the caller before this screen finishes.
 */
package com.selvanex.teldedex.templatex.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.TemplateStatistics;
import com.selvanex.teldedex.templatex.ui.controller.ItemListViewController;
import com.selvanex.teldedex.templatex.ui.controller.CategoryViewController;
import com.selvanex.teldedex.templatex.ui.controller.TemplateLinearListView;
import com.selvanex.teldedex.templatex.ui.controller.TemplateCategoryController;
import com.selvanex.teldedex.templatex.ui.controller.TemplateListView;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayCate;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateModelCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

public class TemplatePackageActivity extends BaseActivity {


    public static final String TAG = "TemplatePackageActivity";
    /**
     * Assigned only for the types listed in createController; for any other type it stays null,
     * and showTemplates also skips those types.
     */
    private TemplateListView controller;
    private float fromAlpha;
    private float toAlpha;
    private float currentAlpha = 0.0f;
    private ValueAnimator alphaAnimator;
    private TemplateType templateModel;
    private String templateFrom;
    private String groupCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding 32768 with setResult lets the caller receive the same code; the template
        // center finishes on it, so the whole chain closes together.
        if (resultCode == 32768) {
            setResult(resultCode, data);
            finish();
            return;
        }
        // A 32784 result only records a statistics event with the source detail-back for the
        // current type.
        if (resultCode == 32784) {
            TemplateStatistics.trackSource("detail-back", templateModel.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitForApplicationInit();
        View layout = LayoutInflater.from(this).inflate(R.layout.templatex_act_package, null);
        setContentView(layout);
        templateModel = (TemplateType) getIntent().getSerializableExtra("MODEL_CODE");
        // Checked before the group code, the controller and the load, all of which rely on a
        // non-null type.
        if (templateModel == null) {
            throw new IllegalArgumentException("TemplateModel must not be null");
        }
        if (getIntent().getExtras() != null) {
            templateFrom = getIntent().getExtras().getString("TEMPLATE_FROM");
        }
        groupCode = getIntent().getStringExtra("TEMPLATE_GROUP_CODE");
        AppBarLayout appbar = layout.findViewById(R.id.appbar);
        final TextView textView = findViewById(R.id.tvTitle2);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // starts to collapse, so any collapse fades the second title in. Every offset
                // callback restarts the fade from the current alpha.
                boolean headerVisible = verticalOffset >= 0;
                animateHeaderAlpha(textView, !headerVisible);
            }
        });
        createController(layout);
        // The error argument of onSuccess is ignored and the list goes straight to showTemplates;
        // onError takes no action.
        TemplateManager.loadPackages(templateModel, new TemplateLoadCallback<List<QETemplatePackage>>() {
            @Override
            public void onSuccess(TemplateLoadError error, List<QETemplatePackage> list) {
                showTemplates(list);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        boolean shouldTrack = true;
        String toDetailTcode = getIntent().getStringExtra("TEMPLATE_CODE_JUMP");

        // TEMPLATE_CODE_JUMP opens the detail screen for that template code on top of this one,
        // forwarding the type, the group code and the source.
        if (!TextUtils.isEmpty(toDetailTcode)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MODEL_CODE", templateModel);
            bundle.putString("TEMPLATE_CODE", toDetailTcode);
            bundle.putString("TEMPLATE_GROUP_CODE",groupCode);
            bundle.putBoolean("START_EDIT", true);
            bundle.putString("TEMPLATE_FROM", templateFrom);
            TemplateXRouter.launchDetail(this, bundle);
            shouldTrack = false;
        }

        // Checked independently of the first jump, so when both jump extras are set, two detail
        // screens are launched.
        String toGroupDetailCode = getIntent().getStringExtra("TEMPLATE_GROUP_CODE_JUMP");
        if (!TextUtils.isEmpty(toGroupDetailCode)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MODEL_CODE", templateModel);
            bundle.putString("TEMPLATE_GROUP_CODE", toGroupDetailCode);
            bundle.putBoolean("START_EDIT", true);
            bundle.putString("TEMPLATE_FROM", templateFrom);
            TemplateXRouter.launchDetail(this, bundle);
            shouldTrack = false;
        }
        // Source tracking runs only when neither jump extra launched a detail screen.
        if (templateModel != null && shouldTrack) {
            TemplateStatistics.trackSource(templateFrom, templateModel.getName());
        }
    }

    /**
     * Works like the template center's title fade: the lazily created animator's fraction from 0
     * to 1 is mapped onto fromAlpha..toAlpha, and restarting from currentAlpha keeps a reversed
     * fade continuous, so a fade in stopped at 0.7 fades out from 0.7. The listener keeps the
     * headerTab from the first call.
     */
    private void animateHeaderAlpha(TextView headerTab, boolean visible) {
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            alphaAnimator.setDuration(200);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    currentAlpha = fromAlpha + fraction * (toAlpha - fromAlpha);
                    headerTab.setAlpha(currentAlpha);
                }
            });
        }
        if (alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        fromAlpha = currentAlpha;
        toAlpha = visible ? 1.0f : 0.0f;
        alphaAnimator.start();
    }

    /**
     * Theme and font each get a category controller, subtitle and sticker a linear list, and the
     * five remaining listed types an item list controller that also receives the type.
     */
    private void createController(View layout) {
        if (templateModel == TemplateType.THEME) {
            controller = new TemplateCategoryController(layout);
        } else if (templateModel == TemplateType.FONT) {
            controller = new CategoryViewController(layout);
        } else if (templateModel == TemplateType.SUBTITLE || templateModel == TemplateType.STICKER) {
            controller = new TemplateLinearListView(layout, templateModel);
        } else if (templateModel == TemplateType.FX || templateModel == TemplateType.EFFECT_FILTER || templateModel == TemplateType.FILTER || templateModel == TemplateType.TRANSITION || templateModel == TemplateType.BACKGROUND) {
            controller = new ItemListViewController(layout, templateModel);
        }

    }

    /**
     * Each branch covers exactly the types that createController handles, so the controller used
     * here is set. Theme and font packages become categories shown together with the incoming
     * group code, and the other types become flat display items.
     */
    private void showTemplates(List<QETemplatePackage> templatePackages) {
        if (templateModel == TemplateType.THEME || templateModel == TemplateType.FONT) {
            List<TemplateDisplayCate> list = new ArrayList<>();
            for (QETemplatePackage templatePackage : templatePackages) {
                TemplateDisplayCate cate = TemplateModelCreator.createDisplayCate(templatePackage);
                list.add(cate);
            }
            controller.showCategories(list, groupCode);
        } else if (templateModel == TemplateType.SUBTITLE || templateModel == TemplateType.STICKER ||
                templateModel == TemplateType.FX || templateModel == TemplateType.EFFECT_FILTER
                || templateModel == TemplateType.FILTER || templateModel == TemplateType.TRANSITION || templateModel == TemplateType.BACKGROUND) {
            List<TemplateDisplayItem> list = new ArrayList<>();
            for (QETemplatePackage templatePackage : templatePackages) {
                TemplateDisplayItem item = TemplateModelCreator.createDisplayItem(templatePackage);
                list.add(item);
            }
            controller.setItems(list);
        }
    }
}
