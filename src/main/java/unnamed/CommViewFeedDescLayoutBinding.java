/*
 * Binds the chest part of the video info block. It passes data to a child binding made from the
 * included chest view in slot 15. The setters store the mission, the click handler, the active
 * flag and the loading flag in the fields controllerModel, playerModel, playing and selected; each
 * one sets its bit and requests a rebind. executeBindings passes the mission and the handler on to
 * the child, sets the child's visibility from the flags, then runs the child's pending bindings in
 * the same pass. hasPendingBindings and invalidateAll also reach the child, so both bindings stay
 * in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;

/**
 * Binds the info block of a feed video (layout comm_view_feed_desc_layout): the mission chest
 * (included comm_include_mission_rewards) shows while actions are on, a mission is known and it
 * is not loading; the other views are filled by FeedInfoView.
 */
public final class CommViewFeedDescLayoutBinding extends VideoPlaybackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 15 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /** Dirty bits: 1 mission, 2 chest click handler, 4 active, 8 loading, 16 full invalidation. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.feed_desc_bottom_layout, 1);
        sViewsWithIds.put(R.id.feed_desc_avatar, 2);
        sViewsWithIds.put(R.id.feed_desc_name, 3);
        sViewsWithIds.put(R.id.feed_desc_follow_layout, 4);
        sViewsWithIds.put(R.id.feed_desc_follow_icon, 5);
        sViewsWithIds.put(R.id.feed_desc_follow_text, 6);
        sViewsWithIds.put(R.id.feed_desc_text, 7);
        sViewsWithIds.put(R.id.feed_desc_expand, 8);
        sViewsWithIds.put(R.id.feed_desc_mini_progress, 9);
        sViewsWithIds.put(R.id.feed_desc_seekbar, 10);
        sViewsWithIds.put(R.id.feed_desc_time_current, 11);
        sViewsWithIds.put(R.id.feed_desc_time_total, 12);
        sViewsWithIds.put(R.id.feed_desc_head_border, 13);
        sViewsWithIds.put(R.id.feed_desc_footer, 14);
        // Slot 15 is the root view of the included chest layout; the constructor builds the child
        // binding from it.
        sViewsWithIds.put(R.id.feed_mission_rewards, 15);
    }

    public CommViewFeedDescLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root plus the fifteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CommViewFeedDescLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // DataBindingUtil.bind makes the binding for the included view. The cast requires that
        // layout's binding to be a FeedItemBinding, which CommIncludeMissionRewardsBinding is.
        super(bindingComponent, root, (FeedItemBinding) DataBindingUtil.bind((View) bindings[15]),
                (TextView) bindings[3], (ImageView) bindings[13], (RelativeLayout) bindings[1], (TextView) bindings[6],
                (AvatarView) bindings[2], (TextView) bindings[11], (TextView) bindings[12], (RelativeLayout) bindings[4],
                (TextView) bindings[8], (SeekBar) bindings[9], (SeekBar) bindings[10], (EmojiconTextView) bindings[7],
                (LinearLayout) bindings[14], (ImageView) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setMission(ChestTask mission) {
        // The mission is kept in controllerModel and the handler in playerModel; executeBindings
        // reads them under these names.
        this.controllerModel = mission;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void setChestClickHandler(ChestClickHandler chestClickHandler) {
        this.playerModel = chestClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void setActive(boolean active) {
        this.playing = active;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public final void setLoading(boolean loading) {
        this.selected = loading;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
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
        // 0x13 is mission(1), handler(2) or full(16). Both values are passed on even if only one
        // changed; the child's own setters then mark its bits.
        if ((dirtyFlags & 0x13L) != 0L) {
            this.containedControls.setItemData(this.controllerModel);
            this.containedControls.setStatusData(this.playerModel);
        }
        // 0x1d is mission(1), active(4), loading(8) or full(16); the handler bit is left out
        // because it does not affect visibility.
        if ((dirtyFlags & 0x1dL) != 0L) {
            // Shown only when all three hold: for example, active, a mission set and not loading
            // gives VISIBLE; loading=true gives GONE.
            boolean show = this.playing && this.controllerModel != null && !this.selected;
            this.containedControls.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Runs the child's pending bindings now, so the chest updates in the same frame as this
        // layout.
        executeBindingsOn(this.containedControls);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or the chest child has work, so callers that wait for
        // pending bindings also wait for the child.
        return this.containedControls.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // The child is invalidated too, so after a full invalidation the chest's text, icon and
        // listener are also redone.
        this.containedControls.invalidateAll();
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
