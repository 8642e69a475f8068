package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;
import com.selvanex.teldedex.router.AdRouter;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;

public final class UserProfileView extends RelativeLayout {
    /**
     * Adapter for the badge list; it also holds the header view and the badge click listener that
     * bindBadges replaces on each call.
     */
    private BadgeAdapter badgeAdapter;
    private LinearLayout followContainer;
    private LinearLayout fansContainer;
    private View rootView;
    private TextView likesCountView;
    private TextView viewsCountView;
    private TextView followingCountView;
    private TextView statLabelOne;
    private TextView statLabelTwo;
    private TextView statLabelThree;
    private TextView descView;
    private ImageView authIcon;
    private TextView studioLabel;
    private ImageView shareIcon;
    private ImageView linkIcon;
    private DynamicLoadingImageView coverImage;
    /**
     * Avatar view that bindUser feeds the head URL; setOnClickListener also forwards the caller's
     * listener to it.
     */
    AvatarView headerView;
    /**
     * Image view that receives the head border loaded by uid, distinct from the avatar itself.
     */
    ImageView avatarView;
    private DynamicLoadingImageView masterLevelImage;
    private LinearLayout badgeContainer;
    private ImageView instagramIcon;
    private TextView userRoleLabel;
    private TextView verifiedRoleLabel;
    private ImageView svipStateIcon;
    private TextView masterRoleLabel;
    private ImageView socialIcon;
    /**
     * Set by bindUser when the Instagram or link icon is shown; it drives socialIcon's visibility
     * and helps keep infoSection visible.
     */
    private boolean hasSocialLink;
    /**
     * Set by bindUser when any of the auth icon, master level, link or medal is shown; one of the
     * three flags that keep infoSection visible.
     */
    private boolean hasExtraInfo;
    /**
     * True while showing the signed-in user's own profile; bindUser only ever sets it to true, so
     * setIsStudioMode is the only way to clear it.
     */
    boolean studioMode;
    private String ownerId;
    /**
     * Level copied from the last bound profile, used only as the level value in badge click
     * logging.
     */
    private int userGrade;
    /**
     * True when the last bindBadges call received a non-empty list, even if every badge in it
     * lacked an icon and none was displayed.
     */
    private boolean hasBadges;
    private LinearLayout infoSection;
    private LinearLayout roleContainer;
    private ImageView svipIcon;
    /**
     * Role value from setUserRole; 1 makes roleContainer visible, any other value hides it.
     */
    private int userRole;
    /**
     * VIP card created the first time bindUser fills roleContainer; refreshed on later own-profile
     * binds and on purchase reload events.
     */
    private VipCenterCard vipCenterCard;

    /**
     * Weak reference to the host activity for Glide and router calls; the constructor casts the
     * context to Activity, so any other context type throws ClassCastException.
     */
    WeakReference<Activity> activityRef;
    /**
     * One popup shared by every badge, level and auth tap; it is created focusable, so it takes
     * touch focus while shown.
     */
    PopupWindow popupWindow;
    ImageView popupIconView;
    TextView popupNameView;
    TextView popupIntroView;
    /**
     * Container whose background drawable showBadgePopup swaps to point the popup's arrow left,
     * right or centre.
     */
    LinearLayout popupContainer;
    ImageView popupIconSecondary;
    TextView popupNameLabel;
    TextView popupIntroLabel;
    /**
     * Root of the popup layout; it is measured on each show to size and place the popup.
     */
    LinearLayout popupContent;
    /**
     * Time of the latest showBadgePopup call; the delayed dismiss compares against it so an older
     * timer cannot close a newer popup.
     */
    long lastShowTime;

