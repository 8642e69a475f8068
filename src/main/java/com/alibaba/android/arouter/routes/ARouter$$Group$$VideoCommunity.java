/*
 * Adds group VideoCommunity to ARouter's map: twenty-three activity routes and five provider
 * routes, each stored under its path. Most activity paths end in /entry, but the card lists,
 * tanabata, whatsapp and Chat paths do not, so callers must use each path exactly as written. The
 * group string on each line equals the first path segment, which is how ARouter finds this table
 * for a path. Three of the providers are also indexed by interface in the VideoCommunity provider
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "VideoCommunity": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$VideoCommunity implements IRouteGroup {
    /**
     * ARouter calls this when the first navigation into group VideoCommunity finds no route for
     * the path. After that the group is not loaded again, and its twenty-eight entries are looked
     * up directly.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The first and fifth arguments are the same string, because ARouter looks the route up by
        // the postcard's path. Changing one without the other would make the key and the route's
        // own path disagree.
        RouteTable.add(atlas, "/VideoCommunity/FeedVideoActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.feed.FeedVideoActivity", "/VideoCommunity/FeedVideoActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        // Like each activity line in this group, this one passes Integer.MIN_VALUE as the extra.
        // Only bit 31 is set, so no flag bit that an interceptor could test is on.
        RouteTable.add(atlas, "/VideoCommunity/GdprPrivacyActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.gdpr.GdprPrivacyActivity", "/VideoCommunity/GdprPrivacyActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/MessageAtActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.subpage.MessageAtActivtiy", "/VideoCommunity/MessageAtActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/MessageCommentActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.comment.MessageCommentActivity", "/VideoCommunity/MessageCommentActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/MessageFansActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.subpage.MessageFansActivity", "/VideoCommunity/MessageFansActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/MessageLikedActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.like.MessageLikedActivity", "/VideoCommunity/MessageLikedActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/MixGoThingActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.mixedpage.MixGoThingActivity", "/VideoCommunity/MixGoThingActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/NearByGridActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.nearby.NearByGridActivity", "/VideoCommunity/NearByGridActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/SearchVideoListActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.search.SearchListActivity", "/VideoCommunity/SearchVideoListActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/TopUserActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.user.topuser.TopUserActivity", "/VideoCommunity/TopUserActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/UserFollowListActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.user.follow.UserFollowListActivity", "/VideoCommunity/UserFollowListActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/UserHomePage/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.user.otheruser.UserOtherInfoActivity", "/VideoCommunity/UserHomePage/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/UserOwnPage/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.user.otheruser.UserOwnInfoActivity", "/VideoCommunity/UserOwnPage/entry", "VideoCommunity", Integer.MIN_VALUE);
        // The path keeps the name VideoDetailActivity while the target is VideoDetailActivityV2,
        // as the next line does with New and V6. Callers depend only on the path, so the target
        // class can change here without touching them.
        RouteTable.add(atlas, "/VideoCommunity/VideoDetailActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.videodetail.VideoDetailActivityV2", "/VideoCommunity/VideoDetailActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/XYActivityVideoListActivityNew/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.activity.XYActivityVideoListActivityV6", "/VideoCommunity/XYActivityVideoListActivityNew/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/XYMessageActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.XyMessageActivity2", "/VideoCommunity/XYMessageActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/XYMessageFollowActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.XYMessageFollowActivity", "/VideoCommunity/XYMessageFollowActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/XiaoYingMessageDetailActivity/entry", RouteType.ACTIVITY, "com.selvanex.teldedex.community.message.XiaoYingMessageDetailActivity", "/VideoCommunity/XiaoYingMessageDetailActivity/entry", "VideoCommunity", Integer.MIN_VALUE);
        // Both card-list paths are lower case. ARouter matches a path as an exact map key, so a
        // caller must use this case and no other.
        RouteTable.add(atlas, "/VideoCommunity/activityvideocardlist", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.videolist.ActivityVideoCardListActivity", "/VideoCommunity/activityvideocardlist", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/hashtagvideocardlist", RouteType.ACTIVITY, "com.selvanex.teldedex.community.video.videolist.SearchedVideoCardListActivity", "/VideoCommunity/hashtagvideocardlist", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/tanabata", RouteType.ACTIVITY, "com.selvanex.teldedex.community.publish.TanabataPublishActivity", "/VideoCommunity/tanabata", "VideoCommunity", Integer.MIN_VALUE);
        // This path has three segments. Only the first, VideoCommunity, selects the group, and the
        // whole string is the key.
        RouteTable.add(atlas, "/VideoCommunity/whatsapp/videoplay", RouteType.ACTIVITY, "com.selvanex.teldedex.community.whatsappvideo.WhatsAppFeedActivity", "/VideoCommunity/whatsapp/videoplay", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/Chat", RouteType.ACTIVITY, "com.selvanex.teldedex.community.im.ChatActivity", "/VideoCommunity/Chat", "VideoCommunity", Integer.MIN_VALUE);
        // Provider routes do not pass through interceptors, because ARouter puts PROVIDER and
        // FRAGMENT routes on the green channel. A flag in the extra would therefore have no effect
        // on this line or the four below it.
        RouteTable.add(atlas, "/VideoCommunity/CommunityService", RouteType.PROVIDER, "unnamed.CommunityServiceImpl", "/VideoCommunity/CommunityService", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/IMFuncRouter", RouteType.PROVIDER, "unnamed.IMFuncRouterImpl", "/VideoCommunity/IMFuncRouter", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/todoInterceptor", RouteType.PROVIDER, "unnamed.VideoTodoCodeInterceptor", "/VideoCommunity/todoInterceptor", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/CommunityAPI", RouteType.PROVIDER, "unnamed.CommunityApiImpl", "/VideoCommunity/CommunityAPI", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoCommunity/UserLifeCycle", RouteType.PROVIDER, "unnamed.UserLifeCycleImpl", "/VideoCommunity/UserLifeCycle", "VideoCommunity", Integer.MIN_VALUE);
    }
}
