/*
 * Binds the video feed screen's header controls and status views to seven variables, and sends
 * clicks on five of its views to feed actions. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, notifies listeners and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set. Bit 0x80 comes
 * from invalidateAll and is part of every view mask, so a full rebind refreshes everything and
 * attaches the click listeners. Clicks reach onClick through BindingClickHandler with a source id
 * from 1 to 5, and every action there reads the VideoFeedFragment.Holder set through setCallback
 * at the moment of the click.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.community.publish.slide.model.SlideModeResultExtendItem;
import com.selvanex.teldedex.community.publish.slide.model.SlideVideoDataModel;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.template.ITemplateService;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

public final class CommFragFeedVideoV2BindingImpl extends VideoItemBinding implements BindingClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id and stored at slots 9 to 14 of the
     * bindings array, after the root at slot 0 and the tagged views at slots 1 to 8; the public
     * constructor sizes that array at 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll replaces the value with 0x80. The bits are refreshing 0x1, status 0x2,
     * callback 0x4, enabled 0x8, hasMore 0x10, selectable 0x20 and visible 0x40.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRootLayout;
    private final ImageView mPlayIcon;
    private final LinearLayout mTitleLayout;
    /**
     * Each listener carries the source id that onClick switches on. executeBindings attaches id 1
     * to mPlayIcon, 2 to titleText, 3 to closeImage, 4 to backgroundImage and 5 to iconImage.
     */
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
        sViewsWithIds.put(R.id.feed_video_recycler, 10);
        sViewsWithIds.put(R.id.feed_guide_down, 11);
        sViewsWithIds.put(R.id.feed_guide_left_touch, 12);
        sViewsWithIds.put(R.id.feed_guide_double_like_img, 13);
        sViewsWithIds.put(R.id.layoutMissionTip, 14);
    }

    public CommFragFeedVideoV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CommFragFeedVideoV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the typed views in its own constructor order, so each cast must
        // match the layout slot it reads; a mismatched slot fails here with ClassCastException.
        super(bindingComponent, root, (ImageView) bindings[7], (ImageView) bindings[6]
            , (ImageView) bindings[5], (TextView) bindings[4], (DynamicLoadingImageView) bindings[13]
            , (LinearLayout) bindings[11], (RelativeLayout) bindings[12], (RecyclerView) bindings[10]
            , (GestureLayout) bindings[14], (LoadMoreFooter) bindings[1], (ProgressBar) bindings[8]
            , (LoadMoreSwipeRefreshLayout) bindings[9]
            );
        // Once the found views are held in fields, their tags are reset to null.
        this.iconImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.closeImage.setTag(null);
        this.titleText.setTag(null);
        this.itemModel.setTag(null);
        this.progressBar.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mPlayIcon = (ImageView) bindings[2];
        this.mPlayIcon.setTag(null);
        this.mTitleLayout = (LinearLayout) bindings[3];
        this.mTitleLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickHandler(this, 5);
        mCallback3 = new BindingClickHandler(this, 3);
        mCallback4 = new BindingClickHandler(this, 4);
        mCallback2 = new BindingClickHandler(this, 2);
        mCallback1 = new BindingClickHandler(this, 1);
        // Runs last, after every final field is assigned, so the full rebind it requests finds all
        // views and all five listeners ready.
        invalidateAll();
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CommunityBR.status);
        super.requestRebind();
    }
    @Override
    public final void setCallback(VideoFeedFragment.Holder callback) {
        // No block in executeBindings tests bit 0x4, so a new callback changes no view; onClick
        // reads this.callback only when a click arrives.
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CommunityBR.callback);
        super.requestRebind();
    }
    @Override
    public final void setHasMore(boolean hasMore) {
        // Bit 0x10 selects the closeImage drawable, and the mute toggle in onClick writes its
        // muted result here.
        this.hasMore = hasMore;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(CommunityBR.hasMore);
        super.requestRebind();
    }
    @Override
    public final void setRefreshing(boolean refreshing) {
        // Bit 0x1 drives the visibility of itemModel.
        this.refreshing = refreshing;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CommunityBR.refreshing);
        super.requestRebind();
    }
    @Override
    public final void setEnabled(boolean enabled) {
        // Bit 0x8 drives the visibility of progressBar.
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(CommunityBR.enabled);
        super.requestRebind();
    }
    @Override
    public final void setVisible(boolean visible) {
        // visible (0x40) and selectable (0x20) combine into the visibility of titleText, so a
        // change to either one recomputes it.
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(CommunityBR.visible);
        super.requestRebind();
    }
    @Override
    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(CommunityBR.selectable);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during the view
        // updates below therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean refreshingBoolean = refreshing;
        int statusInt = status;
        Drawable closeImageDrawable = null;
        boolean enabledBoolean = enabled;
        boolean hasMoreBoolean = hasMore;
        boolean selectableBoolean = selectable;
        boolean visibleBoolean = visible;
        int itemModelVisibilityInt = 0;
        int progressVisible = 0;
        int titleTextVisibilityInt = 0;
        boolean titleTextShown = false;

        // Mask 0x81 means refreshing changed or a full rebind is due. refreshing true gives
        // View.VISIBLE for itemModel and false gives View.GONE.
        if ((dirtyFlags & 0x81L) != 0) {
            if (refreshingBoolean) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            // read refreshing ? View.VISIBLE : View.GONE
            itemModelVisibilityInt = refreshingBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x88L) != 0) {
            if (enabledBoolean) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
            // read enabled ? View.VISIBLE : View.GONE
            progressVisible = enabledBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x90L) != 0) {
            if (hasMoreBoolean) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
            // hasMore true picks comm_btn_feed_mute_n and false picks comm_btn_feed_sound_n.
            closeImageDrawable = getDrawableFromResource(this.closeImage, hasMoreBoolean
                    ? R.drawable.comm_btn_feed_mute_n : R.drawable.comm_btn_feed_sound_n);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (visibleBoolean) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        }
        // titleText is shown only when visible is true and selectable is false, because
        // !selectable is read only on the 0x8000 path that visible true sets. Example: visible
        // true and selectable false give View.VISIBLE, while visible false gives View.GONE
        // whatever selectable is.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read !selectable
            titleTextShown = !selectableBoolean;
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (!visibleBoolean) {
                titleTextShown = false;
            }
            if (titleTextShown) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            // read (visible ? !selectable : false) ? View.VISIBLE : View.GONE
            titleTextVisibilityInt = titleTextShown ? View.VISIBLE : View.GONE;
        }
        // Only a full rebind (0x80) attaches the click listeners and calls logView, so ordinary
        // setter changes do not repeat these calls.
        if ((dirtyFlags & 0x80L) != 0) {
            this.iconImage.setOnClickListener(mCallback5);
            ViewBindingAdapters.logView(this.iconImage);
            this.backgroundImage.setOnClickListener(mCallback4);
            ViewBindingAdapters.logView(this.backgroundImage);
            this.closeImage.setOnClickListener(mCallback3);
            ViewBindingAdapters.logView(this.closeImage);
            this.titleText.setOnClickListener(mCallback2);
            ViewBindingAdapters.logView((View) this.titleText);
            this.mPlayIcon.setOnClickListener(mCallback1);
            ViewBindingAdapters.logView(this.mPlayIcon);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // The status int is passed to setTopMargin for all three header views, so they share
            // one offset.
            ViewBindingAdapters.setTopMargin((View) this.backgroundImage, statusInt);
            ViewBindingAdapters.setTopMargin((View) this.mPlayIcon, statusInt);
            ViewBindingAdapters.setTopMargin((View) this.mTitleLayout, statusInt);
        }
        // Each value is applied under the same mask that computed it, so the default null drawable
        // and 0 visibilities above never reach a view.
        if ((dirtyFlags & 0x90L) != 0) {
            ImageViewHelper.setImageDrawable(this.closeImage, closeImageDrawable);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.titleText.setVisibility(titleTextVisibilityInt);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.itemModel.setVisibility(itemModelVisibilityInt);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.progressBar.setVisibility(progressVisible);
        }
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
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        if (CommunityBR.refreshing == variableId) {
            setRefreshing((boolean) variable);
            variableSet = true;
        }
        else if (CommunityBR.status == variableId) {
            setStatus((int) variable);
            variableSet = true;
        }
        else if (CommunityBR.callback == variableId) {
            setCallback((VideoFeedFragment.Holder) variable);
            variableSet = true;
        }
        else if (CommunityBR.enabled == variableId) {
            setEnabled((boolean) variable);
            variableSet = true;
        }
        else if (CommunityBR.hasMore == variableId) {
            setHasMore((boolean) variable);
            variableSet = true;
        }
        else if (CommunityBR.selectable == variableId) {
            setSelectable((boolean) variable);
            variableSet = true;
        }
        else if (CommunityBR.visible == variableId) {
            setVisible((boolean) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // back
                VideoFeedFragment.Holder callback = this.callback;
                // Needs both a holder and an attached activity; without either, the click is
                // ignored.
                if (callback != null && callback.fragment.getActivity() != null) {
                    callback.fragment.getActivity().finish();
                }
                break;
            }
            case 2: {
                // template of the current video
                VideoFeedFragment.Holder callback = this.callback;
                if (callback != null) {
                    VideoFeedFragment fragment = callback.fragment;
                    if (fragment.getActivity() != null) {
                        FeedVideoInfo info = fragment.getCurrentVideoInfo();
                        VideoFeedFragment.getStatHelper(fragment);
                        FeedVideoInfoDataCenter center = VideoFeedFragment.getDataCenter(fragment);
                        Activity activity = fragment.getActivity();
                        if (info != null) {
                            new HashMap<>();
                            if (info.todoCode > 0) {
                                TODOParamModel model = new TODOParamModel();
                                model.mTODOCode = info.todoCode;
                                model.mJsonParam = info.eventContent;
                                BizAppTodoActionManager.getInstance().executeTodo(activity, model);
                                return;
                            }
                            // When the data center serves slide videos, this branch returns
                            // whether or not a template could be started, so the statisticinfo
                            // route below is never tried for such feeds.
                            if (center != null && center.isSlideVideoProvider()) {
                                String puid = info.puid;
                                ITemplateService templateService = ARouter.getInstance()
                                        .navigation(ITemplateService.class);
                                if (templateService != null) {
                                    SlideModeResultExtendItem slideVideoTempInfo = SlideVideoDataModel.getInstance()
                                            .getSlideVideoTempInfo(puid);
                                    if (slideVideoTempInfo != null && !TextUtils.isEmpty(slideVideoTempInfo.id)) {
                                        // Long.decode accepts decimal, 0x-prefixed hex and
                                        // leading-zero octal text, and throws
                                        // NumberFormatException for any other non-empty id.
                                        long templateId = Long.decode(slideVideoTempInfo.id);
                                        // A template already present locally is launched at once;
                                        // otherwise it is downloaded first, with a progress
                                        // dialog.
                                        if (templateService.checkXytExist(activity.getApplicationContext(), templateId)) {
                                            SlideTemplateLauncher.launch(activity, slideVideoTempInfo);
                                            return;
                                        }
                                        // The dialog shows horizontal, determinate progress and
                                        // can be cancelled with Back but not by a touch outside
                                        // it. The same dialog instance is given to both the
                                        // dismiss listener and the download callback.
                                        ProgressDialog dialog = new ProgressDialog(activity);
                                        dialog.setMessage(activity.getResources()
                                                .getString(R.string.xiaoying_str_activity_downloading_template_tip));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        dialog.setIndeterminate(false);
                                        dialog.setCancelable(true);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setOnDismissListener(new SlideTemplateLauncher.DismissListener(dialog));
                                        templateService.downloadXyt(activity.getApplicationContext(), templateId,
                                                slideVideoTempInfo.url,
                                                new SlideTemplateLauncher.DownloadCallback(dialog, activity, slideVideoTempInfo));
                                        // The dialog is shown after the download request is
                                        // issued, and the isShowing check skips the call if the
                                        // dialog is already up.
                                        if (!dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                }
                                return;
                            }
                            if (info.statisticinfo != null && info.statisticinfo.videoTemplateInfo != null) {
                                String templateParam = TemplateInfoHelper.getTemplateParam(info.statisticinfo.videoTemplateInfo.toString());
                                if (!TextUtils.isEmpty(templateParam)) {
                                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                                    if (appService != null) {
                                        appService.applySchoolTemplate(activity, templateParam);
                                        TemplateInfoHelper.logTemplateClick(templateParam, info.puid);
                                        return;
                                    }
                                } else {
                                    ICommonFuncRouter router = ARouter.getInstance()
                                            .navigation(ICommonFuncRouter.class);
                                    if (router != null) {
                                        TODOParamModel model = new TODOParamModel();
                                        model.mTODOCode = 438;
                                        model.mJsonParam = new Gson().toJson(info.statisticinfo.videoTemplateInfo);
                                        router.executeTodo(activity, model, null);
                                        TemplateInfoHelper.logTemplateClick(templateParam, info.puid);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // mute toggle
                VideoFeedFragment.Holder callback = this.callback;
                if (callback != null) {
                    VideoFeedFragment fragment = callback.fragment;
                    if (fragment.getActivity() != null) {
                        AudioSettings muteConfig = AudioSettings.getInstance();
                        // Toggles relative to the bound state. The result is written to the mute
                        // config, to the binding and to the shared player, so all three agree.
                        boolean muted = !VideoFeedFragment.getBinding(fragment).getHasMore();
                        muteConfig.setSilentMode(muted);
                        // Example: with hasMore false before the click, muted becomes true, the
                        // config is set to silent, hasMore becomes true on the binding the
                        // fragment returns (where it selects the mute drawable), and the player is
                        // muted.
                        VideoFeedFragment.getBinding(fragment).setHasMore(muted);
                        VideoPlayerManager.getInstance(fragment.getActivity()).setMuted(muted);
                    }
                }
                break;
            }
            case 4: {
                // share
                VideoFeedFragment.Holder callback = this.callback;
                if (callback != null) {
                    VideoFeedFragment fragment = callback.fragment;
                    // Shares the item at the fragment's current position; a null item skips the
                    // share.
                    FeedVideoInfo info = VideoFeedFragment.getAdapter(fragment).getItem(fragment.getCurrentPosition(), false);
                    if (info != null) {
                        VideoFeedFragment.shareVideo(fragment, info);
                    }
                }
                break;
            }
            case 5: {
                // like
                VideoFeedFragment.Holder callback = this.callback;
                if (callback != null) {
                    VideoFeedFragment fragment = callback.fragment;
                    // Clicks for which ClickThrottle.isFastDoubleClick(500) is true are dropped,
                    // as are clicks with no attached activity.
                    if (!ClickThrottle.isFastDoubleClick(500) && fragment.getActivity() != null) {
                        CommConfigManager.getInstance();
                        // Two early exits come before any like state changes: half-community
                        // support shows a toast, and freeze code 203 shows the freeze dialog for
                        // the current user id.
                        if (CommConfigManager.isHalfCommSupport()) {
                            ToastUtils.show(fragment.getActivity(), R.string.xiaoying_str_no_community_error_desc, 0);
                            return;
                        }
                        IFreezeService freezeService = BizServiceManager.getService(IFreezeService.class);
                        if (freezeService != null) {
                            int freezeCode = freezeService.getFreezeCode();
                            if (freezeCode == 203) {
                                freezeService.showFreezeDialog(fragment.getActivity(),
                                        UserServiceProxy.getUserId(), freezeCode);
                                return;
                            }
                        }
                        FeedVideoInfo info = VideoFeedFragment.getAdapter(fragment).getItem(fragment.getCurrentPosition(), false);
                        if (info != null) {
                            LikeManager likeManager = LikeManager.getInstance();
                            fragment.getActivity();
                            // The new like state is the opposite of what LikeManager holds for
                            // this puid. The count starts from LikeManager's value for the puid,
                            // with the item's likeCount passed as the fallback argument.
                            boolean like = !likeManager.isLiked(info.puid);
                            int likeCount = LikeManager.getInstance().getValue(info.puid, info.likeCount);
                            // The count moves only when the icon's selected state disagrees with
                            // the new state, so a repeated state is not counted twice. Example: a
                            // count of 10, not liked, with the icon unselected gives like true and
                            // 11; unliking with the icon selected gives 9, and a count of 0 stays
                            // 0.
                            if (like && !VideoFeedFragment.getBinding(fragment).iconImage.isSelected()) {
                                likeCount++;
                            } else if (!like && VideoFeedFragment.getBinding(fragment).iconImage.isSelected()) {
                                if (likeCount <= 0) {
                                    likeCount = 0;
                                } else {
                                    likeCount--;
                                }
                            }
                            // The icon and LikeManager are updated before any network call, so the
                            // screen reflects the tap even when the sync below is skipped.
                            VideoFeedFragment.getBinding(fragment).iconImage.setSelected(like);
                            LikeManager stateManager = LikeManager.getInstance();
                            fragment.getActivity();
                            stateManager.setState(info.puid, like, likeCount);
                            int pageType = StatisticsTypeHelper.getPageType(VideoFeedFragment.getFeedType(fragment));
                            int subPageType = StatisticsTypeHelper.getSubPageType(VideoFeedFragment.getFeedType(fragment));
                            // Recommended items in feed type 5 report page type 8 and sub page
                            // type 801 instead of the mapped values.
                            if (VideoFeedFragment.getFeedType(fragment) == 5 && info.isRecommend) {
                                pageType = 8;
                                subPageType = 801;
                            }
                            // The remote record is synced only for a logged-in user with network
                            // available, sending 0 for a like and 1 for an unlike. The like event
                            // is logged in either case.
                            if (UserServiceProxy.isLogin() && NetworkCheckHelper.checkNetwork(fragment.getActivity(), false)) {
                                LikeManager.syncRemoteRecord(info.puid, info.pver, like ? 0 : 1,
                                        FeedSourceHelper.getSourceName(VideoFeedFragment.getFeedType(fragment)), info.traceID,
                                        StatisticsTypeHelper.buildFromType(pageType, subPageType));
                            }
                            fragment.getActivity();
                            LikeEventLogger.logLike(FeedSourceHelper.getLikeSource(VideoFeedFragment.getFeedType(fragment),
                                    VideoFeedFragment.getFeedParam(fragment)), like);
                        }
                    }
                }
                break;
            }
        }
    }
}
