/*
 * Shows a template group's name and child count, with one button that downloads the group in bulk.
 * bind reads the group from TemplateDataManager by id and wires the button. On a tap the group is
 * read again, so the selection uses the states at that moment. The ttids of children still in
 * state 1 and not rate locked then go to the ItemEventListener in one list.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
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
import java.util.Iterator;

import unnamed.ClickBinder;
import unnamed.EditorViewAnimations;

public class GroupHeaderView
        extends RelativeLayout {
    private Context mContext;

    private TextView downloadButton;

    private TextView titleText;

    private TextView countText;

    public GroupHeaderView(Context paramContext) {
        this(paramContext, null);
    }

    public GroupHeaderView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public GroupHeaderView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.mContext = paramContext;
        init();
    }

    private void init() {
        View localView = LayoutInflater.from(this.mContext).inflate(R.layout.template_group_header_layout, this, true);
        this.titleText = ((TextView) localView.findViewById(R.id.title));
        this.countText = ((TextView) localView.findViewById(R.id.titlecount));
        this.downloadButton = ((TextView) localView.findViewById(R.id.btn_download));
    }

    /**
     * The count is the size of childList, so 12 children show "12". An empty display name leaves
     * the title as it was, and a missing group leaves both texts unchanged.
     */
    public void bind(final int groupId, final ItemEventListener listener) {
        TemplateGroupInfo localTemplateGroupInfo = TemplateDataManager.getInstance().getGroupInfo(groupId);
        if (localTemplateGroupInfo != null) {
            int i = localTemplateGroupInfo.childList.size();
            this.countText.setText(String.valueOf(i));
            if (!TextUtils.isEmpty(localTemplateGroupInfo.strGroupDisplayName)) {
                this.titleText.setText(localTemplateGroupInfo.strGroupDisplayName);
            }
        }
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object param2Object) {
                onClick((View) param2Object);
            }

            // Collects the group's templates that are not downloaded yet and not locked.
            public void onClick(View param2View) {
                EditorViewAnimations.performClickFeedback(param2View);
                // Looked up again at click time instead of reusing the group from bind, so
                // templates whose state has left 1 since then drop out of the list.
                TemplateGroupInfo localTemplateGroupInfo = TemplateDataManager.getInstance().getGroupInfo(groupId);
                if ((localTemplateGroupInfo != null) && (localTemplateGroupInfo.childList != null)) {
                    ArrayList localArrayList = new ArrayList();
                    Iterator localIterator = localTemplateGroupInfo.childList.iterator();
                    while (localIterator.hasNext()) {
                        TemplateInfo localTemplateInfo = (TemplateInfo) localIterator.next();
                        // The rate lock is the only lock tested here. State 1 is the
                        // not-yet-downloaded state, the one the cards show a download button for.
                        if ((localTemplateInfo.nState == 1) && (!TemplatePurchaseHelper.isRateLocked(localTemplateInfo.ttid))) {
                            localArrayList.add(localTemplateInfo.ttid);
                        }
                    }
                    // An empty selection sends nothing, and so does a null listener.
                    if (localArrayList.size() > 0) {
                        if (listener != null) {
                            listener.onGroupDownloadClick(localArrayList);
                        }
                    }
                }
            }
        }, new View[]{this.downloadButton});
    }
}
