/*
 * Resolves data binding for the layouts registered in this module by mapping a layout resource id,
 * through a small local index, to a binding object built on the inflated root view. getDataBinder
 * turns the layout id into an index with layoutIndexMap, checks the root view's tag against the
 * string expected for that index, and constructs the matching binding class. getLayoutId goes the
 * other way, from a tag string to a layout id, and convertBrIdToString turns a binding variable id
 * into its name. All three read static tables filled once in static initializers and only read
 * afterwards, so every instance answers alike. The index numbers, the tag strings and the switch
 * cases must stay in step with each other.
 */
package com.selvanex.teldedex.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommViewCommentListItemBinding;
import unnamed.CommentItemBindingImpl;
import unnamed.FeedActionBarBindingImpl;
import unnamed.CommentInputBindingImpl;
import unnamed.CommViewFeedDescLayoutBinding;
import unnamed.FeedVideoItemBindingImpl;
import unnamed.FeedVideoPreviewBindingImpl;
import unnamed.StayWatchItemBindingImpl;
import unnamed.FeedPopupLayoutBinding;
import unnamed.SearchTagsListBinding;
import unnamed.CommViewItemWhatsappGalleryBinding;
import unnamed.ImageToggleItemBinding;
import unnamed.NotificationItemBinding;
import unnamed.PersonalMessageItemBinding;
import unnamed.SearchTagBinding;
import unnamed.SearchLayoutBinding;
import unnamed.EmptyStateBinding;
import unnamed.SearchSubLayoutBinding;
import unnamed.SearchTagItemBinding;
import unnamed.CommViewSearchUserListItemBinding;
import unnamed.SearchVideoItemBinding;
import unnamed.TopicItemBinding;
import unnamed.SearchResultTabsBinding;
import unnamed.PublishBottomShareBinding;
import unnamed.TopicPublishBinding;
import unnamed.PublishContentBindingImpl;
import unnamed.PublishInfoBindingImpl;
import unnamed.TitleBarBindingImpl;
import unnamed.CommActSocialPublishMoreSettingBinding;
import unnamed.CommActSvipUserWalletBinding;
import unnamed.CommFragFeedVideoV2BindingImpl;
import unnamed.FeedEmptyStateBinding;
import unnamed.CommIncludeMissionRewardsBinding;
import unnamed.CountBadgeBindingImpl;
import unnamed.LayoutPanelBinding;
import unnamed.CoverImageBinding;
import unnamed.CommIncludeSvipUserInfoCardBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Keeps no instance state of its own. Every answer comes from the static tables below or from the
 * switch in getDataBinder.
 */
public class CommunityDataBinderMapper extends DataBinderMapper {
    // Maps layout resource ids to the local index used by getDataBinder
    private static final SparseIntArray layoutIndexMap = new SparseIntArray(48);

