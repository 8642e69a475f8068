/*
 * Binds a chest task and its click handler to the mission chest: each setter ORs its dirty bit and
 * asks for a rebind, and executeBindings takes a snapshot of the bits, clearing them under the
 * lock, then updates only what those bits cover. The reward text and icon follow the task or a
 * full invalidation; the click listener is rebuilt on any change. The viewed count is read at bind
 * time only, since no field is observed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * Binds the mission chest (layout comm_include_mission_rewards): the current reward's icon and the
 * viewed count against the reward's target; a tap goes to ChestClickHandler.
 */
public final class CommIncludeMissionRewardsBinding extends FeedItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /** Dirty bits: 1 item, 2 status handler, 4 full invalidation. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.mission_rewards_icon, 1);
        sViewsWithIds.put(R.id.mission_rewards_count, 2);
    }

    public CommIncludeMissionRewardsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommIncludeMissionRewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DynamicLoadingImageView) bindings[1], (RoundedTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setItemData(ChestTask used) {
        this.mItemData = used;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void setStatusData(ChestClickHandler mission) {
        this.mStatusData = mission;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ChestTask task = this.mItemData;
        // Skipped when the task is null or has no rewards, so the last text and icon stay on
        // screen; mask 5 means bit 1 or the full-invalidation bit 4.
        if ((dirtyFlags & 5L) != 0L && task != null && task.rewards != null && !task.rewards.isEmpty()) {
            ChestReward reward = task.getCurrentReward();
            Integer count = task.rewardCount.getValue();
            // A count of 3 against a maxCount of 10 shows "3/10"; a null count shows "0/10".
            this.titleView.setText((count == null ? 0 : count) + "/" + reward.maxCount);
            ViewBindingAdapters.loadImage(this.coverImage, reward.iconUrl);
        }
        if ((dirtyFlags & 7L) != 0L) {
            final ChestClickHandler handler = this.mStatusData;
            // The handler instance only gates the listener: a tap calls the static onChestClick
            // with the task, and a missing handler or task removes the listener.
            this.rootLayout.setOnClickListener(handler == null || task == null ? null : v -> ChestClickHandler.onChestClick(v, task));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full bit is set, which masks 5 and 7 both match, so text, icon and listener
            // are all rebound.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
