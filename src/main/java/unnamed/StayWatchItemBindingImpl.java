package unnamed;


import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.xyui.RoundedRelativeLayout;
import com.selvanex.teldedex.xyui.RoundedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class StayWatchItemBindingImpl extends StayWatchItemBinding implements BindingClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts DRAWABLE_NONE = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long m_dirtyFlags;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener openClickListener;
    private final RoundedTextView actionButton;
    private final ImageView coverImage;

    static {
        VIEW_IDS.put(R.id.layoutContent, 4);
        VIEW_IDS.put(R.id.tvTitle, 5);
    }

    @Override
    public final void onClick(int clickType, View view) {
        boolean parentRefExists = false;
        // One boxed zero reused for both LiveData-style counters below.
        Integer zeroInteger = 0;
        if (clickType != 1) {
            if (clickType == 2) {
                Detachable.OwnerRef ref = this.parentRef;
                parentRefExists = ref != null;
                if (parentRefExists) {
                    Context context = view.getContext();
                    boolean isActivity = context instanceof Activity;
                    if (isActivity) {
                        TODOParamModel params = new TODOParamModel();
                        params.mTODOCode = 999;
                        BizAppTodoActionManager.getInstance().executeTodo((Activity) view.getContext(), params);
                        Detachable.removeFromParent(ref.owner);
                    }
                }
            }
        } else {
            Detachable.OwnerRef ref = this.parentRef;
            parentRefExists = ref != null;
            if (parentRefExists) {
                Context context = view.getContext();
                boolean isActivity = context instanceof Activity;
                if (isActivity) {
                    TODOParamModel params = new TODOParamModel();
                    params.mTODOCode = 940;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("ignoreVideoHotHint", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    params.mJsonParam = json.toString();

                    BizAppTodoActionManager.getInstance().executeTodo((Activity) view.getContext(), params);
                    // Recorded before the task reset, so it is set even when no mission exists.
                    MissionPrefs.getInstance().setHiddenMissionShown(true);
                    ChestTask task = MissionManager.getInstance().mission;

                    // With no current mission the reset is skipped but the card is still removed.
                    if (task != null) {
                        // Both counters and the index go back to 0, so getCurrentReward then reads
                        // the first reward, whose maxCount becomes 1.
                        task.rewardCount.setValue(zeroInteger);
                        task.totalCount.setValue(zeroInteger);
                        task.currentIndex = 0;
                        ChestReward info = task.getCurrentReward();
                        info.maxCount = 1;
                    }

                    Detachable.removeFromParent(ref.owner);
                }
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only the parentLayout ID is accepted. Bit 1 is set but executeBindings does not test it,
        // since onClick reads the field at click time.
        boolean success = true;
        if (CommunityBR.parentLayout == variableId) {
            this.parentRef = (Detachable.OwnerRef) value;
            synchronized (this) {
                this.m_dirtyFlags |= 1;
            }
            notifyPropertyChanged(CommunityBR.parentLayout);
            super.requestRebind();
        } else {
            success = false;
        }
        return success;
    }

    public StayWatchItemBindingImpl(DataBindingComponent component, View root) {
        // 6 slots: root, description, action button, cover image, content layout and title.
        this(component, root, mapBindings(component, root, 6, DRAWABLE_NONE, VIEW_IDS));
    }

    private StayWatchItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 4 is the content layout, 1 the description and 5 the title; slots 2 and 3 are kept
        // privately below.
        super(component, root, (RoundedRelativeLayout) bindings[4], (TextView) bindings[1], (TextView) bindings[5]);
        this.m_dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (RoundedTextView) bindings[2];
        this.actionButton.setTag(null);
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.descView.setTag(null);
        setRootTag(root);
        // IDs 2 and 1 select the close and open branches of onClick.
        this.closeClickListener = new BindingClickHandler(this, 2);
        this.openClickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.m_dirtyFlags;
            this.m_dirtyFlags = 0;
        }

        // Bit 2 comes only from invalidateAll, so listeners and the HTML text are set once per
        // full invalidate.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(openClickListener);
            this.coverImage.setOnClickListener(closeClickListener);
            Resources res = this.descView.getResources();
            ViewBindingAdapters.setHtmlText(this.descView, res.getString(R.string.xiaoying_str_stay_watch_video_desc));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the word with 2, dropping any pending bit 1, which no binding step reads.
            this.m_dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
