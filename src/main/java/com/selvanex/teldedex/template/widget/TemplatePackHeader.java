/*
 * Banner header for a template package. The banner image is sized to the full screen width at a
 * 9:4 ratio. bindInfo loads the banner and shows the intro text, and isAllReady checks every
 * template held by the TemplateDataManager singleton.
 */
package com.selvanex.teldedex.template.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.model.TemplatePackageInfo;

import unnamed.GlideImageLoader;
import unnamed.ScreenInfo;

public class TemplatePackHeader extends RelativeLayout implements View.OnClickListener {
    private ImageView mImgBg;
    private TextView mInfoText;
    private Context mContext;
    private Handler mHandler;

    public TemplatePackHeader(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public TemplatePackHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initUI();
    }

    public TemplatePackHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(this.mContext).inflate(R.layout.v4_xiaoying_template_package_header_layout, this, true);
        this.mImgBg = (ImageView) findViewById(R.id.img_bg);
        this.mInfoText = (TextView) findViewById(R.id.text_info);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mImgBg.getLayoutParams();
        // Height is width*4/9 in integer math, so a 1080-pixel-wide screen gives 480, and 1000
        // gives 444 after truncation.
        layoutParams.width = ScreenInfo.getInstance().screenWidth;
        layoutParams.height = (layoutParams.width * 4) / 9;
        this.mImgBg.setLayoutParams(layoutParams);
    }

    public void bindInfo(TemplatePackageInfo templatePackageInfo) {
        // With a null or empty banner URL no load starts, so the image keeps what it showed
        // before.
        if (!TextUtils.isEmpty(templatePackageInfo.strBannerUrl)) {
            GlideImageLoader.loadImage(this.mImgBg.getContext(), templatePackageInfo.strBannerUrl, this.mImgBg);
        }
        // Unlike the banner, the intro is set unconditionally and replaces any earlier text.
        this.mInfoText.setText(templatePackageInfo.strIntro);
    }

    /**
     * Returns true only if every template has state 6 or 3. The loop stops at the first other
     * state, and an empty list yields true.
     */
    public boolean isAllReady() {
        boolean z = true;
        for (TemplateInfo templateInfo : TemplateDataManager.getInstance().getTemplateList()) {
            if (templateInfo.nState != 6 && templateInfo.nState != 3) {
                z = false;
                break;
            }
        }
        return z;
    }

    @Override
    public void onClick(View view) {
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