    static {
        // Indices run from 1 to 48 in alphabetical order of the layout names. 0 is left unused
        // because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads
        // 0 as "not one of these layouts".
        layoutIndexMap.put(R.layout.comm_act_feed_video, 1);
        layoutIndexMap.put(R.layout.comm_act_publish_info_edit, 2);
        layoutIndexMap.put(R.layout.comm_act_social_publish_more_setting, 3);
        layoutIndexMap.put(R.layout.comm_act_svip_user_wallet, 4);
        layoutIndexMap.put(R.layout.comm_frag_feed_video_v2, 5);
        layoutIndexMap.put(R.layout.comm_frag_notification_message, 6);
        layoutIndexMap.put(R.layout.comm_include_mission_rewards, 7);
        layoutIndexMap.put(R.layout.comm_include_publish_desc, 8);
        layoutIndexMap.put(R.layout.comm_include_publish_setting, 9);
        // Index 10 has no case in getDataBinder's switch, so a view inflated from this layout
        // reaches the null return instead of getting a binding.
        layoutIndexMap.put(R.layout.comm_include_publish_share_bottom_testb, 10);
        layoutIndexMap.put(R.layout.comm_include_publish_video_cover, 11);
        layoutIndexMap.put(R.layout.comm_include_svip_user_info_card, 12);
        // Index 13 is another registered index with no switch case, so it also ends in the null
        // return.
        layoutIndexMap.put(R.layout.comm_include_video_control, 13);
        layoutIndexMap.put(R.layout.comm_view_comment_list_item, 14);
        layoutIndexMap.put(R.layout.comm_view_comment_sub_item, 15);
        layoutIndexMap.put(R.layout.comm_view_feed_bottom_layout, 16);
        layoutIndexMap.put(R.layout.comm_view_feed_comment_list_itemview, 17);
        layoutIndexMap.put(R.layout.comm_view_feed_comment_view, 18);
        layoutIndexMap.put(R.layout.comm_view_feed_desc_layout, 19);
        layoutIndexMap.put(R.layout.comm_view_feed_video_item, 20);
        layoutIndexMap.put(R.layout.comm_view_feed_video_video, 21);
        layoutIndexMap.put(R.layout.comm_view_hidden_mission_tips, 22);
        // Indices 23 through 27 are the hot-video category item layouts. None of them has a switch
        // case, so getDataBinder returns null for all five.
        layoutIndexMap.put(R.layout.comm_view_hot_video_category_list_item, 23);
        layoutIndexMap.put(R.layout.comm_view_hot_video_category_list_item_default, 24);
        layoutIndexMap.put(R.layout.comm_view_hot_video_category_list_item_test_a, 25);
        layoutIndexMap.put(R.layout.comm_view_hot_video_category_list_item_test_b, 26);
        layoutIndexMap.put(R.layout.comm_view_hot_video_category_list_item_test_c, 27);
        layoutIndexMap.put(R.layout.comm_view_hot_video_tag, 28);
        layoutIndexMap.put(R.layout.comm_view_interest_user_list_item, 29);
        layoutIndexMap.put(R.layout.comm_view_item_whatsapp_gallery, 30);
        layoutIndexMap.put(R.layout.comm_view_mission_tips, 31);
        // Indices 32 and 33 also have no case. Only 34 and 35 from this notification and mission
        // group build a binding.
        layoutIndexMap.put(R.layout.comm_view_mission_tips_progress, 32);
        layoutIndexMap.put(R.layout.comm_view_notification_message_list_header, 33);
        layoutIndexMap.put(R.layout.comm_view_notification_message_list_header_item, 34);
        layoutIndexMap.put(R.layout.comm_view_notification_message_list_item, 35);
        layoutIndexMap.put(R.layout.comm_view_search_history, 36);
        layoutIndexMap.put(R.layout.comm_view_search_layout, 37);
        layoutIndexMap.put(R.layout.comm_view_search_sub_layout, 38);
        layoutIndexMap.put(R.layout.comm_view_search_tag_list_item, 39);
        layoutIndexMap.put(R.layout.comm_view_search_user_list_item, 40);
        layoutIndexMap.put(R.layout.comm_view_search_video_list_item, 41);
        layoutIndexMap.put(R.layout.comm_view_search_whole_head_title, 42);
        layoutIndexMap.put(R.layout.comm_view_search_whole_item, 43);
        layoutIndexMap.put(R.layout.comm_view_social_publish, 44);
        layoutIndexMap.put(R.layout.comm_view_social_publish_test_a, 45);
        layoutIndexMap.put(R.layout.comm_view_social_publish_test_b, 46);
        layoutIndexMap.put(R.layout.comm_view_social_publish_test_e, 47);
        // The 48 puts fill the initial capacity exactly. SparseIntArray grows if more keys are
        // added, so the 48 is a sizing hint, not a limit.
        layoutIndexMap.put(R.layout.comm_view_video_upload_grid_item, 48);
    }

    // Names of the binding variable ids, indexed by id
    static final class BrIdNames {
        /**
         * Keyed by binding variable id and read only by convertBrIdToString. The keys run without
         * gaps from 0 to 61, and the capacity passed here is only an initial size.
         */
        static final SparseArray<String> brIdNames = new SparseArray<>(63);

