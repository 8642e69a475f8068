/*
 * Generated implementation that maps the item layout's views into an 11-slot array and hands them
 * to the base class. m_dirtyFlags records what changed: bit 1 means muted was set and bit 4 means
 * a full rebind. executeBindings snapshots and clears the flags under the object lock. When bit 1
 * or bit 4 is set, it loads the mute or sound drawable and puts it on the mute button. videoInfo
 * is only stored and never marks a flag, so setting it changes no view here.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

public final class FeedVideoItemBindingImpl extends FeedVideoItemBinding {
    private static final ViewDataBinding.IncludedLayouts DRAWABLE_NONE = null;
    /**
     * Maps layout IDs to slots in the bindings array; slots 0 and 1 (root frame and mute button)
     * are not listed here.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bit 1 is muted changed, bit 4 is full rebind; bits 8 and 16 appear only on the local copy
     * inside executeBindings. Reads and writes happen under synchronized(this).
     */
    private long m_dirtyFlags;
    private final FrameLayout rootFrame;

    static {
        VIEW_IDS.put(R.id.feedvideoview, 2);
        VIEW_IDS.put(R.id.imgLikeFrame, 3);
        VIEW_IDS.put(R.id.imgLikeFrame2, 4);
        VIEW_IDS.put(R.id.feed_desc_view, 5);
        VIEW_IDS.put(R.id.feed_bottom_view, 6);
        VIEW_IDS.put(R.id.feed_layout_hor_seekbar, 7);
        VIEW_IDS.put(R.id.feed_seek_current_time, 8);
        VIEW_IDS.put(R.id.feed_seek_video_seekbar, 9);
        VIEW_IDS.put(R.id.feed_seek_total_time, 10);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (CommunityBR.muted == variableId) {
            // The cast and unboxing require a non-null Boolean; a null value throws
            // NullPointerException before any flag is set.
            this.muted = (Boolean) value;
            synchronized (this) {
                this.m_dirtyFlags |= 1;
            }
            notifyPropertyChanged(CommunityBR.muted);
            // Schedules executeBindings, which sees bit 1 and swaps the mute icon.
            super.requestRebind();
        } else if (CommunityBR.videoInfo != variableId) {
            // Unknown variable IDs report false, so the caller knows this binding did not take the
            // value.
            return false;
        } else {
            // Only stored: no dirty bit or rebind request, unlike the muted branch.
            this.videoInfo = (FeedVideoInfo) value;
        }
        return true;
    }

    public FeedVideoItemBindingImpl(DataBindingComponent component, View root) {
        // 11 is the slot count, indices 0 to 10, covering the nine mapped IDs plus root and mute
        // button.
        this(component, root, mapBindings(component, root, 11, DRAWABLE_NONE, VIEW_IDS));
    }

    private FeedVideoItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (FeedBottomView) bindings[6], (FeedInfoView) bindings[5], (LinearLayout) bindings[7], (TextView) bindings[8], (ImageView) bindings[1], (TextView) bindings[10], (SeekBar) bindings[9], (FeedVideoPlayerView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4]);
        // All bits set for the duration of construction; invalidateAll at the end replaces the
        // word with 4.
        this.m_dirtyFlags = -1;
        this.muteButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Sets bit 4 and requests a rebind, so the first executeBindings applies the mute icon
        // even if muted was never set.
        invalidateAll();
    }

    @Override
    public final void setVideoInfo(FeedVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a setVariable during binding
        // marks the next pass, not this one.
        synchronized (this) {
            dirtyFlags = this.m_dirtyFlags;
            this.m_dirtyFlags = 0;
        }
        Drawable muteDrawable = null;
        boolean isMuted = this.muted;
        // Mask 5 is bits 1 and 4; for example, after setVariable(muted) the flags are 1, 1 & 5 =
        // 1, and the icon is rebuilt.
        long muteDirtyFlag = dirtyFlags & 5;
        if (muteDirtyFlag != 0) {
            if (muteDirtyFlag != 0) {
                if (isMuted) {
                    // Bits 16 and 8 are set on the local copy only and are not read later in this
                    // method.
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // muted true gives comm_btn_feed_mute_n, false gives comm_btn_feed_sound_n.
            muteDrawable = getDrawableFromResource(this.muteButton, isMuted ? R.drawable.comm_btn_feed_mute_n : R.drawable.comm_btn_feed_sound_n);
        }
        // Same mask as above, so the drawable is applied exactly when it was computed.
        if ((dirtyFlags & 5) != 0) {
            ImageViewHelper.setImageDrawable(this.muteButton, muteDrawable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial bit 4, counts as pending work.
            if (this.m_dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the whole word rather than OR-ing, since bit 4 already makes every mask
            // in executeBindings match.
            this.m_dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever needs a rebind.
        return false;
    }
}
