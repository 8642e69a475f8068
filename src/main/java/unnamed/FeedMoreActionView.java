/*
 * A bottom-sheet style panel of actions for one feed video. It offers download, copy link, privacy
 * toggle, edit, delete, dislike, report and close, plus a horizontal row of share targets. The
 * constructor inflates the layout, looks up each button and registers this view as the click
 * listener for all of them. `onClick` then picks the branch by comparing the clicked view with
 * each field. Callers must bind `videoInfo` (and `videoDetailInfo` for sharing) before the user
 * taps, because several branches dereference `videoInfo` without a null check. Results reach other
 * screens as `FeedMoreActionEvent` or `FeedPrivacyEvent` posts on the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.publish.PublishInfoEditActivity;
import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedMoreActionEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedPrivacyEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class FeedMoreActionView extends RelativeLayout implements View.OnClickListener {
    /**
     * Read only by the share-target listener; when null, share taps are ignored.
     */
    public VideoDetailInfo videoDetailInfo;
    public TextView downloadButton;
    /**
     * Combined with `sourceTag` through `ActionMapper.toTraceRec` for both downloads and shares.
     */
    public int sourcePage;
    public String sourceTag;
    /**
     * Shown as the download button's label and bumped by one after each successful download that
     * matches the bound video's URL.
     */
    public long downloadCount;
    /**
     * When false, the download button only shows a toast and starts nothing.
     */
    public boolean canDownload;
    public TextView deleteButton;
    public TextView reportButton;
    public TextView replyButton;
    public TextView privacyButton;
    public TextView editButton;
    public FeedShareAdapter shareAdapter;
    /**
     * Recomputed after every privacy toggle from bit 0x200 of the new flags; it drives the privacy
     * button's selected state and text.
     */
    public boolean isPrivate;
    public boolean extraFlag;
    /**
     * The video every click branch acts on; only the close, download and copy-link branches
     * tolerate it being null.
     */
    public FeedVideoInfo videoInfo;
    public List<MyResolveInfo> shareTargets;
    private TextView copyLinkButton;
    private TextView moreButton;

    @Override
    public final void onClick(View view) {
        // The close button posts a type 3 event marked successful, and it adds puid and pver only
        // when a video is bound.
        if (view.equals(this.moreButton)) {
            FeedMoreActionEvent feedMoreActionEvent = new FeedMoreActionEvent();
            feedMoreActionEvent.mType = 3;
            feedMoreActionEvent.isSuccess = true;
            if (this.videoInfo != null) {
                feedMoreActionEvent.puid = this.videoInfo.puid;
                feedMoreActionEvent.pver = this.videoInfo.pver;
            }
            EventBus.getDefault().post(feedMoreActionEvent);
        } else if (view.equals(this.downloadButton)) {
            if (this.canDownload) {
                // The owner flag needs a logged-in user whose id equals the video's owner uid; a
                // null `videoInfo` short-circuits it to false.
                final boolean isOwner = UserServiceProxy.isLogin() && this.videoInfo != null && UserServiceProxy.getUserId().equals(this.videoInfo.strOwner_uid);
                Context context = getContext();
                if (this.videoInfo != null) {
                    long downloadSize = 0;
                    // A nonzero size is passed only on Wi-Fi and only when the size exceeds
                    // 10485760. For example, a size of 20000000 is passed on Wi-Fi but becomes 0
                    // on a mobile network, as does a size of 5000000 on Wi-Fi.
                    if (WifiChecker.isWifi(context) && this.videoInfo.downloadinfo != null && this.videoInfo.downloadinfo.size > 10485760) {
                        downloadSize = this.videoInfo.downloadinfo.size;
                    }
                    VideoDetailInfo exChangeToVideoInfo = FeedVideoInfoDataCenter.exChangeToVideoInfo(this.videoInfo);
                    VideoDownloader videoDownloader = new VideoDownloader();
                    videoDownloader.startDownloadSilently(context, exChangeToVideoInfo, downloadSize, isOwner, ActionMapper.toTraceRec(this.sourcePage, this.sourceTag), new VideoDownloader.DownloadCallback() {
                        @Override
                        public final void onStart() {
                        }

                        @Override
                        public final void onProgressUpdate(String url, int progress, boolean finished) {
                            // Each callback reads `videoInfo` when it fires and compares URLs.
                            // Progress from another download, or for a video that was unbound in
                            // the meantime, therefore leaves the currently bound video's state
                            // alone.
                            if (FeedMoreActionView.this.videoInfo.videoUrl.equals(url)) {
                                if (finished) {
                                    FeedMoreActionView.this.videoInfo.isDownloading = false;
                                    return;
                                }
                                FeedMoreActionView.this.videoInfo.isDownloading = true;
                                FeedMoreActionView.this.videoInfo.downloadProgress = progress;
                            }
                        }

                        @Override
                        public final void onPrepared(String url) {
                            if (FeedMoreActionView.this.videoInfo.videoUrl.equals(url)) {
                                FeedMoreActionView.this.videoInfo.isDownloading = true;
                                FeedMoreActionView.this.videoInfo.downloadProgress = 0;
                            }
                        }

                        @Override
                        public final void onComplete(String url, boolean success) {
                            if (FeedMoreActionView.this.videoInfo.videoUrl.equals(url)) {
                                if (success) {
                                    // The counter and its label change only on success, while the
                                    // downloading flag is cleared whatever the outcome.
                                    FeedMoreActionView.this.downloadCount++;
                                    TextView textView = FeedMoreActionView.this.downloadButton;
                                    FeedMoreActionView feedMoreActionView = FeedMoreActionView.this;
                                    textView.setText(DisplayFormatUtils.formatLongCount(feedMoreActionView.getContext(), feedMoreActionView.downloadCount));
                                }
                                FeedMoreActionView.this.videoInfo.isDownloading = false;
                            }
                        }
                    });
                }
            } else {
                ToastUtils.show(getContext(), R.string.viva_download_can_not_use, 1);
            }
        } else if (view.equals(this.privacyButton)) {
            // The toast and the local flag update happen right away, without waiting for the
            // server. `PrivacyCallback` receives the direction and the new flags so it can react
            // to the request's result.
            final FeedVideoInfo feedVideoInfo = this.videoInfo;
            final Context context = getContext();
            final int viewParams = this.videoInfo.nViewparms;
            final String puid = this.videoInfo.puid;
            final String pver = this.videoInfo.pver;
            boolean nowPrivate = false;
            int applyPrivacyFlags;
            int privacyState;
            boolean toPrivate;
            // neither 0x200 nor 0x400 set: the video is public and becomes private
            if ((viewParams & 512) == 0 && (viewParams & 1024) == 0) {
                // A video with flags 0 counts as public, so it takes this branch: it asks for
                // private flags and sends state 1 to the server.
                applyPrivacyFlags = VideoPermissionUtils.applyPrivacyFlags(true, viewParams);
                privacyState = 1;
                toPrivate = true;
            } else {
                applyPrivacyFlags = VideoPermissionUtils.applyPrivacyFlags(false, viewParams);
                privacyState = 0;
                toPrivate = false;
            }
            ToastUtils.show(context, R.string.xiaoying_str_studio_video_share_change_permission_success_notrans, 0);
            CommunityVideoApi.getApiService().flatMap(new VideoUpdateRequest(puid, pver, privacyState)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new VideoPermissionUtils.PrivacyCallback(toPrivate, context, puid, pver, applyPrivacyFlags));
            feedVideoInfo.nViewparms = applyPrivacyFlags;
            // The check above looks at either 0x200 or 0x400, but `isPrivate` here looks only at
            // 0x200. New flags carrying only 0x400 therefore leave the button in its public state.
            if ((this.videoInfo.nViewparms & 512) != 0) {
                nowPrivate = true;
            }
            this.isPrivate = nowPrivate;
            // The button is selected while the video is public, and its text offers the opposite
            // change.
            this.privacyButton.setSelected(!this.isPrivate);
            this.privacyButton.setText(this.isPrivate ? R.string.xiaoying_str_studio_change_to_public : R.string.xiaoying_str_studio_change_to_private);
            // Broadcasts the new flags so other views showing the same puid/pver can refresh.
            EventBus.getDefault().post(new FeedPrivacyEvent(this.videoInfo.puid, this.videoInfo.pver, this.videoInfo.nViewparms));
        } else if (view.equals(this.copyLinkButton)) {
            if (this.videoInfo != null) {
                Context context = getContext();
                String viewUrl = this.videoInfo.strViewURL;
                if (!TextUtils.isEmpty(viewUrl)) {
                    // Appends the marker with the right separator. For example, "v/1" becomes
                    // "v/1?toApp=copylink", and "v/1?a=b" becomes "v/1&toApp=copylink".
                    String link = viewUrl + (viewUrl.contains("?") ? "&toApp=" : "?toApp=") + "copylink";
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("video link", link);
                    // The toast appears only when the clipboard service exists; an empty view URL
                    // does nothing at all.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.show(context, R.string.xiaoying_str_studio_copy_link_toast, 0);
                    }
                }
            }
        } else if (view.equals(this.replyButton)) {
            // This button, bound to the feed_more_delete id, requires login. A guest gets a toast
            // and the bind-account screen instead, which casts the context to Activity.
            if (!UserServiceProxy.isLogin()) {
                ToastUtils.show(getContext(), R.string.xiaoying_str_studio_account_register_tip, 1);
                LoginRouter.startSettingBindAccountActivity((Activity) getContext());
                getContext();
                LoginTracker.track("reply");
                return;
            }
            Context context = getContext();
            String puid = this.videoInfo.puid;
            String pver = this.videoInfo.pver;
            // Posts a type 1 event carrying the server result, and clears the puid from history
            // when deletion succeeds.
            VideoUtils.DeleteCallback deleteCallback = new VideoUtils.DeleteCallback() {
                @Override
                public final void onDeleteResult(boolean isSuccess, String puid, String pver) {
                    if (isSuccess) {
                        VideoDeleteService.removeHistory(puid);
                    }
                    FeedMoreActionEvent feedMoreActionEvent = new FeedMoreActionEvent();
                    feedMoreActionEvent.isSuccess = isSuccess;
                    feedMoreActionEvent.mType = 1;
                    feedMoreActionEvent.puid = puid;
                    feedMoreActionEvent.pver = pver;
                    EventBus.getDefault().post(feedMoreActionEvent);
                    if (isSuccess) {
                        VideoDeleteService.removeHistory(puid);
                    }
                }
            };
            // Nothing is deleted until the user confirms; puid and pver are captured at tap time,
            // so rebinding the view later does not change the target.
            DialogFactory.createSimple(context).setMessage(R.string.xiaoying_str_studio_delete_online_video_ask).setNegativeButton(R.string.xiaoying_str_com_cancel).setPositiveButton(R.string.xiaoying_str_com_ok).onPositive((dialog, which) -> VideoUtils.deleteVideo(context, puid, pver, true, deleteCallback)).build().show();
        } else if (view.equals(this.deleteButton)) {
            // This button, bound to the feed_more_dislike id, removes the video's rows from the
            // two local tables by puid and pver. It then sends a feedback request in the
            // background and posts a type 2 success event without waiting for the request.
            Context context = getContext();
            String puid = this.videoInfo.puid;
            String pver = this.videoInfo.pver;
            String traceRec = this.videoInfo.traceRec;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(ProviderConfig.getUri("FollowedVideo"), "puid = ? AND pver = ?", new String[]{puid, pver});
            contentResolver.delete(ProviderConfig.getUri("VideoShow"), "puid = ? AND pver = ?", new String[]{puid, pver});
            String fromName = ActionMapper.toName(1);
            CommunityVideoApi.getApiService().flatMap(new VideoFeedbackRequest(puid, pver, traceRec, fromName)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SilentErrorSubscriber());
            FeedMoreActionEvent feedMoreActionEvent = new FeedMoreActionEvent();
            feedMoreActionEvent.isSuccess = true;
            feedMoreActionEvent.mType = 2;
            feedMoreActionEvent.puid = puid;
            feedMoreActionEvent.pver = pver;
            EventBus.getDefault().post(feedMoreActionEvent);
        } else if (view.equals(this.reportButton)) {
            // Casts the context to Activity, so this branch needs the view to be hosted directly
            // in an Activity; reporting runs only if the dialog is confirmed.
            Activity activity = (Activity) getContext();
            final String puid = this.videoInfo.puid;
            final String pver = this.videoInfo.pver;
            ((DialogBuilder.CommonDialogBuilder) DialogFactory.create(activity).setMessage(R.string.xiaoying_str_studio_report_video_ask).setNegativeButton(R.string.xiaoying_str_com_cancel).setPositiveButton(R.string.xiaoying_str_com_ok)).onPositive(new ReportVideoClickListener(activity, puid, pver)).build().show();
        } else if (view.equals(this.editButton)) {
            getContext();
            new HashMap();
            // Posts a type 3 event before opening the editor, then passes the editable fields to
            // the editor as one JSON string under "extra_key_video_edit_info".
            FeedMoreActionEvent feedMoreActionEvent = new FeedMoreActionEvent();
            feedMoreActionEvent.mType = 3;
            EventBus.getDefault().post(feedMoreActionEvent);
            Intent intent = new Intent(getContext(), PublishInfoEditActivity.class);
            EditVideoInfo editVideoInfo = new EditVideoInfo();
            editVideoInfo.puiddigest = this.videoInfo.puid;
            // The editor model takes the version as an int, converted from the string pver with 0
            // passed as the second argument.
            editVideoInfo.ver = TemplateIdUtils.parseInt(this.videoInfo.pver, 0);
            editVideoInfo.coverUrl = this.videoInfo.coverUrl;
            editVideoInfo.desc = this.videoInfo.desc;
            editVideoInfo.refer = this.videoInfo.userRefer;
            editVideoInfo.referJson = this.videoInfo.mVideoDescUserReferJson;
            editVideoInfo.title = this.videoInfo.title;
            intent.putExtra("extra_key_video_edit_info", new Gson().toJson(editVideoInfo));
            getContext().startActivity(intent);
        }
    }

    /**
     * Tests bit 30: flags 1073741824 | 512 give true, and flags 512 alone give false.
     */
    public static boolean hasHighFlag(int flags) {
        return (flags & 1073741824) != 0;
    }

    public FeedMoreActionView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view lets the `findViewById` calls below find the inflated children.
        android.view.LayoutInflater.from(context).inflate(R.layout.comm_view_feed_more_action_p8, this, true);
        downloadButton = (TextView) findViewById(R.id.feed_more_download);
        copyLinkButton = (TextView) findViewById(R.id.feed_more_copy_link);
        privacyButton = (TextView) findViewById(R.id.feed_more_privacy);
        editButton = (TextView) findViewById(R.id.feed_more_edit);
        // The field names do not match the layout ids. Each click branch follows the field, so the
        // view with id feed_more_delete runs the delete-online-video branch.
        replyButton = (TextView) findViewById(R.id.feed_more_delete);
        deleteButton = (TextView) findViewById(R.id.feed_more_dislike);
        reportButton = (TextView) findViewById(R.id.feed_more_report);
        moreButton = (TextView) findViewById(R.id.feed_more_cancel);
        // All eight buttons share this single listener, so any new button must be added here and
        // given a branch in `onClick`.
        for (View button : new View[]{downloadButton, copyLinkButton, privacyButton, editButton, replyButton, deleteButton, reportButton, moreButton}) {
            button.setOnClickListener(this);
        }
        shareAdapter = new FeedShareAdapter(context);
        // A share target shares the bound video.
        shareAdapter.listener = info -> {
            // The share needs a bound `videoDetailInfo` and an Activity context. Ownership is
            // computed as in the download branch, and a type 3 event follows the share call.
            if (videoDetailInfo != null && getContext() instanceof Activity) {
                boolean owner = UserServiceProxy.isLogin() && UserServiceProxy.getUserId().equals(videoDetailInfo.strOwner_uid);
                ShareHelper.shareVideoSimple((Activity) getContext(), info, videoDetailInfo, owner, ActionMapper.toTraceRec(sourcePage, sourceTag), null);
                FeedMoreActionEvent event = new FeedMoreActionEvent();
                event.mType = 3;
                EventBus.getDefault().post(event);
            }
        };
        androidx.recyclerview.widget.RecyclerView shareList = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.feed_more_share_list);
        // One horizontal row that is not reversed; each item's width is set by `FeedShareAdapter`.
        shareList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
        shareList.setAdapter(shareAdapter);
    }
}
