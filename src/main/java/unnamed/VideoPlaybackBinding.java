package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;

/**
 * Binding for a playback layout whose child views a subclass hands in. The view fields are final,
 * so they keep the same views for the binding's whole life.
 */
public abstract class VideoPlaybackBinding extends ViewDataBinding {
    public final FeedItemBinding containedControls;
    public final TextView titleView;
    public final ImageView coverImage;
    public final RelativeLayout rootView;
    public final TextView exportButton;
    public final AvatarView avatarView;
    public final TextView qqLabelFirst;
    public final TextView subtitleView;
    public final RelativeLayout actionLayout;
    public final TextView backButton;
    public final SeekBar progressBar;
    public final SeekBar volumeBar;
    public final EmojiconTextView descText;
    public final LinearLayout footerLayout;
    public final ImageView playIcon;

    protected ChestTask controllerModel;
    protected ChestClickHandler playerModel;
    protected boolean playing;
    protected boolean selected;

    protected VideoPlaybackBinding(Object dataBindingComponent, View root, FeedItemBinding containedWrapper, TextView titleTextView, ImageView coverImageView, RelativeLayout rootRelativeLayout, TextView exportTextView, AvatarView avatar, TextView qqPrefix, TextView subtitleTextView, RelativeLayout actionRelativeLayout, TextView backTextView, SeekBar progressSeekBar, SeekBar settingSeekBar, EmojiconTextView descEmojiText, LinearLayout footerLinearLayout, ImageView playImageView) {
        // The 3 is the number of locally observed fields that the superclass tracks for this
        // layout.
        super(dataBindingComponent, root, 3);
        this.containedControls = containedWrapper;
        // Registers the included feed item binding so that it is bound together with this one.
        setContainedBinding(this.containedControls);
        this.titleView = titleTextView;
        this.coverImage = coverImageView;
        this.rootView = rootRelativeLayout;
        this.exportButton = exportTextView;
        this.avatarView = avatar;
        this.qqLabelFirst = qqPrefix;
        this.subtitleView = subtitleTextView;
        this.actionLayout = actionRelativeLayout;
        this.backButton = backTextView;
        this.progressBar = progressSeekBar;
        this.volumeBar = settingSeekBar;
        this.descText = descEmojiText;
        this.footerLayout = footerLinearLayout;
        this.playIcon = playImageView;
    }

    public abstract void setControllerModel(ChestTask controllerModel);

    public abstract void setPlayerModel(ChestClickHandler homePlayerVideoModel);

    public abstract void setPlaying(boolean playing);

    /**
     * Returns the stored flag, which the subclass's setPlaying is expected to update.
     */
    public final boolean isPlaying() {
        return this.playing;
    }

    public abstract void setSelected(boolean selected);
}
