/*
 * Shows a single follow-request row. The constructor inflates the row layout into this view and
 * binds its children, and setDataInfo fills the avatar, border and pending count from the first
 * follow request in a cached result. A tap on the avatar opens that requester's user page. A tap
 * anywhere else on the row records a report event and navigates to a fixed path through
 * VideoRouter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.router.VideoRouter;

public final class FollowApplyMessageView extends RelativeLayout {

    private TextView readStateView;

    private AvatarView avatarView;

    private ImageView overlayView;

    private TextView subView;

    private TextView timeView;

    private TextView applyCountView;

    private TextView nameView;

    /**
     * Holds the last value given to setDataInfo, which the avatar click handler reads again, so a
     * tap before any data is set, or with no items, does nothing.
     */
    private CommunityInitializer.CacheResult followData;

    public FollowApplyMessageView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_message_item_follow_apply, this);
        readStateView = (TextView) findViewById(R.id.message_read_state);
        avatarView = (AvatarView) findViewById(R.id.message_img_avatar);
        overlayView = (ImageView) findViewById(R.id.imgAvatarOverlay);
        subView = (TextView) findViewById(R.id.text_sub);
        timeView = (TextView) findViewById(R.id.message_time);
        applyCountView = (TextView) findViewById(R.id.message_apply_count);
        nameView = (TextView) findViewById(R.id.text_name);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followData == null || followData.items == null || followData.items.size() == 0) {
                    return;
                }

                CommunityInitializer.FollowRequestItem item = followData.items.get(0);

                // Both click handlers cast the context, so the view must be created with an
                // Activity context; any other Context throws ClassCastException on tap.
                CommunityRouter.openUserPage((Activity) getContext(), 7, item.auid, item.nickname);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext();
                ReportParams.reportFollowApplyClick("入口");
                Activity activity = (Activity) getContext();
                VideoRouter.getRouterBuilder("/VideoCommunity/XYMessageFollowActivity/entry").navigation(activity);
            }
        });
    }

    public final void setDataInfo(CommunityInitializer.CacheResult cacheResult) {
        followData = cacheResult;
        // On null or empty data the method returns right after storing it, so the avatar and count
        // keep whatever the previous call showed.
        if (followData == null || followData.items == null || followData.items.size() == 0) {
            return;
        }
        CommunityInitializer.FollowRequestItem item = followData.items.get(0);
        avatarView.setHeadUrl(item.avatarUrl);
        avatarView.setSvipShow(item.auid);
        UserBusinessManager.loadHeadBorder(item.auid, overlayView);
        // The badge count comes from the shared statistics singleton, not from cacheResult: 0
        // hides the badge, and 3 shows it with the text "3".
        int followRequestCount = MessageStatisticsManager.getInstance().statisticsInfo.followRequestCount;
        if (followRequestCount == 0) {
            applyCountView.setVisibility(GONE);
        } else {
            applyCountView.setVisibility(VISIBLE);
            applyCountView.setText(String.valueOf(followRequestCount));
        }
    }


}