        static {
            // Id 0, "_all", is the id data binding uses for a change that affects every property
            // of an observable. The named variables start at 1.
            brIdNames.put(0, "_all");
            brIdNames.put(1, "handler");
            brIdNames.put(2, "title");
            brIdNames.put(3, "testFlag");
            brIdNames.put(4, "tagHandler");
            brIdNames.put(5, "isClosedByUser");
            brIdNames.put(6, "imageResId");
            brIdNames.put(7, "isPublishMode");
            brIdNames.put(8, "contentText");
            brIdNames.put(9, "hasMore");
            brIdNames.put(10, "isListEmpty");
            brIdNames.put(11, "userList");
            brIdNames.put(12, "isVideoPlaying");
            brIdNames.put(13, "isDataLoading");
            brIdNames.put(14, "btnMarginTop");
            // convertBrIdToString returns these strings verbatim. For example, id 15 gives "model"
            // and id 19 gives "info".
            brIdNames.put(15, "model");
            brIdNames.put(16, "missionEventHandler");
            brIdNames.put(17, "keyword");
            brIdNames.put(18, "viewPresenter");
            brIdNames.put(19, "info");
            brIdNames.put(20, "isCommentListEmpty");
            brIdNames.put(21, "isStartRender");
            brIdNames.put(22, "messageInfo");
            brIdNames.put(23, "videoInfo");
            brIdNames.put(24, "videoPlayStateInfo");
            brIdNames.put(25, "settingInfo");
            brIdNames.put(26, "showDivider");
            brIdNames.put(27, "userHandler");
            brIdNames.put(28, "isMissionBtnEnable");
            brIdNames.put(29, "itemViewWidth");
            brIdNames.put(30, "position");
            brIdNames.put(31, "isNeedLoadingView");
            brIdNames.put(32, "eventHandler");
            brIdNames.put(33, "wordsCount");
            brIdNames.put(34, "isMissionDone");
            brIdNames.put(35, "clickHandler");
            brIdNames.put(36, "isPlayBtnShow");
            brIdNames.put(37, "isHorMode");
            brIdNames.put(38, "itemInfo");
            brIdNames.put(39, "commentListHintText");
            brIdNames.put(40, "testConfigType");
            brIdNames.put(41, "videoOwnerName");
            brIdNames.put(42, "isMuteMode");
            brIdNames.put(43, "isLogin");
            brIdNames.put(44, "total");
            brIdNames.put(45, "needVideoMore");
            brIdNames.put(46, "showLocation");
            brIdNames.put(47, "isDataReady");
            brIdNames.put(48, "isKeyboardShow");
            brIdNames.put(49, "showProfile");
            brIdNames.put(50, "enableSlideMode");
            brIdNames.put(51, "messageTypeInfo");
            brIdNames.put(52, "missionStateList");
            brIdNames.put(53, "hasData");
            brIdNames.put(54, "stateList");
            brIdNames.put(55, "tagList");
            brIdNames.put(56, "commentInfo");
            brIdNames.put(57, "dataList");
            brIdNames.put(58, "progress");
            brIdNames.put(59, "userWalletInfo");
            brIdNames.put(60, "needVideoTitle");
            // 61 is the highest id. convertBrIdToString(62), or any negative id, returns null
            // because SparseArray.get returns null for a key that is absent.
            brIdNames.put(61, "isSubListLoadFinish");
        }
    }

    // Maps view tags to layout resource ids
    static final class LayoutIdLookup {
        /**
         * Keys follow the pattern "layout/<layout name>_0". Each key is the same literal that the
         * matching switch case in getDataBinder compares the root view's tag with. getLayoutId is
         * the only reader.
         */
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(48);

