/*
 * Abstract binding for a video playback item. It keeps references to the title, cover, avatar,
 * follow row, time texts, two seek bars, description, footer and an included FeedItemBinding. It
 * also stores the bound state: a ChestTask, a ChestClickHandler, and playing and selected flags.
 * The setters are abstract and left to a subclass. The superclass is told of 3 observable local
 * fields, which the subclass may register.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;

public abstract class VideoPlaybackBinding extends ViewDataBinding {
    public final FeedItemBinding containedControls;
    public final TextView titleView;
    public final ImageView headImageView;
    public final RelativeLayout bottomLayout;
    public final TextView followText;
    public final AvatarView avatarView;
    public final TextView timeCurrentView;
    public final TextView timeTotalView;
    public final RelativeLayout followLayout;
    public final TextView expandToggleView;
    public final SeekBar miniProgressBar;
    public final SeekBar seekBar;
    public final EmojiconTextView descView;
    public final LinearLayout footerLayout;
    public final ImageView followIcon;

    protected ChestTask controllerModel;
    protected ChestClickHandler playerModel;
    protected boolean playing;
    protected boolean selected;

    protected VideoPlaybackBinding(Object dataBindingComponent, View root, FeedItemBinding containedWrapper, TextView titleTextView, ImageView coverImageView, RelativeLayout rootRelativeLayout, TextView exportTextView, AvatarView avatar, TextView qqPrefix, TextView subtitleTextView, RelativeLayout actionRelativeLayout, TextView backTextView, SeekBar progressSeekBar, SeekBar settingSeekBar, EmojiconTextView descEmojiText, LinearLayout footerLinearLayout, ImageView playImageView) {
        // 3 is the number of observable local fields the subclass can track.
        super(dataBindingComponent, root, 3);
        this.containedControls = containedWrapper;
        // Registers the included layout's binding with this one, so executing or invalidating this
        // binding also reaches it.
        setContainedBinding(this.containedControls);
        this.titleView = titleTextView;
        this.headImageView = coverImageView;
        this.bottomLayout = rootRelativeLayout;
        this.followText = exportTextView;
        this.avatarView = avatar;
        // Arguments are stored by position; each field takes the constructor argument at the
        // matching place.
        this.timeCurrentView = qqPrefix;
        this.timeTotalView = subtitleTextView;
        this.followLayout = actionRelativeLayout;
        this.expandToggleView = backTextView;
        this.miniProgressBar = progressSeekBar;
        this.seekBar = settingSeekBar;
        this.descView = descEmojiText;
        this.footerLayout = footerLinearLayout;
        this.followIcon = playImageView;
    }

    public abstract void setMission(ChestTask mission);

    public abstract void setChestClickHandler(ChestClickHandler chestClickHandler);

    /** The mission chest is shown (actions on). */
    public abstract void setActive(boolean active);

    /**
     * Returns the stored flag, which the subclass's setActive updates.
     */
    public final boolean isPlaying() {
        return this.playing;
    }

    /** The mission is still loading. */
    public abstract void setLoading(boolean loading);
}
