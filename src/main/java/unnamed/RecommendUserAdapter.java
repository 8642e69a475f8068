/*
 * Shows recommended users as rows with an avatar, a name, a description, up to two tags, an ignore
 * button and a follow button. Tapping the avatar or the name opens the user's page. Ignoring a
 * user deletes the recommendation on the server and in a content provider, removes the row, and
 * drops the same item from RecentTopicManager's shared recentTopics list. When the adapter
 * empties, that shared list decides whether the topic view is detached or refilled with up to
 * three topics. The follow button reads FollowManager state and sends follow or unfollow requests;
 * their callbacks repaint the button on the UI thread through updateFollowButton.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class RecommendUserAdapter extends BaseRecyclerAdapter<TopicModels.TopicItem> {

    /**
     * hasHeader and hasFooter return false, so the header and footer factories and binders below
     * are never reached and can return null or do nothing.
     */
    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void bindHeader(RecyclerView.ViewHolder holder) {
    }

    /**
     * Holds the row's views, looked up once per inflated item layout, plus the topic bound most
     * recently.
     */
    final class RecommendUserViewHolder extends BaseViewHolder2 {

        AvatarView avatarView;
        TextView nameView;
        TextView contentView;
        RoundedRelativeLayout followLayout;
        ImageView ignoreView;
        TextView tag1View;
        TextView tag2View;
        TextView followStateView;
        TextView followCountView;
        ImageView dividerView;
        /**
         * Set on every bind, even to null, so async follow callbacks can tell whether this holder
         * still shows the topic they were started for.
         */
        TopicModels.TopicItem boundTopic;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.img_avatar);
            nameView = itemView.findViewById(R.id.textview_name);
            contentView = itemView.findViewById(R.id.textview_content);
            followLayout = itemView.findViewById(R.id.btn_follow_state);
            ignoreView = itemView.findViewById(R.id.btn_ignore);
            tag1View = itemView.findViewById(R.id.textview_tag1);
            tag2View = itemView.findViewById(R.id.textview_tag2);
            followStateView = itemView.findViewById(R.id.textview_follow_state);
            followCountView = itemView.findViewById(R.id.textview_follow_count);
            dividerView = itemView.findViewById(R.id.img_divider);

            // The avatar, name, ignore and follow views are registered with ViewTracker under this
            // adapter's simple class name; the tag, count and divider views are not.
            ViewTracker.track(RecommendUserAdapter.class.getSimpleName(), avatarView);
            ViewTracker.track(RecommendUserAdapter.class.getSimpleName(), nameView);
            ViewTracker.track(RecommendUserAdapter.class.getSimpleName(), ignoreView);
            ViewTracker.track(RecommendUserAdapter.class.getSimpleName(), followLayout);
        }
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecommendUserViewHolder viewHolder = (RecommendUserViewHolder) holder;
        final Context context = holder.itemView.getContext();

        // The holder is tied to this topic before the null check, so a recycled holder with no
        // item cannot be repainted by a stale callback.
        final TopicModels.TopicItem topic = getItem(position);
        viewHolder.boundTopic = topic;
        if (topic == null) {
            return;
        }

        viewHolder.avatarView.setHeadUrl(topic.id);
        viewHolder.nameView.setText(topic.url);
        viewHolder.contentView.setText(topic.description);
        // Both the avatar and the name open the user page with topic.name and topic.url, but only
        // a name tap also reports the "follow recommend user" event.
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入用户主页
                CommunityRouter.openUserPage((Activity) v.getContext(), 35, topic.name, topic.url);
                CommunityUsageReporter.reportAction("studio", topic.imageUrl);
            }
        });
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityUsageReporter.reportEvent("follow recommend user");
                CommunityRouter.openUserPage((Activity) v.getContext(), 35, topic.name, topic.url);
                CommunityUsageReporter.reportAction("studio", topic.imageUrl);
            }
        });

        // One tag shows tag1 only; two or more show the first two. With no tags, tag1 becomes
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (topic.tags != null && !topic.tags.isEmpty()) {
            viewHolder.tag1View.setText(topic.tags.get(0));
            viewHolder.tag1View.setVisibility(View.VISIBLE);
            if (topic.tags.size() > 1) {
                viewHolder.tag2View.setText(topic.tags.get(1));
                viewHolder.tag2View.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag2View.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tag1View.setVisibility(View.INVISIBLE);
            viewHolder.tag2View.setVisibility(View.GONE);
        }
        //忽略按钮
        viewHolder.ignoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports within the 500 window are dropped, so one
                // recommendation is not deleted twice.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                CommunityUsageReporter.reportAction("delete", topic.imageUrl);
                // The cast needs the item view's context to be an Activity, because the content
                // resolver is read from it.
                final Activity activity = (Activity) context;
                // The server delete runs on an IO thread and is not awaited; SilentErrorSubscriber
                // receives its errors while the local removal below goes on at once.
                UserApiClient.getUserApi().flatMap(new RecommendUserDeleteCall(topic.name, topic.traceId, topic.imageUrl))
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new SilentErrorSubscriber<JsonParams>());
                // Removes the cached row whose scene is "uf_follow" and whose auidDigest equals
                // topic.name.
                activity.getContentResolver().delete(
                        ProviderConfig.getUri("RecuserList"), "scene =? AND auidDigest =?",
                        new String[]{"uf_follow", topic.name});
                // position is the one captured when this row was bound. Rebinding every following
                // row below gives each of them a listener with its new, shifted index.
                items.remove(getItem(position));
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, getItemCount());

                //topicItem同步移除
                RecentTopicManager.getInstance().recentTopics.remove(topic);
                // Once no recommended user is left, the shared topic view is either removed, when
                // recentTopics is also empty, or refreshed from recentTopics.
                if (items.isEmpty()) {
                    RecentTopicManager instance = RecentTopicManager.getInstance();
                    if (instance.recentTopics.isEmpty()) {
                        //if topic list and user recommend list is empty,hide topic list view
                        ViewParent parent = instance.topicView.getParent();
                        // The view is removed and PublishFlags is posted only if it is still
                        // attached, so a repeated empty state does not post again.
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(instance.topicView);
                            EventBus.getDefault().post(new PublishFlags());
                        }
                    } else {
                        // Three topics or fewer are shown as they are, with the change button
                        // hidden; longer lists show three at a time, with the change button
                        // visible.
                        instance.topicView.topicRecycler.scrollToPosition(0);
                        List<TopicModels.TopicItem> list;
                        if (instance.recentTopics == null) {
                            instance.topicView.setChangeBtnVisible(false);
                            list = new ArrayList<>();
                        } else if (instance.recentTopics.size() <= 3) {
                            instance.topicView.setChangeBtnVisible(false);
                            list = new ArrayList<>(instance.recentTopics);
                        } else {
                            instance.topicView.setChangeBtnVisible(true);
                            list = new ArrayList<>();
                            // Rotates the shared list while copying its head. For example, with
                            // A,B,C,D,E, the view shows A,B,C and the list becomes D,E,A,B,C, so
                            // the next refill starts at D.
                            for (int i = 0; i < 3; ++i) {
                                TopicModels.TopicItem item = instance.recentTopics.pop();
                                list.add(item);
                                instance.recentTopics.add(item);
                            }
                        }
                        instance.topicView.setDataList(list);
                    }
                }
            }
        });
        //关注状态更新
        updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                FollowManager.getInstance().getFollowState(topic.name), topic.type);
        //关注按钮点击
        viewHolder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One callback serves both follow and unfollow. Each result is posted to the
                // button's UI thread and dropped if the holder has since been rebound to a
                // different topic.
                FollowManager.FollowCallback callback = new FollowManager.FollowCallback() {
                    @Override
                    public void onStateChanged(final int state, String auid) {
                        viewHolder.followLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // Draws the intermediate state FollowManager reports, such as 11,
                                // which updateFollowButton shows as applied.
                                if (viewHolder.boundTopic != topic) {
                                    return;
                                }
                                updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                                        state, topic.type);
                            }
                        });
                    }

                    @Override
                    public void onFollowResult(boolean succ, String auid) {
                        // Success draws followed (1). Failure puts back unfollowed (0), undoing
                        // the state the user tapped from.
                        if (succ) {
                            viewHolder.followLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewHolder.boundTopic != topic) {
                                        return;
                                    }
                                    updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                                            1, topic.type);
                                }
                            });
                        } else {
                            viewHolder.followLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewHolder.boundTopic != topic) {
                                        return;
                                    }
                                    updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                                            0, topic.type);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUnfollowResult(boolean succ, String auid) {
                        // The mirror of the follow result: success draws unfollowed (0), and
                        // failure restores followed (1).
                        if (succ) {
                            viewHolder.followLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewHolder.boundTopic != topic) {
                                        return;
                                    }
                                    updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                                            0, topic.type);
                                }
                            });
                        } else {
                            viewHolder.followLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewHolder.boundTopic != topic) {
                                        return;
                                    }
                                    updateFollowButton(viewHolder.followStateView, viewHolder.followCountView, viewHolder.dividerView, viewHolder.followLayout,
                                            1, topic.type);
                                }
                            });
                        }
                    }
                };
                // 0 and -1 start a follow straight away, and 1 asks for confirmation before
                // unfollowing. Any other state, such as 11, makes the tap do nothing.
                int followState = FollowManager.getInstance().getFollowState(topic.name);
                if (followState == 0 || followState == -1) {
                    CommunityUsageReporter.reportFollow(35, false, true);

                    // Builds the message-type JSON that FollowManager receives with the follow
                    // request.
                    String followEvent = MessageTypeMapper.buildTypeJson(8, 809);
                    FollowManager.getInstance().follow(context, topic.name, followEvent, "", false, callback);
                    CommunityUsageReporter.reportAction("follow", topic.imageUrl);
                } else if (followState == 1) {
                    // Unfollowing happens only if the user taps the positive button; the unfollow
                    // action is reported as soon as the dialog is shown, whatever the user then
                    // chooses.
                    DialogBuilder.CommonDialogBuilder builder = DialogFactory.createBuilder(context);
                    builder.setMessage(R.string.xiaoying_str_community_cancel_followed_ask)
                            .setNegativeButton(R.string.xiaoying_str_com_no)
                            .setPositiveButton(R.string.xiaoying_str_com_yes)
                            .setPositiveListener(new DialogBuilder.DialogClickListener() {
                                @Override
                                public void onClick(DialogBuilder dialog, DialogAction which) {
                                    CommunityUsageReporter.reportFollow(35, false, false);
                                    FollowManager.getInstance().unfollow(context, topic.name, callback);
                                }
                            })
                            .create()
                            .show();
                    CommunityUsageReporter.reportAction("unfollow", topic.imageUrl);
                }
            }
        });
    }

    /**
     * 更新关注按钮状态
     */
    private static void updateFollowButton(TextView followStateView, TextView followCountView, ImageView dividerView,
                                           RoundedRelativeLayout followLayout, int followState, int fans) {
        // State 11 (applied) and state 1 (followed) both hide the count and divider and share one
        // color for text and stroke. Every other state, including 0 and -1, shows the add-follow
        // label with the fans count.
        int color;
        String text;
        // 申请关注
        if (followState == 11) {
            followStateView.setText(R.string.xiaoying_str_community_follow_applied_btn);
            followCountView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            color = Color.parseColor("#999999");
            followStateView.setTextColor(color);
            followLayout.setStrokeColor(color);
        // 已关注
        } else if (followState == 1) {
            followStateView.setText(R.string.xiaoying_str_community_has_followed_btn);
            followCountView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            color = Color.parseColor("#999999");
            followStateView.setTextColor(color);
            followLayout.setStrokeColor(color);
        // 未关注
        } else {
            // The count text is built by DisplayFormatUtils.formatCountCompact from the fans
            // argument; this adapter passes topic.type there.
            text = followCountView.getContext().getString(R.string.xiaoying_str_community_add_follow_btn);
            followStateView.setText(text);
            followCountView.setText(DisplayFormatUtils.formatCountCompact(
                    followCountView.getContext(), fans));
            followCountView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // The not-followed color comes from a color resource, while the two followed states
            // use a fixed parsed color.
            color = followStateView.getResources().getColor(R.color.color_ff7044);
            followStateView.setTextColor(color);
            followLayout.setStrokeColor(color);
        }
    }

    @Override
    public final void bindFooter(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecommendUserViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comm_view_recommend_follow_user_item, parent, false));
    }
}