        static {
            // For example, the tag "layout/comm_act_feed_video_0" maps to
            // R.layout.comm_act_feed_video. That layout's local index in layoutIndexMap
            // is 1, and case 1 checks for this same tag string.
            layoutIdMap.put("layout/comm_act_feed_video_0", R.layout.comm_act_feed_video);
            // A key spelled differently from its switch literal would let getLayoutId find the
            // layout while getDataBinder rejects the same tag with an IllegalArgumentException.
            layoutIdMap.put("layout/comm_act_publish_info_edit_0", R.layout.comm_act_publish_info_edit);
            layoutIdMap.put("layout/comm_act_social_publish_more_setting_0", R.layout.comm_act_social_publish_more_setting);
            layoutIdMap.put("layout/comm_act_svip_user_wallet_0", R.layout.comm_act_svip_user_wallet);
            layoutIdMap.put("layout/comm_frag_feed_video_v2_0", R.layout.comm_frag_feed_video_v2);
            layoutIdMap.put("layout/comm_frag_notification_message_0", R.layout.comm_frag_notification_message);
            layoutIdMap.put("layout/comm_include_mission_rewards_0", R.layout.comm_include_mission_rewards);
            layoutIdMap.put("layout/comm_include_publish_desc_0", R.layout.comm_include_publish_desc);
            layoutIdMap.put("layout/comm_include_publish_setting_0", R.layout.comm_include_publish_setting);
            layoutIdMap.put("layout/comm_include_publish_share_bottom_testb_0", R.layout.comm_include_publish_share_bottom_testb);
            layoutIdMap.put("layout/comm_include_publish_video_cover_0", R.layout.comm_include_publish_video_cover);
            layoutIdMap.put("layout/comm_include_svip_user_info_card_0", R.layout.comm_include_svip_user_info_card);
            layoutIdMap.put("layout/comm_include_video_control_0", R.layout.comm_include_video_control);
            layoutIdMap.put("layout/comm_view_comment_list_item_0", R.layout.comm_view_comment_list_item);
            layoutIdMap.put("layout/comm_view_comment_sub_item_0", R.layout.comm_view_comment_sub_item);
            layoutIdMap.put("layout/comm_view_feed_bottom_layout_0", R.layout.comm_view_feed_bottom_layout);
            layoutIdMap.put("layout/comm_view_feed_comment_list_itemview_0", R.layout.comm_view_feed_comment_list_itemview);
            layoutIdMap.put("layout/comm_view_feed_comment_view_0", R.layout.comm_view_feed_comment_view);
            layoutIdMap.put("layout/comm_view_feed_desc_layout_0", R.layout.comm_view_feed_desc_layout);
            layoutIdMap.put("layout/comm_view_feed_video_item_0", R.layout.comm_view_feed_video_item);
            layoutIdMap.put("layout/comm_view_feed_video_video_0", R.layout.comm_view_feed_video_video);
            layoutIdMap.put("layout/comm_view_hidden_mission_tips_0", R.layout.comm_view_hidden_mission_tips);
            layoutIdMap.put("layout/comm_view_hot_video_category_list_item_0", R.layout.comm_view_hot_video_category_list_item);
            layoutIdMap.put("layout/comm_view_hot_video_category_list_item_default_0", R.layout.comm_view_hot_video_category_list_item_default);
            layoutIdMap.put("layout/comm_view_hot_video_category_list_item_test_a_0", R.layout.comm_view_hot_video_category_list_item_test_a);
            layoutIdMap.put("layout/comm_view_hot_video_category_list_item_test_b_0", R.layout.comm_view_hot_video_category_list_item_test_b);
            layoutIdMap.put("layout/comm_view_hot_video_category_list_item_test_c_0", R.layout.comm_view_hot_video_category_list_item_test_c);
            layoutIdMap.put("layout/comm_view_hot_video_tag_0", R.layout.comm_view_hot_video_tag);
            layoutIdMap.put("layout/comm_view_interest_user_list_item_0", R.layout.comm_view_interest_user_list_item);
            layoutIdMap.put("layout/comm_view_item_whatsapp_gallery_0", R.layout.comm_view_item_whatsapp_gallery);
            layoutIdMap.put("layout/comm_view_mission_tips_0", R.layout.comm_view_mission_tips);
            layoutIdMap.put("layout/comm_view_mission_tips_progress_0", R.layout.comm_view_mission_tips_progress);
            layoutIdMap.put("layout/comm_view_notification_message_list_header_0", R.layout.comm_view_notification_message_list_header);
            layoutIdMap.put("layout/comm_view_notification_message_list_header_item_0", R.layout.comm_view_notification_message_list_header_item);
            layoutIdMap.put("layout/comm_view_notification_message_list_item_0", R.layout.comm_view_notification_message_list_item);
            layoutIdMap.put("layout/comm_view_search_history_0", R.layout.comm_view_search_history);
            layoutIdMap.put("layout/comm_view_search_layout_0", R.layout.comm_view_search_layout);
            layoutIdMap.put("layout/comm_view_search_sub_layout_0", R.layout.comm_view_search_sub_layout);
            layoutIdMap.put("layout/comm_view_search_tag_list_item_0", R.layout.comm_view_search_tag_list_item);
            layoutIdMap.put("layout/comm_view_search_user_list_item_0", R.layout.comm_view_search_user_list_item);
            layoutIdMap.put("layout/comm_view_search_video_list_item_0", R.layout.comm_view_search_video_list_item);
            layoutIdMap.put("layout/comm_view_search_whole_head_title_0", R.layout.comm_view_search_whole_head_title);
            layoutIdMap.put("layout/comm_view_search_whole_item_0", R.layout.comm_view_search_whole_item);
            layoutIdMap.put("layout/comm_view_social_publish_0", R.layout.comm_view_social_publish);
            layoutIdMap.put("layout/comm_view_social_publish_test_a_0", R.layout.comm_view_social_publish_test_a);
            layoutIdMap.put("layout/comm_view_social_publish_test_b_0", R.layout.comm_view_social_publish_test_b);
            layoutIdMap.put("layout/comm_view_social_publish_test_e_0", R.layout.comm_view_social_publish_test_e);
            // Together with the first put this makes 48 keys, one for each layoutIndexMap entry,
            // so any registered layout can be looked up by its tag.
            layoutIdMap.put("layout/comm_view_video_upload_grid_item_0", R.layout.comm_view_video_upload_grid_item);
        }
    }

