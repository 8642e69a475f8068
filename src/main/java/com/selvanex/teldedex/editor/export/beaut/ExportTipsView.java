/*
 * A tips panel on the export screen that inflates its image, text and button views and can open a
 * web tips dialog. The More button is shown only when the app state reports the China region, and
 * its click listener wraps this view. showH5Tips records an analytics event and checks that the
 * host activity is alive. It then asks the router's IAppService to show a dialog for the cached
 * server URL.
 */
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
import com.selvanex.teldedex.R;
import unnamed.ExportTipsMoreClickListener;
import unnamed.LocalVideoCache;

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
        LayoutInflater.from(getContext()).inflate(R.layout.editor_view_beaut_export_tips, this, true);
        tipsImage = (DynamicLoadingImageView) findViewById(R.id.imgTips);
        tipsText = (AppCompatTextView) findViewById(R.id.tvTips);
        loadingImage = (DynamicLoadingImageView) findViewById(R.id.imgTipsLoading);
        loadingIcon = (ImageView) findViewById(R.id.imgLoading);
        moreButton = (RoundedTextView) findViewById(R.id.btnMore);
        moreLoadingButton = (RoundedTextView) findViewById(R.id.btnMoreLoading);
        // GONE outside China, so the button takes no layout space.
        moreButton.setVisibility(AppStateModel.getInstance().isInChina() ? View.VISIBLE : View.GONE);
        moreButton.setOnClickListener(new ExportTipsMoreClickListener(this));
    }

    public static void showH5Tips(ExportTipsView exportTipsView)
    {
        Analytics.record();
        // Stops if the context is not an Activity or is finishing, so no dialog is opened on a
        // closing screen.
        if (!(exportTipsView.getContext() instanceof Activity) || ((Activity) exportTipsView.getContext()).isFinishing())
        {
            return;
        }
        AppStateModel.getInstance().isInChina();
        String serverUrl = LocalVideoCache.getServerUrl();
        IAppService iAppService = ARouter.getInstance().navigation(IAppService.class);
        // ARouter returns null when no IAppService implementation is registered, and in that case
        // nothing opens.
        if (iAppService != null)
        {
            // The dialog is built for the host activity and the server URL and shown at once.
            iAppService.startH5Dialog((Activity) exportTipsView.getContext(), serverUrl).show();
        }
    }
}