    public UserProfileView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // The cast means this view can only be inflated with an Activity context.
        this.activityRef = new WeakReference<>((Activity) context);
        // the profile header is the header row of the badge list
        this.rootView = LayoutInflater.from(context).inflate(R.layout.comm_view_user_profile_header, this, false);
        this.headerView = (AvatarView) this.rootView.findViewById(R.id.img_avatar);
        this.avatarView = (ImageView) this.rootView.findViewById(R.id.user_head_border);
        this.studioLabel = (TextView) this.rootView.findViewById(R.id.user_edit_info);
        this.userRoleLabel = (TextView) this.rootView.findViewById(R.id.user_follow_btn);
        this.verifiedRoleLabel = (TextView) this.rootView.findViewById(R.id.user_chat_btn);
        this.masterRoleLabel = (TextView) this.rootView.findViewById(R.id.user_mutual_label);
        this.fansContainer = (LinearLayout) this.rootView.findViewById(R.id.user_fans_layout);
        this.followContainer = (LinearLayout) this.rootView.findViewById(R.id.user_follow_layout);
        this.badgeContainer = (LinearLayout) this.rootView.findViewById(R.id.user_zan_layout);
        this.likesCountView = (TextView) this.rootView.findViewById(R.id.user_fans_count);
        this.followingCountView = (TextView) this.rootView.findViewById(R.id.user_follow_count);
        this.viewsCountView = (TextView) this.rootView.findViewById(R.id.user_zan_count);
        this.statLabelOne = (TextView) this.rootView.findViewById(R.id.user_fans_label);
        this.statLabelTwo = (TextView) this.rootView.findViewById(R.id.user_follow_label);
        this.statLabelThree = (TextView) this.rootView.findViewById(R.id.user_zan_label);
        this.descView = (TextView) this.rootView.findViewById(R.id.user_desc);
        this.infoSection = (LinearLayout) this.rootView.findViewById(R.id.user_info_section);
        this.masterLevelImage = (DynamicLoadingImageView) this.rootView.findViewById(R.id.user_master_level);
        this.authIcon = (ImageView) this.rootView.findViewById(R.id.user_auth_icon);
        this.svipIcon = (ImageView) this.rootView.findViewById(R.id.user_svip_icon);
        this.svipStateIcon = (ImageView) this.rootView.findViewById(R.id.user_svip_state);
        this.coverImage = (DynamicLoadingImageView) this.rootView.findViewById(R.id.user_medal);
        this.socialIcon = (ImageView) this.rootView.findViewById(R.id.btn_facebook);
        this.instagramIcon = (ImageView) this.rootView.findViewById(R.id.btn_ins);
        this.linkIcon = (ImageView) this.rootView.findViewById(R.id.user_link_icon);
        this.shareIcon = (ImageView) this.rootView.findViewById(R.id.user_share_icon);
        this.roleContainer = (LinearLayout) this.rootView.findViewById(R.id.user_role_container);
        // The adapter gets the header before the RecyclerView is created, so the first layout pass
        // already has the header row to show.
        this.badgeAdapter = new BadgeAdapter(context);
        this.badgeAdapter.headerView = this.rootView;
        // The list is built in code rather than taken from a layout, and it is the only direct
        // child this view adds.
        androidx.recyclerview.widget.RecyclerView badgeList = new androidx.recyclerview.widget.RecyclerView(context);
        badgeList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        badgeList.setAdapter(this.badgeAdapter);
        addView(badgeList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The popup layout is inflated with no parent, because PopupWindow hosts it in a separate
        // window.
        this.popupContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comm_view_user_badge_popup, null);
        this.popupContainer = (LinearLayout) this.popupContent.findViewById(R.id.badge_popup_container);
        this.popupIconView = (ImageView) this.popupContent.findViewById(R.id.badge_popup_icon);
        this.popupNameView = (TextView) this.popupContent.findViewById(R.id.badge_popup_name);
        this.popupIntroView = (TextView) this.popupContent.findViewById(R.id.badge_popup_intro);
        this.popupIconSecondary = (ImageView) this.popupContent.findViewById(R.id.badge_popup_icon2);
        this.popupNameLabel = (TextView) this.popupContent.findViewById(R.id.badge_popup_name2);
        this.popupIntroLabel = (TextView) this.popupContent.findViewById(R.id.badge_popup_intro2);
        // Both popup sizes are WRAP_CONTENT, so the size comes from the popup content's own
        // measurement in showBadgePopup.
        this.popupWindow = new PopupWindow(this.popupContent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Positions and shows the shared popup above the given view; fillBadgePopup must run first
     * because the content is measured here to compute the offset.
     */
    private void showBadgePopup(View view) {
        // Stamped before showing so the delayed check below measures five seconds from this show.
        this.lastShowTime = System.currentTimeMillis();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the content reports its natural size
        // regardless of screen width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.popupContent.measure(widthSpec, heightSpec);
        int popupWidth = this.popupContent.getMeasuredWidth();
        int popupHeight = this.popupContent.getMeasuredHeight();
        int x;
        // Point the popup's arrow at the clicked view, depending on how close it is to a screen edge.
        if (location[0] < popupWidth / 2.0) {
            this.popupContainer.setBackgroundResource(R.drawable.comm_bg_personal_popup_left);
            // The left variant shifts the popup left by the view's width from the view's left
            // edge.
            x = location[0] - view.getWidth();
        } else if ((double) (ScreenInfo.getInstance().screenWidth - location[0]) < popupWidth / 2.0) {
            this.popupContainer.setBackgroundResource(R.drawable.comm_bg_personal_popup_right);
            // The right variant lines up the popup's right edge with the view's right edge plus 20
            // dp.
            x = location[0] + view.getWidth() + DensityUtils.dpToPixel(getContext(), 20) - popupWidth;
        } else {
            this.popupContainer.setBackgroundResource(R.drawable.comm_bg_personal_popup);
            x = (int) (location[0] + view.getWidth() / 2.0 - popupWidth / 2.0);
        }
        // Bottom padding of 20 dp on the container is set on every show.
        this.popupContainer.setPadding(0, 0, 0, DensityUtils.dpToPixel(getContext(), 20));
        // Gravity 0 with screen coordinates, and y as the view's top minus the measured height,
        // puts the popup's bottom at the tapped view's top.
        this.popupWindow.showAtLocation(view, 0, x, location[1] - popupHeight);
        // Example: shown at t=0 and again at t=3000; the first timer fires at t=5000, sees only
        // 2000 ms elapsed and does nothing, and the second timer dismisses at t=8000.
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (System.currentTimeMillis() - UserProfileView.this.lastShowTime >= 5000L
                        && UserProfileView.this.popupWindow != null) {
                    UserProfileView.this.popupWindow.dismiss();
                }
            }
        }, 5000L);
    }

    /**
     * Fills both icon, name and intro view pairs of the popup from the badge; iconId 0 means load
     * badge.icon as a URL through Glide, any other value is a drawable resource.
     */
    private void fillBadgePopup(UserBadgeInfo userBadgeInfo, int iconId) {
        if (iconId != 0) {
            this.popupIconView.setImageResource(iconId);
            this.popupIconSecondary.setImageResource(iconId);
        } else {
            Glide.with(this.activityRef.get()).load(userBadgeInfo.icon).into(this.popupIconView);
            Glide.with(this.activityRef.get()).load(userBadgeInfo.icon).into(this.popupIconSecondary);
        }
        // An empty name or introduction hides its views (visibility 8) instead of showing blank
        // text, which also changes the measured popup size.
        if (!TextUtils.isEmpty(userBadgeInfo.name)) {
            this.popupNameView.setText(userBadgeInfo.name);
            this.popupNameView.setVisibility(0);
            this.popupNameLabel.setText(userBadgeInfo.name);
            this.popupNameLabel.setVisibility(0);
        } else {
            this.popupNameView.setVisibility(8);
            this.popupNameLabel.setVisibility(8);
        }
        if (!TextUtils.isEmpty(userBadgeInfo.introduction)) {
            this.popupIntroView.setVisibility(0);
            this.popupIntroView.setText(userBadgeInfo.introduction);
            this.popupIntroLabel.setVisibility(0);
            this.popupIntroLabel.setText(userBadgeInfo.introduction);
        } else {
            this.popupIntroView.setVisibility(8);
            this.popupIntroLabel.setVisibility(8);
        }
        // Marks the content for re-layout so the next measure in showBadgePopup reflects the new
        // text and visibility.
        this.popupContent.forceLayout();
    }

    private void openHybridUrl(String url) {
        TODOParamModel tODOParamModel = new TODOParamModel();
        tODOParamModel.mTODOCode = 902;
        JSONObject object = new JSONObject();
        try {
            object.put("existParam", 0);
            object.put("useHybrid", 1);
            object.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tODOParamModel.mJsonParam = object.toString();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(this.activityRef.get(), tODOParamModel, null);
    }

    /**
     * Returns true only for a non-null result with non-empty eventContent and an eventType other
     * than "0"; a null eventType passes, since "0".equals(null) is false.
     */
    private static boolean hasMasterEvent(UserMasterInfoResult userMasterInfoResult) {
        return userMasterInfoResult != null && !TextUtils.isEmpty(userMasterInfoResult.eventContent)
                && !"0".equals(userMasterInfoResult.eventType);
    }

    private void openSvipPage() {
        TODOParamModel tODOParamModel = new TODOParamModel();
        tODOParamModel.mTODOCode = 902;
        JSONObject object = new JSONObject();
        try {
            object.put("existParam", 0);
            object.put("useHybrid", 1);
            object.put("url", "https://studio.example");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tODOParamModel.mJsonParam = object.toString();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(this.activityRef.get(), tODOParamModel, null);
    }

    /**
     * Same request as openSvipPage; used by the SVIP icon when the user is not SVIP and the config
     * shows the medal to such users.
     */
    private void openSvipIntroPage() {
        TODOParamModel tODOParamModel = new TODOParamModel();
        tODOParamModel.mTODOCode = 902;
        JSONObject object = new JSONObject();
        try {
            object.put("existParam", 0);
            object.put("useHybrid", 1);
            object.put("url", "https://studio.example");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tODOParamModel.mJsonParam = object.toString();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(this.activityRef.get(), tODOParamModel, null);
    }

    private void openStudioGradePage() {
        TODOParamModel tODOParamModel = new TODOParamModel();
        tODOParamModel.mTODOCode = 902;
        JSONObject object = new JSONObject();
        try {
            object.put("url", "http://studio.example/web/vcm/grade/creator/a.html#/");
            object.put("existParam", "1");
            tODOParamModel.mJsonParam = object.toString();
            // Navigation and logging sit inside the try, so if put ever threw, neither would
            // happen.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(this.activityRef.get(), tODOParamModel, null);
            CommunityUsageReporter.logEvent("Studio_Item_Click", "0", "Studio", "\u8fbe\u4eba");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the whole header from a profile. It sets up the VIP card once, then counts, labels,
     * colours, avatar, icons, level, links, VIP and SVIP marks and the medal, and finally decides
     * infoSection and socialIcon visibility from the flags. It mutates the passed profile by
     * clamping negative counts.
     */
    public final void bindUser(final UserInfoMapper.UserProfile vivaUserProfile) {
        // Runs only in China and only while roleContainer is empty, so repeated binds never add a
        // second card; it runs before the null check, so a null profile still creates the card.
        if (AppStateModel.getInstance().isInChina() && this.roleContainer.getChildCount() <= 0) {
            this.roleContainer.setVisibility(this.userRole == 1 ? 0 : 8);
            LinearLayout linearLayout = this.roleContainer;
            VipCenterCard vipCenterCard2 = new VipCenterCard();
            this.vipCenterCard = vipCenterCard2;
            Activity activity = this.activityRef.get();
            ViewGroup container = this.roleContainer;
            // The card subscribes to VIP info changes through its own listener so it can update
            // itself later.
            VipInfoSource.Provider.getInfoSource().addListener(new VipCenterCardUpdateListener(vipCenterCard2));
            // A negative static privilegeCount means the privilege list is not loaded yet, so a
            // pay listener is added that passes the loaded product list to the card's data
            // callback.
            if (VipCenterCard.privilegeCount < 0) {
                final VipCenterCardDataCallback privilegeCallback = new VipCenterCardDataCallback(vipCenterCard2);
                PayManagerFacade.getInstance().addPayListener(new VipDescLoader.ProductListCallback() {
                    @Override
                    public void onLoaded(List<VipDescLoader.ProductEntry> list) {
                        privilegeCallback.onSuccess(list);
                    }
                });
            }
            View view;
            // If the card's root already has a parent, it is detached and reused, because a View
            // with a parent cannot be added to another ViewGroup.
            if (vipCenterCard2.rootView != null && vipCenterCard2.rootView.getParent() != null) {
                ((ViewGroup) vipCenterCard2.rootView.getParent()).removeView(vipCenterCard2.rootView);
                vipCenterCard2.refresh();
                view = vipCenterCard2.rootView;
            } else if (container == null) {
                view = null;
            } else {
                // Otherwise a fresh card layout is inflated into roleContainer's context, with its
                // click listener bound to the activity, and refreshed before being added.
                vipCenterCard2.rootView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.iap_vip_include_user_center_enter, container, false);
                vipCenterCard2.rootView.setOnClickListener(new VipCenterCardClickListener(vipCenterCard2, activity));
                vipCenterCard2.refresh();
                view = vipCenterCard2.rootView;
            }
            linearLayout.addView(view);
        }
        // With no profile, only the VIP card step above takes effect and the header keeps whatever
        // it showed before.
        if (vivaUserProfile == null) {
            return;
        }
        // The flags are reset so only this bind's icons decide them; hasBadges is left alone
        // because bindBadges owns it.
        this.hasSocialLink = false;
        this.hasExtraInfo = false;
        if (vivaUserProfile.fansCount < 0) {
            vivaUserProfile.fansCount = 0;
        }
        // Own profile is detected by a logged-in user whose id equals the profile uid; an empty
        // uid never matches.
        if (UserServiceProxy.isLogin() && !TextUtils.isEmpty(vivaUserProfile.uid) && vivaUserProfile.uid.equals(UserServiceProxy.getUserId())) {
            this.studioMode = true;
        }
        if (this.studioMode) {
            // On the own profile, an existing VIP card is refreshed, since creation above only
            // happens once.
            if (AppStateModel.getInstance().isInChina() && this.roleContainer.getChildCount() > 0 && this.vipCenterCard != null) {
                this.vipCenterCard.refresh();
            }
            this.studioLabel.setVisibility(0);
        }
        // The cached follow state wins over the profile's role. In both, 1 means following and 11
        // means mutual. If neither value is valid, the role labels are left as they were.
        int followState = FollowManager.getInstance().getFollowState(vivaUserProfile.uid);
        if (FollowManager.isValidFollowState(followState)) {
            updateRoleLabels(this.studioMode, followState == 1, followState == 11);
        } else if (FollowManager.isValidFollowState(vivaUserProfile.role)) {
            updateRoleLabels(this.studioMode, vivaUserProfile.role == 1, vivaUserProfile.role == 11);
        }
        if (vivaUserProfile.followsCount < 0) {
            vivaUserProfile.followsCount = 0;
        }
        CommConfigManager.getInstance();
        // In half community support mode, all three counters show "-" instead of numbers.
        if (CommConfigManager.isHalfCommSupport()) {
            this.likesCountView.setText("-");
            this.followingCountView.setText("-");
            this.viewsCountView.setText("-");
        } else {
            // user_fans_count shows fansCount, user_follow_count shows followsCount and
            // user_zan_count shows totalLikeCount, each with its own format helper.
            this.likesCountView.setText(DisplayFormatUtils.formatCountSafe(getContext(), vivaUserProfile.fansCount));
            this.followingCountView.setText(DisplayFormatUtils.formatCountCompact(getContext(), vivaUserProfile.followsCount));
            this.viewsCountView.setText(DisplayFormatUtils.formatLongCount(getContext(), vivaUserProfile.totalLikeCount));
        }
        this.userGrade = vivaUserProfile.level;
        // Description is bound here and can also be rebound on its own through the public
        // bindDescription.
        bindDescription(vivaUserProfile);
        final String avatarUrl = vivaUserProfile.uid;
        // The backdrop lookup is keyed by the profile uid; a non-empty backdrop URL switches
        // counts, labels, description and the two outlined labels to white, otherwise counts are
        // black and the rest use color_8E8E93.
        if (!TextUtils.isEmpty(UserBusinessManager.getInstance().getBackdropUrl(avatarUrl))) {
            int color = getResources().getColor(R.color.white);
            this.viewsCountView.setTextColor(color);
            this.followingCountView.setTextColor(color);
            this.likesCountView.setTextColor(color);
            this.statLabelOne.setTextColor(color);
            this.statLabelTwo.setTextColor(color);
            this.statLabelThree.setTextColor(color);
            this.descView.setTextColor(color);
            this.studioLabel.setTextColor(color);
            // The outlined label backgrounds are swapped together with the text colour so the
            // border matches the text.
            this.studioLabel.setBackgroundResource(R.drawable.comm_shape_bg_user_edit_info_white);
            this.masterRoleLabel.setTextColor(color);
            this.masterRoleLabel.setBackgroundResource(R.drawable.comm_shape_bg_user_edit_info_white);
        } else {
            int color2 = getResources().getColor(R.color.black);
            int color3 = getResources().getColor(R.color.color_8E8E93);
            this.viewsCountView.setTextColor(color2);
            this.followingCountView.setTextColor(color2);
            this.likesCountView.setTextColor(color2);
            this.statLabelOne.setTextColor(color3);
            this.statLabelTwo.setTextColor(color3);
            this.statLabelThree.setTextColor(color3);
            this.descView.setTextColor(color3);
            this.studioLabel.setTextColor(color3);
            this.studioLabel.setBackgroundResource(R.drawable.comm_shape_bg_user_edit_info_8e8e93);
            this.masterRoleLabel.setTextColor(color3);
            this.masterRoleLabel.setBackgroundResource(R.drawable.comm_shape_bg_user_edit_info_8e8e93);
        }
        String str = vivaUserProfile.avatarUrl;

        AvatarView avatarView2 = this.headerView;
        String str2 = vivaUserProfile.uid;
        avatarView2.setHeadUrl(str);
        // The head border is looked up by uid and drawn into the border image view, separately
        // from the avatar URL.
        UserBusinessManager.loadHeadBorder(str2, this.avatarView);
        // The Instagram icon can appear only outside China with community support on, and only
        // when snsMap exists and the account id is non-empty; showing it marks a social link and
        // logs whether it is the own profile.
        if (AppStateModel.getInstance().getSnsConfig().isCommunitySupport() && !AppStateModel.getInstance().isInChina()) {
            if (vivaUserProfile.snsMap == null || TextUtils.isEmpty(vivaUserProfile.getSnsAccountId())) {
                this.instagramIcon.setVisibility(8);
            } else {
                this.instagramIcon.setImageResource(R.drawable.vivavideo_instagram);
                this.instagramIcon.setVisibility(0);
                this.hasSocialLink = true;
                getContext();
                CommunityUsageReporter.logEvent("UserCenter_onInstagramIconShown", this.studioMode ? "myself" : "others");
            }
            if (vivaUserProfile.snsMap != null) {
                vivaUserProfile.snsMap.containsKey("28");
            }
        } else {
            this.instagramIcon.setVisibility(8);
        }
        // The share icon is hidden on every bind, even though setOnClickListener still attaches a
        // listener to it.
        this.shareIcon.setVisibility(8);
        // Authentication alone counts as extra info for infoSection.
        if (vivaUserProfile.authenticated) {
            this.hasExtraInfo = true;
        }
        this.authIcon.setVisibility(vivaUserProfile.authenticated ? 0 : 8);
        final UserMasterLevelManager userMasterLevelManager = UserMasterLevelManager.getInstance();
        Activity activity2 = this.activityRef.get();
        // The master level list is loaded lazily: when the in-memory list is null or empty, the
        // cached JSON string is parsed with Gson; an empty cache leaves the list unchanged.
        if (userMasterLevelManager.masterInfos == null || userMasterLevelManager.masterInfos.size() == 0) {
            String string = KeyValueStore.getString(activity2, UserMasterLevelManager.CACHE_KEY);
            if (!TextUtils.isEmpty(string)) {
                // The anonymous TypeToken subclass keeps the generic List<UserMasterInfoResult>
                // type so Gson can build typed elements.
                userMasterLevelManager.masterInfos = (List) new Gson().fromJson(string, new TypeToken<List<UserMasterInfoResult>>() {
                }.getType());
            }
        }
        final List<UserMasterInfoResult> list = userMasterLevelManager.masterInfos;
        // Level 0 uses the lv0 icon and is shown only in China on the own profile (studioMode or
        // uid equal to ownerId); tapping it opens the grade page.
        if (vivaUserProfile.level == 0) {
            this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv0);
            if (!AppStateModel.getInstance().isInChina() || (!this.studioMode && !vivaUserProfile.uid.equals(this.ownerId))) {
                this.masterLevelImage.setVisibility(8);
            } else {
                this.hasExtraInfo = true;
                this.masterLevelImage.setVisibility(0);
                this.masterLevelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openStudioGradePage();
                    }
                });
            }
        } else {
            // Any non-zero level always shows the level image and counts as extra info.
            this.hasExtraInfo = true;
            this.masterLevelImage.setVisibility(0);
            // Without master info, the bundled icons and popup texts from setDefaultMasterLv are
            // used.
            if (list == null || list.size() == 0) {
                setDefaultMasterLv(vivaUserProfile);
            } else {
                boolean isDefaultMasterLv = true;
                // The first entry whose grade equals the level wins; its URL image is preferred,
                // else levels 1 to 3 use bundled icons, with 2 and 3 sharing lv2; a matching entry
                // with no URL at another level keeps the previous image.
                for (final UserMasterInfoResult userMasterInfoResult : list) {
                    if (userMasterInfoResult.grade != vivaUserProfile.level) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(userMasterInfoResult.url)) {
                        this.masterLevelImage.setImageURI(userMasterInfoResult.url);
                    } else if (vivaUserProfile.level == 1) {
                        this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv1);
                    } else if (vivaUserProfile.level == 2 || vivaUserProfile.level == 3) {
                        this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv2);
                    }
                    this.masterLevelImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (hasMasterEvent(userMasterInfoResult)) {
                                TODOParamModel tODOParamModel = new TODOParamModel();
                                tODOParamModel.mTODOCode = IntParser.parseInt(userMasterInfoResult.eventType, 0);
                                tODOParamModel.mJsonParam = userMasterInfoResult.eventContent;
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(UserProfileView.this.activityRef.get(), tODOParamModel, null);
                                CommunityUsageReporter.logEvent("Studio_Item_Click", "" + vivaUserProfile.level, "Studio", "\u8fbe\u4eba");
                                return;
                            }
                            // Without an event, the popup is built only for levels 1 to 3; other
                            // levels leave iconID 0, show nothing and still log the click with an
                            // empty name.
                            int iconID = 0;
                            UserBadgeInfo userBadgeInfo = new UserBadgeInfo();
                            if (vivaUserProfile.level == 1) {
                                iconID = R.drawable.comm_icon_vivavideo_master_lv1;
                                userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_one_desc);
                                userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_one_desc_text);
                            } else if (vivaUserProfile.level == 2) {
                                iconID = R.drawable.comm_icon_vivavideo_master_lv2;
                                userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_second_desc);
                                userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_two_desc_text);
                            } else if (vivaUserProfile.level == 3) {
                                iconID = R.drawable.comm_icon_vivavideo_master_lv2;
                                userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_three_desc);
                                userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_three_desc_text);
                            }
                            if (iconID != 0) {
                                fillBadgePopup(userBadgeInfo, iconID);
                                showBadgePopup(view);
                            }
                            CommunityUsageReporter.logEvent("Studio_Item_Click", "" + vivaUserProfile.level, "User_Studio",
                                    userBadgeInfo.name == null ? "" : userBadgeInfo.name);
                        }
                    });
                    // Clearing the default flag and breaking means only the first match binds a
                    // listener, and a level with no matching grade falls back to
                    // setDefaultMasterLv below.
                    isDefaultMasterLv = false;
                    break;
                }
                if (isDefaultMasterLv) {
                    setDefaultMasterLv(vivaUserProfile);
                }
            }
        }
        // The listener is attached even when the icon is hidden. The popup title is the fixed
        // authentication string, and the text is authDescription, or a generic verify text when
        // that is empty.
        this.authIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserBadgeInfo userBadgeInfo = new UserBadgeInfo();
                String title = view.getResources().getString(R.string.xiaoying_str_user_authentication);
                String introduction = !TextUtils.isEmpty(vivaUserProfile.authDescription) ? vivaUserProfile.authDescription
                        : view.getResources().getString(R.string.xiaoying_str_com_studio_verify_text);
                userBadgeInfo.name = title;
                userBadgeInfo.introduction = introduction;
                fillBadgePopup(userBadgeInfo, R.drawable.comm_icon_personal_authentication);
                showBadgePopup(view);
            }
        });
        // The link icon appears when either link is non-empty and marks both extra info and a
        // social link.
        if (TextUtils.isEmpty(vivaUserProfile.webLink) && TextUtils.isEmpty(vivaUserProfile.appLink)) {
            this.linkIcon.setVisibility(8);
        } else {
            this.linkIcon.setVisibility(0);
            this.hasExtraInfo = true;
            this.hasSocialLink = true;
            getContext();
            CommunityUsageReporter.logEvent("UserCenter_onLinkIconShown", this.studioMode ? "myself" : "others");
            this.linkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Prefer the app link; fall back to the web link.
                    if (!TextUtils.isEmpty(vivaUserProfile.appLink) && new Intent("android.intent.action.VIEW", Uri.parse(vivaUserProfile.appLink)).resolveActivity(UserProfileView.this.getContext().getPackageManager()) != null) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vivaUserProfile.appLink));
                            UserProfileView.this.getContext().startActivity(intent);
                            UserProfileView.this.getContext();
                            CommunityUsageReporter.logEvent("UserCenter_onLinkClicked", UserProfileView.this.studioMode ? "myself" : "others");
                            return;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // The web link starts without a resolve check; a missing handler is caught and
                    // printed, and nothing is logged.
                    if (!TextUtils.isEmpty(vivaUserProfile.webLink)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vivaUserProfile.webLink));
                            UserProfileView.this.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // The VIP flag is looked up on each bind instead of being cached in a field.
        ImageView vipFlag = (ImageView) this.rootView.findViewById(R.id.user_vip_flag);
        // The flag is visible only on the own profile in China for a current VIP; a non-VIP gets
        // the disabled image and is then hidden.
        if (this.studioMode && AppStateModel.getInstance().isInChina()) {
            vipFlag.setVisibility(0);
            vipFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The click is ignored once the activity has been collected.
                    if (UserProfileView.this.activityRef != null && UserProfileView.this.activityRef.get() != null) {
                        CommunityUsageReporter.logEvent("VIPIcon");
                        AdRouter.launchVipRenew(UserProfileView.this.getContext());
                    }
                }
            });
            if (VipManager.getInstance().isVip()) {
                vipFlag.setImageResource(R.drawable.iap_vip_icon_user_vip_flag_enable);
            } else {
                vipFlag.setImageResource(R.drawable.iap_vip_icon_user_vip_flag_disable);
                vipFlag.setVisibility(8);
            }
        } else {
            vipFlag.setVisibility(8);
        }
        // Three SVIP cases: an SVIP user gets the selected grade icon that opens the SVIP page; a
        // non-SVIP user gets the "none" icon that opens the intro page when SvipMedalUnopenedUser
        // is 1; any other value hides it.
        if (SvipInfoCache.getInstance().isSvip(vivaUserProfile.uid)) {
            this.svipIcon.setImageResource(R.drawable.comm_svip_grade_slc);
            this.svipIcon.setVisibility(0);
            this.svipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openSvipPage();
                }
            });
        } else if (CommConfigManager.getInstance().config.SvipMedalUnopenedUser != 1) {
            this.svipIcon.setVisibility(8);
        } else {
            this.svipIcon.setImageResource(R.drawable.comm_svip_grade_none);
            this.svipIcon.setVisibility(0);
            this.svipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openSvipIntroPage();
                }
            });
        }
        // When SVIP is supported, the state icon's selected state mirrors the user's SVIP status,
        // so a selector drawable can switch images; its click opens a fixed URL either way.
        if (CommConfigManager.getInstance().isSvipSupport()) {
            this.svipStateIcon.setVisibility(0);
            boolean svipOpened = SvipInfoCache.getInstance().isSvip(vivaUserProfile.uid);
            this.svipStateIcon.setSelected(svipOpened);
            this.svipStateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openHybridUrl("https://studio.example");
                }
            });
        } else {
            this.svipStateIcon.setVisibility(8);
        }
        this.descView.setVisibility(0);
        this.headerView.setVisibility(0);
        // The medal shows only in China with a non-empty medalUrl and then counts as extra info.
        if (AppStateModel.getInstance().isInChina() && !TextUtils.isEmpty(vivaUserProfile.medalUrl)) {
            this.hasExtraInfo = true;
            this.coverImage.setVisibility(0);
            GlideImageLoader.loadImage(vivaUserProfile.medalUrl, this.coverImage);
        } else {
            this.coverImage.setVisibility(8);
        }
        if (this.studioMode) {
            // Swallow clicks on the medal of one's own profile.
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
        }
        // Reassigning the header and notifying makes the list redraw its header row with the new
        // content.
        this.badgeAdapter.headerView = this.rootView;
        this.badgeAdapter.notifyDataSetChanged();
        // hasBadges comes from the latest bindBadges call. Both methods end with this check, so
        // either call order gives the same result once both have run.
        if (!this.hasExtraInfo && !this.hasBadges && !this.hasSocialLink) {
            this.infoSection.setVisibility(8);
        } else {
            this.infoSection.setVisibility(0);
        }
        if (this.hasSocialLink) {
            this.socialIcon.setVisibility(0);
        } else {
            this.socialIcon.setVisibility(8);
        }
        // Both a redraw and a relayout are requested, since many children changed visibility.
        invalidate();
        requestLayout();
    }

    /**
     * Replaces the badge list with the badges that have a non-empty icon, updates hasBadges and
     * infoSection, and installs a click listener that shows the tapped badge in the popup.
     */
    public final void bindBadges(List<UserBadgeInfo> list) {
        final List<UserBadgeInfo> filteredBadges = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // hasBadges depends on the raw list. Example: three badges, one with an empty icon,
            // gives hasBadges true and two shown badges; a list where every icon is empty still
            // keeps infoSection visible with no badges.
            this.hasBadges = true;
            for (UserBadgeInfo userBadgeInfo : list) {
                if (!TextUtils.isEmpty(userBadgeInfo.icon)) {
                    filteredBadges.add(userBadgeInfo);
                }
            }
        } else {
            this.hasBadges = false;
        }
        // The adapter's items are cleared first, so an empty or null list empties the displayed
        // badges.
        this.badgeAdapter.items.clear();
        if (filteredBadges.size() != 0) {
            this.badgeAdapter.items.addAll(filteredBadges);
        }
        this.badgeAdapter.notifyDataSetChanged();
        if (!this.hasExtraInfo && !this.hasBadges && !this.hasSocialLink) {
            this.infoSection.setVisibility(8);
        } else {
            this.infoSection.setVisibility(0);
            // The shown event is logged on every call that leaves infoSection visible, even when
            // only extra info or social links keep it visible.
            getContext();
            CommunityUsageReporter.logEvent("UserCenter_onBadgesShown", this.studioMode ? "myself" : "others");
        }
        // The listener captures this call's filtered list, so positions index the same badges the
        // adapter was given here.
        this.badgeAdapter.listener = new BadgeAdapter.OnBadgeClickListener() {
            @Override
            public final void onBadgeClick(View view, int position) {
                UserProfileView.this.getContext();
                CommunityUsageReporter.logEvent("UserCenter_onBadgeClicked", UserProfileView.this.studioMode ? "myself" : "others");
                UserBadgeInfo userBadgeInfo = filteredBadges.get(position);
                // Badge icons are always URLs here, so iconId 0 makes fillBadgePopup load them
                // through Glide.
                fillBadgePopup(userBadgeInfo, 0);
                showBadgePopup(view);
                CommunityUsageReporter.logEvent("Studio_Item_Click", "" + UserProfileView.this.userGrade, "Studio", userBadgeInfo.name);
            }
        };
    }

    /**
     * Fallback for a non-zero level without a matching master entry: bundled icons and popup texts
     * for levels 1 to 3; any other level keeps its previous image and never opens a popup.
     */
    private void setDefaultMasterLv(final UserInfoMapper.UserProfile vivaUserProfile) {
        this.masterLevelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int iconID = 0;
                UserBadgeInfo userBadgeInfo = new UserBadgeInfo();
                if (vivaUserProfile.level == 1) {
                    iconID = R.drawable.comm_icon_vivavideo_master_lv1;
                    userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_one_desc);
                    userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_one_desc_text);
                } else if (vivaUserProfile.level == 2) {
                    iconID = R.drawable.comm_icon_vivavideo_master_lv2;
                    userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_second_desc);
                    userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_two_desc_text);
                } else if (vivaUserProfile.level == 3) {
                    iconID = R.drawable.comm_icon_vivavideo_master_lv2;
                    userBadgeInfo.name = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_three_desc);
                    userBadgeInfo.introduction = UserProfileView.this.getResources().getString(R.string.xiaoying_str_com_studio_level_three_desc_text);
                }
                if (iconID != 0) {
                    fillBadgePopup(userBadgeInfo, iconID);
                    showBadgePopup(view);
                }
                String name = userBadgeInfo.name != null ? userBadgeInfo.name : "";
                // The log category is "User_Studio" for someone else's profile and "Studio" for
                // the own one.
                if (!UserProfileView.this.studioMode && !vivaUserProfile.uid.equals(UserProfileView.this.ownerId)) {
                    CommunityUsageReporter.logEvent("Studio_Item_Click", "" + vivaUserProfile.level, "User_Studio", name);
                } else {
                    CommunityUsageReporter.logEvent("Studio_Item_Click", "" + vivaUserProfile.level, "Studio", name);
                }
            }
        });
        // The image is set after the listener; levels 2 and 3 share the lv2 drawable.
        if (vivaUserProfile.level == 1) {
            this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv1);
        } else if (vivaUserProfile.level == 2) {
            this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv2);
        } else if (vivaUserProfile.level == 3) {
            this.masterLevelImage.setImage(R.drawable.comm_icon_vivavideo_master_lv2);
        }
    }

    /**
     * Exactly one of the four labels ends up visible, in priority order self, following, mutual,
     * none; if both isFollowing and isMutualFollow are true, the following label wins.
     */
    public final void updateRoleLabels(boolean isSelf, boolean isFollowing, boolean isMutualFollow) {
        if (isSelf) {
            this.studioLabel.setVisibility(0);
            this.userRoleLabel.setVisibility(8);
            this.verifiedRoleLabel.setVisibility(8);
            this.masterRoleLabel.setVisibility(8);
            return;
        }
        this.studioLabel.setVisibility(8);
        if (isFollowing) {
            this.userRoleLabel.setVisibility(8);
            this.verifiedRoleLabel.setVisibility(0);
            this.masterRoleLabel.setVisibility(8);
            // Only the following case logs, each time the label is shown.
            getContext();
            CommunityUsageReporter.logEvent("UserCenter_onFollowedLabelShown");
            return;
        }
        if (isMutualFollow) {
            this.userRoleLabel.setVisibility(8);
            this.verifiedRoleLabel.setVisibility(8);
            this.masterRoleLabel.setVisibility(0);
            return;
        }
        this.userRoleLabel.setVisibility(0);
        this.verifiedRoleLabel.setVisibility(8);
        this.masterRoleLabel.setVisibility(8);
    }

    /**
     * Shows the description with markup stripped through HtmlStripper, or a welcome string when it
     * is empty; the profile must not be null.
     */
    public final void bindDescription(UserInfoMapper.UserProfile vivaUserProfile) {
        String description = !TextUtils.isEmpty(vivaUserProfile.description) ? HtmlStripper.strip(vivaUserProfile.description)
                : getResources().getString(R.string.xiaoying_str_welcome_come_to_my_home_page);
        this.descView.setText(description);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from holding the view
        // after it leaves the window; EventBus needs the @Subscribe method below to accept the
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // A showing popup is dismissed on detach so it does not stay on screen after its anchor is
        // gone.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, so refresh can touch views directly; the event
     * is ignored until the VIP card exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPurchaseReload eventPurchaseReload) {
        if (eventPurchaseReload == null) {
            return;
        }
        if (this.vipCenterCard != null) {
            this.vipCenterCard.refresh();
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setNameColor(int i) {
    }

    /**
     * The argument is a color resource id, not a color value; bindUser resets the description
     * colour, so call this after binding.
     */
    public final void setDescColor(int i) {
        if (this.descView != null) {
            this.descView.setTextColor(getResources().getColor(i));
        }
    }

    /**
     * Call before bindUser for it to count, since bindUser reads the flag and can only set it to
     * true.
     */
    public final void setIsStudioMode(boolean studioMode) {
        this.studioMode = studioMode;
    }

    @Override
    public final void setOnClickListener(OnClickListener onClickListener) {
        this.headerView.setOnClickListener(onClickListener);
        this.instagramIcon.setOnClickListener(onClickListener);
        this.descView.setOnClickListener(onClickListener);
        this.shareIcon.setOnClickListener(onClickListener);
        this.fansContainer.setOnClickListener(onClickListener);
        this.followContainer.setOnClickListener(onClickListener);
        this.studioLabel.setOnClickListener(onClickListener);
        this.verifiedRoleLabel.setOnClickListener(onClickListener);
        this.userRoleLabel.setOnClickListener(onClickListener);
        this.badgeContainer.setOnClickListener(onClickListener);
    }

    /**
     * bindUser also reads userRole when it first creates the VIP card, so calling this earlier
     * sets the initial visibility too.
     */
    public final void setUserRole(int i) {
        this.userRole = i;
        this.roleContainer.setVisibility(i == 1 ? 0 : 8);
    }
}