    /**
     * Returns a new list on every call, holding two other mappers: the one from the baseAdapters
     * library package and one from another package.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new DataBinderMapperImpl());
        // Written fully qualified because its simple name, DataBinderMapperImpl, clashes with the
        // class imported from the baseAdapters package used on the line above.
        result.add(new teldedex.aivideo.com.vmmsbase.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns a binding for a registered layout whose root view carries the expected tag. Returns
     * null for unregistered layouts and for registered indices that have no case. Throws when the
     * tag is missing or does not match.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id from outside this table gets 0 here. It fails the test below and goes
        // straight to the null return without its tag being read.
        int localizedLayoutId = layoutIndexMap.get(layoutId);
        // For example, R.layout.comm_view_search_layout maps to 37. Case 37 then requires the tag
        // "layout/comm_view_search_layout_0" and returns a SearchLayoutBinding built on the view.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be registered. An untagged view
            // from an unregistered layout therefore returns null rather than throwing.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag raises a plain RuntimeException. A tag that is present but wrong
                // raises the IllegalArgumentException in the matching case instead.
                throw new RuntimeException("view must have a tag");
            }
            // Each case number must equal the index put for that layout in layoutIndexMap. For
            // example, comm_view_comment_list_item is put with 14, so case 14 must test for the
            // "layout/comm_view_comment_list_item_0" tag. If a case were renumbered on its own, it
            // would pair a layout with another layout's tag, and every inflation of that layout
            // would throw below.
            // Layouts that no screen inflates (their binding classes are not in the app) have no
            // case and fall through to the null return.
            switch (localizedLayoutId) {
                // Calling equals on the literal, rather than on the tag, means a tag of any
                // non-String type fails the comparison and reaches the throw, instead of causing a
                // cast error.
                case 1:
                    if ("layout/comm_act_feed_video_0".equals(tag)) {
                        return new FeedPopupLayoutBinding(bindingComponent, view);
                    }
                    // The message appends the received tag through string concatenation, so a
                    // wrong tag shows its toString text, which makes the mismatch easy to spot in
                    // a stack trace.
                    throw new IllegalArgumentException("The tag for comm_act_feed_video is invalid. Received: " + tag);
                case 2:
                    if ("layout/comm_act_publish_info_edit_0".equals(tag)) {
                        return new TitleBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_act_publish_info_edit is invalid. Received: " + tag);
                case 3:
                    if ("layout/comm_act_social_publish_more_setting_0".equals(tag)) {
                        return new CommActSocialPublishMoreSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_act_social_publish_more_setting is invalid. Received: " + tag);
                case 4:
                    if ("layout/comm_act_svip_user_wallet_0".equals(tag)) {
                        return new CommActSvipUserWalletBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_act_svip_user_wallet is invalid. Received: " + tag);
                case 5:
                    if ("layout/comm_frag_feed_video_v2_0".equals(tag)) {
                        return new CommFragFeedVideoV2BindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_frag_feed_video_v2 is invalid. Received: " + tag);
                case 6:
                    if ("layout/comm_frag_notification_message_0".equals(tag)) {
                        return new FeedEmptyStateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_frag_notification_message is invalid. Received: " + tag);
                case 7:
                    if ("layout/comm_include_mission_rewards_0".equals(tag)) {
                        return new CommIncludeMissionRewardsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_include_mission_rewards is invalid. Received: " + tag);
                case 8:
                    if ("layout/comm_include_publish_desc_0".equals(tag)) {
                        return new CountBadgeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_include_publish_desc is invalid. Received: " + tag);
                case 9:
                    if ("layout/comm_include_publish_setting_0".equals(tag)) {
                        return new LayoutPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_include_publish_setting is invalid. Received: " + tag);
                // Index 10 is skipped between cases 9 and 11, so that registered layout takes the
                // default branch.
                case 11:
                    if ("layout/comm_include_publish_video_cover_0".equals(tag)) {
                        return new CoverImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_include_publish_video_cover is invalid. Received: " + tag);
                case 12:
                    if ("layout/comm_include_svip_user_info_card_0".equals(tag)) {
                        return new CommIncludeSvipUserInfoCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_include_svip_user_info_card is invalid. Received: " + tag);
                // Index 13 is likewise skipped, and its layout falls to default.
                case 14:
                    if ("layout/comm_view_comment_list_item_0".equals(tag)) {
                        return new CommViewCommentListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_comment_list_item is invalid. Received: " + tag);
                case 15:
                    if ("layout/comm_view_comment_sub_item_0".equals(tag)) {
                        return new CommentItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_comment_sub_item is invalid. Received: " + tag);
                case 16:
                    if ("layout/comm_view_feed_bottom_layout_0".equals(tag)) {
                        return new FeedActionBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_feed_bottom_layout is invalid. Received: " + tag);
                // Index 17 has no case here, while 16 and 18 do.
                case 18:
                    if ("layout/comm_view_feed_comment_view_0".equals(tag)) {
                        return new CommentInputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_feed_comment_view is invalid. Received: " + tag);
                case 19:
                    if ("layout/comm_view_feed_desc_layout_0".equals(tag)) {
                        return new CommViewFeedDescLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_feed_desc_layout is invalid. Received: " + tag);
                case 20:
                    if ("layout/comm_view_feed_video_item_0".equals(tag)) {
                        return new FeedVideoItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_feed_video_item is invalid. Received: " + tag);
                case 21:
                    if ("layout/comm_view_feed_video_video_0".equals(tag)) {
                        return new FeedVideoPreviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_feed_video_video is invalid. Received: " + tag);
                case 22:
                    if ("layout/comm_view_hidden_mission_tips_0".equals(tag)) {
                        return new StayWatchItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_hidden_mission_tips is invalid. Received: " + tag);
                // Indices 23 to 27 are all skipped before this case.
                case 28:
                    if ("layout/comm_view_hot_video_tag_0".equals(tag)) {
                        return new SearchTagsListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_hot_video_tag is invalid. Received: " + tag);
                // Index 29 is skipped.
                case 30:
                    if ("layout/comm_view_item_whatsapp_gallery_0".equals(tag)) {
                        return new CommViewItemWhatsappGalleryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_item_whatsapp_gallery is invalid. Received: " + tag);
                case 31:
                    if ("layout/comm_view_mission_tips_0".equals(tag)) {
                        return new ImageToggleItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_mission_tips is invalid. Received: " + tag);
                // Indices 32 and 33 are skipped, so only the header-item and list-item layouts
                // from the notification group build bindings.
                case 34:
                    if ("layout/comm_view_notification_message_list_header_item_0".equals(tag)) {
                        return new NotificationItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_notification_message_list_header_item is invalid. Received: " + tag);
                case 35:
                    if ("layout/comm_view_notification_message_list_item_0".equals(tag)) {
                        return new PersonalMessageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_notification_message_list_item is invalid. Received: " + tag);
                case 36:
                    if ("layout/comm_view_search_history_0".equals(tag)) {
                        return new SearchTagBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_history is invalid. Received: " + tag);
                case 37:
                    if ("layout/comm_view_search_layout_0".equals(tag)) {
                        return new SearchLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_layout is invalid. Received: " + tag);
                case 38:
                    if ("layout/comm_view_search_sub_layout_0".equals(tag)) {
                        return new EmptyStateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_sub_layout is invalid. Received: " + tag);
                case 39:
                    if ("layout/comm_view_search_tag_list_item_0".equals(tag)) {
                        return new SearchTagItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_tag_list_item is invalid. Received: " + tag);
                case 40:
                    if ("layout/comm_view_search_user_list_item_0".equals(tag)) {
                        return new CommViewSearchUserListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_user_list_item is invalid. Received: " + tag);
                case 41:
                    if ("layout/comm_view_search_video_list_item_0".equals(tag)) {
                        return new SearchVideoItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_video_list_item is invalid. Received: " + tag);
                case 42:
                    if ("layout/comm_view_search_whole_head_title_0".equals(tag)) {
                        return new TopicItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_whole_head_title is invalid. Received: " + tag);
                case 43:
                    if ("layout/comm_view_search_whole_item_0".equals(tag)) {
                        return new SearchResultTabsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_search_whole_item is invalid. Received: " + tag);
                case 44:
                    if ("layout/comm_view_social_publish_0".equals(tag)) {
                        return new PublishBottomShareBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_social_publish is invalid. Received: " + tag);
                case 45:
                    if ("layout/comm_view_social_publish_test_a_0".equals(tag)) {
                        return new TopicPublishBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_social_publish_test_a is invalid. Received: " + tag);
                case 46:
                    if ("layout/comm_view_social_publish_test_b_0".equals(tag)) {
                        return new PublishContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_social_publish_test_b is invalid. Received: " + tag);
                // This is the last case. Index 48, the video upload grid item, has none.
                case 47:
                    if ("layout/comm_view_social_publish_test_e_0".equals(tag)) {
                        return new PublishInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comm_view_social_publish_test_e is invalid. Received: " + tag);
                // Registered indices without a case (see above) end in the null return.
                default:
                    // Leaving the switch this way leads to the null return below, just as an
                    // unregistered layout does.
                    break;
            }
        }
        // Reached for layout ids not in layoutIndexMap and for registered indices without a case.
        // Every matched case has already returned or thrown before this point.
        return null;
    }

    /**
     * Never builds a binding; it only returns null or throws. Only the first view of the array is
     * examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks run left to right and stop at the first true one. The null and empty tests
        // come before views[0] is read, so an empty array never indexes out of bounds, and an
        // unregistered layout returns null before any tag is read.
        if (views == null || views.length == 0 || layoutIndexMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a registered layout whose first view has a null tag. For example, an
        // untagged root for R.layout.comm_view_search_layout lands here.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the layout resource id stored for a tag, or 0 when the tag is null or unknown. This
     * matches the 0 that layoutIndexMap uses for "not registered".
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // tmpVal is assigned inside the condition, so one map lookup serves both the test and the
        // return. A null tag short-circuits before the lookup. For example,
        // "layout/comm_view_search_layout_0" finds R.layout.comm_view_search_layout, while the
        // same name ending in "_1" gets null and so 0.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIdMap.get(tag)) == null) {
            return 0;
        }
        // tmpVal cannot be null here, because both null paths returned above, so unboxing it
        // cannot fail.
        return tmpVal.intValue();
    }

    /**
     * Looks the id up in BrIdNames. Ids 0 to 61 give their names, and any other id gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNames.brIdNames.get(localId);
    }
}
