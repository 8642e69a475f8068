/*
 * Serves two roles in one class. As a list item listener, it forwards a tapped position to the
 * share-result page. As a share-popup listener, it acts on the chosen target for the video held by
 * a VideoDetailPresenter. Each constructor fills only the fields of its own role and sets the rest
 * to null or false, so an instance should only receive the onItemClick call that matches how it
 * was built. The popup path either downloads or shares through ShareHelper, then reports
 * statistics when the target has a label.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.app.share.ShareResultActivity;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;

/**
 * Handles a choice in the share popup, with owner status and scene captured when the popup was
 * built. Built with the share-result page, a tap on its platform list shares to the tapped one.
 */
public final class ShareItemClickListener implements PopupVideoShareInfo.OnPopupItemClickListener, BaseRecyclerAdapter.ItemClickListener {
    /**
     * Set only by the share-result constructor; it is null when the instance serves the video
     * share popup.
     */
    final ShareResultActivity shareResultActivity;

    /**
     * Constructor for the list role. Every final field must be assigned, so the popup-role fields
     * are fixed to null and false here.
     */
    public ShareItemClickListener(ShareResultActivity activity) {
        this.shareResultActivity = activity;
        this.this$0 = null;
        this.val$context = null;
        this.val$isOwner = false;
        this.val$shareScene = null;
    }

    @Override
    public final void onItemClick(int position) {
        // Calls a static helper on the activity, passing the activity instance along with the
        // tapped index.
        ShareResultActivity.shareAt(shareResultActivity, position);
    }

    /**
     * Presenter whose videoInfo, sourceType and shareCallback are read when an item is tapped, not
     * when this listener is built.
     */
    final VideoDetailPresenter this$0;
    final Context val$context;
    final boolean val$isOwner;
    final String val$shareScene;

    /**
     * Popup-role constructor, called from VideoDetailPresenter when the share count view is
     * tapped. isOwner and scene are computed there from currentUserId and sourceType.
     */
    ShareItemClickListener(VideoDetailPresenter videoDetailPresenter, Context context, boolean isOwner, String scene)
    {
        this.this$0 = videoDetailPresenter;
        this.val$context = context;
        this.val$isOwner = isOwner;
        this.val$shareScene = scene;
        this.shareResultActivity = null;
    }

        @Override
        public final void onItemClick(MyResolveInfo myResolveInfo)
        {
            // A target with snsType 102 goes to the presenter's download path instead of a share.
            if (myResolveInfo.snsType == 102)
            {
                this.this$0.downloadVideo(this.val$context, this.val$isOwner);
            }
            else
            {
                // The stored context is cast to Activity, so the popup must be opened from an
                // Activity context. On completion, shareCallback reports the share and passes
                // nShareCount + 1 to the action listener.
                ShareHelper.shareVideoSimple((Activity)this.val$context, myResolveInfo, this.this$0.videoInfo, this.val$isOwner, this.val$shareScene, this.this$0.shareCallback);
            }
            // Both reports are sent after either branch, including the download branch, but only
            // for targets with a label.
            if (myResolveInfo.label != null)
            {
                CommunityStatsReporter.reportShareClick(ActionMapper.mapAction(this.this$0.sourceType), myResolveInfo.label.toString(), "");
                // The share result carries the video puid and the slide template id read from
                // statisticinfo; the last argument is a fixed string.
                CommunityStatsReporter.reportShareResult(ActionMapper.mapAction(this.this$0.sourceType), myResolveInfo.label.toString(), this.this$0.videoInfo.strPuid, VideoDetailInfo.getSlideTemplateId(this.this$0.videoInfo.statisticinfo), "\u5206\u4eab\u94fe\u63a5");
            }
        }
    }
