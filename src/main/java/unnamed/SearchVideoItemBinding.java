/*
 * Binds one search video card: a cover with an aspect ratio, the title, the owner avatar with a
 * head border, the owner name and the like count. Each setter stores its variable, sets one bit in
 * mDirtyFlags and requests a rebind; executeBindings reads the bits once and writes only the views
 * they affect, while extra branch bits pick the like text and the avatar placeholder. Position and
 * title change no view; they are read only when a tap reaches onClick, which acts only while a
 * category is set.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

public final class SearchVideoItemBinding extends SearchVideoItemBaseBinding implements BindingClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;

    private final CardView cardView;
    // Bit set of bindings waiting to be rebound
    private long mDirtyFlags = -1L;
    /**
     * The cover image; the inherited thumbView, at index 3, shows the owner's avatar instead.
     */
    private final DynamicLoadingImageView thumbView2;
    private final SpannableTextView titleView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView likeCountView;

    // Click listener callbacks
    private final View.OnClickListener avatarClickListener;
    private final View.OnClickListener thumbClickListener;

    /**
     * Bits are 0x1 video, 0x2 position, 0x4 title, 0x8 category and 0x10 full invalidation; 0x20
     * to 0x400 are branch bits added to the local copy during a pass. The constructor's
     * invalidateAll replaces the starting value of mDirtyFlags with 0x10.
     */
    @Override
    public final void executeBindings() {
        long l = 0;
        float videoRatio = 0;
        Section spanTitle = null;
        String ownerAuid = null;
        String ownerAvatarUrl = null;
        boolean hasLikes = false;
        int drawableEastBoyResolve = 0;
        int visibilityTitleInteger = 0;
        String videoLikeCountString = null;
        int videoLikeCountInt_videoLikeCount = 0;
        int drawableDefaultAvatarResolve = 0;
        int avatarPlaceholder = 0;
        boolean isTextEmptyTitle = false;
        String dataTitle = null;
        boolean numComponent = false;
        String videoNickName = null;
        String videoCoverUrl = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchVideoListModel.VideoBean data = video;
        SearchTypeItem category = this.category;

        //flags for DataBinding checking
        if ((l & 0x19L) != 0) {
            // Text and image values come only from video, so they are read on bit 0x1 or a full
            // invalidation; with no video they stay null and the like count stays 0.
            if ((l & 0x11L) != 0) {
                if (data != null) {
                    ownerAuid = data.ownerAuid;
                    ownerAvatarUrl = data.ownerAvatarUrl;
                    spanTitle = data.spanTitle;
                    dataTitle = data.title;
                    videoNickName = data.ownerName;
                    videoLikeCountInt_videoLikeCount = data.videoLikeCount;
                    videoCoverUrl = data.videoCoverUrl;
                }

                isTextEmptyTitle = TextUtils.isEmpty(dataTitle);
                hasLikes = videoLikeCountInt_videoLikeCount > 0;

                // Bit 0x100 marks a positive like count and is what later triggers formatting;
                // 0x20, 0x40 and 0x80 mark the other outcomes.
                l |= isTextEmptyTitle ? 0x40L : 0x20L;
                l |= hasLikes ? 0x100L : 0x80L;

                visibilityTitleInteger = isTextEmptyTitle ? View.GONE : View.VISIBLE;
            }

            // The ratio is computed only while a category is set; without one it stays 0, and that
            // 0 is what setAspectRatio receives.
            if (category != null) {
                int videoWidth = data.videoWidth;
                videoRatio = 1.0f;
                // Example: 1080 by 1920 gives 0.5625, kept; 720 by 1920 gives 0.375, raised to
                // 0.5625; 1920 by 1080 gives about 1.78, kept. A zero width or height keeps 1.0.
                if (videoWidth != 0 && data.videoHeight != 0) {
                    float ratio = data.videoWidth * 1.0f / data.videoHeight;
                    // Covers are never narrower than 9:16
                    videoRatio = ratio < 0.5625f ? 0.5625f : ratio;
                }
            }
        }

        //flags for DataBinding checking
        if ((l & 0x11L) != 0) {
            numComponent = AppStateModel.getInstance().isMiddleEast();
            // When isMiddleEast is true, bit 0x400 resolves the east_boy avatar drawable;
            // otherwise 0x200 resolves the default one, so only one is set per pass.
            l |= (numComponent) ? 0x400L : 0x200L;
        }

        if ((l & 0x200L) != 0) {
            drawableDefaultAvatarResolve = R.drawable.xiaoying_com_default_avatar;
        }

        if ((l & 0x400L) != 0) {
            drawableEastBoyResolve = R.drawable.xiaoying_com_default_avatar_east_boy;
        }

        //flags for DataBinding checking
        if ((l & 0x100L) != 0) {
            // Formatting runs only for a positive count, as flagged by bit 0x100.
            videoLikeCountString = NumberFormatUtils.formatCount(videoLikeCountInt_videoLikeCount);
        }
        if ((l & 0x11L) != 0) {
            // No likes: leave the counter blank
            if (!hasLikes) {
                videoLikeCountString = "";
            }
            avatarPlaceholder = AppStateModel.getInstance().isMiddleEast() ? drawableEastBoyResolve : drawableDefaultAvatarResolve;
        }

        //flags for DataBinding checking
        if ((l & 0x10L) != 0) {
            // Listeners are attached once, on full invalidation: the cover gets the index-1
            // handler and the avatar image the index-2 handler.
            this.thumbView2.setOnClickListener(thumbClickListener);
            this.thumbView.setOnClickListener(avatarClickListener);
        }
        if ((l & 0x11L) != 0) {
            ViewBindingAdapters.setImageUri(this.thumbView2, videoCoverUrl);
            this.titleView.setVisibility(visibilityTitleInteger);
            this.titleView.setSpannableText(spanTitle, (SpannableTextView.OnSpanClickListener) null);
            // The head border is loaded into the separate avatarView from the owner's id, while
            // thumbView gets the avatar image itself.
            UserBusinessManager.loadHeadBorder(this.avatarView, ownerAuid);
            TextViewUtil.setTextIfChanged(this.nameView, videoNickName);
            TextViewUtil.setTextIfChanged(this.likeCountView, videoLikeCountString);
            ViewBindingAdapters.setImageUriWithPlaceholder(this.thumbView, ownerAvatarUrl, avatarPlaceholder);
        }
        if ((l & 0x19L) != 0) {
            // Reapplied when video, category or a full invalidation is flagged, since the ratio
            // depends on the video dimensions and the category gate.
            ViewBindingAdapters.setAspectRatio(this.thumbView2, videoRatio);
        }
    }

    @Override
    public final void setPosition(final int value) {
        // Position changes no view; it is read only in onClick, so the rebind it requests writes
        // nothing.
        this.position = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CommunityBR.position);
        super.requestRebind();
    }

    @Override
    public final void setVideo(final SearchVideoListModel.VideoBean value) {
        // Notifies under CommunityBR.data, the id that setVariable maps to this setter.
        this.video = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CommunityBR.data);
        super.requestRebind();
    }

    @Override
    public final void setTitle(final String value) {
        // Like position, title only reaches the feed in onClick, as its hashtag extra.
        this.title = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CommunityBR.title);
        super.requestRebind();
    }

    @Override
    public final void setCategory(final SearchTypeItem value) {
        this.category = value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // The category reports under CommunityBR.item, the same id that setVariable routes to setCategory.
        notifyPropertyChanged(CommunityBR.item);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (CommunityBR.data == variableId) {
            setVideo((SearchVideoListModel.VideoBean) variable);
        }
        else if (CommunityBR.position == variableId) {
            // The value arrives boxed and is unboxed to int; a null would throw here.
            setPosition((int) variable);
        }
        else if (CommunityBR.title == variableId) {
            setTitle((String) variable);
        }
        else if (CommunityBR.item == variableId) {
            setCategory((SearchTypeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public SearchVideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchVideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] goes to the base class as thumbView, so its tag is cleared after super
        // returns.
        super(bindingComponent, root
            , (DynamicLoadingImageView) bindings[3]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.thumbView2 = (DynamicLoadingImageView) bindings[1];
        this.thumbView2.setTag(null);
        this.titleView = (SpannableTextView) bindings[2];
        this.titleView.setTag(null);
        this.avatarView = (ImageView) bindings[4];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[5];
        this.nameView.setTag(null);
        this.likeCountView = (TextView) bindings[6];
        this.likeCountView.setTag(null);
        this.thumbView.setTag(null);
        setRootTag(root);
        // listeners
        this.avatarClickListener = new BindingClickHandler(this, 2);
        this.thumbClickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    /** Index 1 opens the video feed, index 2 the owner's page. */
    @Override
    public final void onClick(int index, View v) {
        // Any index other than 1 or 2 does nothing.
        if (index != 1) {
            if (index == 2) {
                SearchVideoListModel.VideoBean data = video;
                if (this.category != null) {
                    if ((v.getContext()) instanceof Activity) {
                        // The user page opens only from an Activity context with a category set;
                        // 16 and the owner's id and name go to the router.
                        CommunityRouter.openUserPage((Activity) v.getContext(), 16, data.ownerAuid, data.ownerName);
                    }
                    return;
                }
            }
        } else {
            // binding variable holder check
            String title = this.title;
            int position = this.position;
            SearchTypeItem itemObj = this.category;

            // The feed opens from the stored title, position and source 15, sliding in from the
            // right, only when a category is set and the context is an Activity.
            if (itemObj != null && (v.getContext()) instanceof Activity) {
                VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                                               .withString("extra_video_type_hashtag", title)
                                               .withInt("extra_video_position", position)
                                               .withInt("extra_video_page_from", 15)
                                               .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                    .navigation(v.getContext());
                if (TextUtils.equals("video", itemObj.type)) {
                    new HashMap<String, String>();
                    AppContextProvider.getContext();
                    return;
                }
                new HashMap<String, String>();
                AppContextProvider.getContext();
            }
        }
    }
}
