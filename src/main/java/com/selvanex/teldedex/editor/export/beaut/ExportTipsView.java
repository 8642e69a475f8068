package com.selvanex.teldedex.editor.export.beaut;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import unnamed.Analytics;
import unnamed.EditorResourceIds;
import unnamed.ExportTipsMoreClickListener;
import unnamed.LocalVideoCache;

/**
 * Tip card shown during export, with an image, text, loading placeholders and a "more" button.
 */
public class ExportTipsView extends ConstraintLayout
{

    public RoundedTextView moreLoadingButton;
    public RoundedTextView moreButton;
    public ImageView loadingIcon;

    public DynamicLoadingImageView loadingImage;

    public DynamicLoadingImageView tipsImage;

    public AppCompatTextView tipsText;

    public ExportTipsView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(EditorResourceIds.LayoutIds.editor_view_beaut_export_tips, this, true);
        tipsImage = (DynamicLoadingImageView) findViewById(EditorResourceIds.ViewIds.imgTips);
        tipsText = (AppCompatTextView) findViewById(EditorResourceIds.ViewIds.tvTips);
        loadingImage = (DynamicLoadingImageView) findViewById(EditorResourceIds.ViewIds.imgTipsLoading);
        loadingIcon = (ImageView) findViewById(EditorResourceIds.ViewIds.imgLoading);
        moreButton = (RoundedTextView) findViewById(EditorResourceIds.ViewIds.btnMore);
        moreLoadingButton = (RoundedTextView) findViewById(EditorResourceIds.ViewIds.btnMoreLoading);
        // The "more" button is shown only when AppStateModel reports the app as in China;
        // elsewhere it takes no space.
        moreButton.setVisibility(AppStateModel.getInstance().isInChina() ? View.VISIBLE : View.GONE);
        moreButton.setOnClickListener(new ExportTipsMoreClickListener(this));
    }

    public static void showH5Tips(ExportTipsView exportTipsView)
    {
        // The analytics record is made before the activity check, so taps that show nothing are
        // counted too.
        Analytics.record();
        // This skips showing a dialog on a non-Activity context or on an activity that is
        // finishing.
        if (!(exportTipsView.getContext() instanceof Activity) || ((Activity) exportTipsView.getContext()).isFinishing())
        {
            return;
        }
        AppStateModel.getInstance().isInChina();
        String serverUrl = LocalVideoCache.getServerUrl();
        IAppService iAppService = ARouter.getInstance().navigation(IAppService.class);
        // The router lookup can return null; then no dialog is shown.
        if (iAppService != null)
        {
            iAppService.startH5Dialog((Activity) exportTipsView.getContext(), serverUrl).show();
        }
    }
}
