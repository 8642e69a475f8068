/*
 * Header row for a template group. It inflates the group header layout, then on update looks up
 * the group by index in the TemplateDataManager singleton and shows the group's child count and
 * display name. The download button is made invisible when the header is built.
 */
package com.selvanex.teldedex.template.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;

public class GroupHeader extends RelativeLayout {
    private RelativeLayout itemLayout;
    private Context mContext;
    private Handler mHandler;
    private TextView mbtnViewDownload;
    private TextView mtitleView;
    private TextView mtitleViewCount;

    public GroupHeader(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public GroupHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initUI();
    }

    public GroupHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initUI();
    }

    /**
     * Each constructor calls this, so the child view fields are set before any update call.
     */
    private void initUI() {
        LayoutInflater.from(this.mContext).inflate(R.layout.template_group_header_layout, this, true);
        this.itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        this.mtitleView = (TextView) findViewById(R.id.title);
        this.mtitleViewCount = (TextView) findViewById(R.id.titlecount);
        TextView textView = (TextView) findViewById(R.id.btn_download);
        this.mbtnViewDownload = textView;
        // 4 is View.INVISIBLE, so the button keeps its layout space but is not drawn.
        textView.setVisibility(4);
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void update(int i) {
        TemplateGroupInfo groupInfo = TemplateDataManager.getInstance().getGroupInfo(i);
        // With no group at the index, both texts keep what they showed before, so a reused header
        // can show old values.
        if (groupInfo != null) {
            int size = groupInfo.childList.size();
            this.mtitleViewCount.setText(String.valueOf(size));
            // A null or empty display name leaves the title unchanged rather than clearing it.
            if (!TextUtils.isEmpty(groupInfo.strGroupDisplayName)) {
                this.mtitleView.setText(groupInfo.strGroupDisplayName);
            }
        }
    }
}
