/*
 * Header row for a template group that shows the group's child count and display name and turns
 * its download button into a bulk trigger. Each update rebinds the button's listener to the given
 * group index. On click, the listener rereads the group, gathers its eligible templates and posts
 * them to the handler passed to setHandler, so setHandler must be called before the button is
 * tapped.
 */
package com.selvanex.teldedex.template.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.ArrayList;

public class TemplateGroupHeader extends RelativeLayout {
    private RelativeLayout itemLayout;
    private Context mContext;
    private Handler mHandler;
    private TextView mbtnViewDownload;
    private TextView mtitleView;
    private TextView mtitleViewCount;

    public TemplateGroupHeader(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public TemplateGroupHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initUI();
    }

    public TemplateGroupHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(this.mContext).inflate(R.layout.template_group_header_layout, this, true);
        this.itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        this.mtitleView = (TextView) findViewById(R.id.title);
        this.mtitleViewCount = (TextView) findViewById(R.id.titlecount);
        this.mbtnViewDownload = (TextView) findViewById(R.id.btn_download);
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void update(final int i) {
        TemplateGroupInfo groupInfo = TemplateDataManager.getInstance().getGroupInfo(i);
        if (groupInfo != null) {
            this.mtitleViewCount.setText(String.valueOf(groupInfo.childList.size()));
            if (!TextUtils.isEmpty(groupInfo.strGroupDisplayName)) {
                this.mtitleView.setText(groupInfo.strGroupDisplayName);
            }
        }
        // A new listener replaces the previous one on every update, so a recycled header acts on
        // its latest index.
        this.mbtnViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is fetched again at click time, so the list reflects data changed
                // since update ran.
                TemplateGroupInfo clickedGroupInfo = TemplateDataManager.getInstance().getGroupInfo(i);
                if (clickedGroupInfo == null || clickedGroupInfo.childList == null) {
                    return;
                }
                ArrayList arrayList = new ArrayList();
                for (TemplateInfo templateInfo : clickedGroupInfo.childList) {
                    // Only templates in state 1 that the purchase helper does not report as locked
                    // are kept. For example, three children with two in state 1, one of them
                    // locked, yield a list of one.
                    if (templateInfo.nState == 1 && !TemplatePurchaseHelper.isLocked(templateInfo.ttid)) {
                        arrayList.add(templateInfo);
                    }
                }
                // No message is sent when nothing qualifies, so the handler never receives an
                // empty list.
                if (arrayList.size() > 0) {
                    TemplateGroupHeader.this.mHandler.sendMessage(TemplateGroupHeader.this.mHandler.obtainMessage(36871, arrayList));
                }
            }
        });
    }
}
