/*
 * Shows a user's follow or fan list as rows on top of HeaderFooterAdapter, with an optional share
 * header, one row per FollowUserItem and a load-more footer. Each row opens the user's page when
 * tapped and shows a follow button. The button's state comes from FollowManager's cache and falls
 * back to the item's own followState. Tapping the button follows at once, or unfollows after a
 * confirm dialog. In both cases the button and the item change before FollowManager reports back
 * through actionCallback. Callers move the footer through its states with setFooterStatus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;

/**
 * 关注列表 adapter
 */
public final class FollowListAdapter extends HeaderFooterAdapter {
    /**
     * Handed to FollowManager with every follow and unfollow started from a row's button, so the
     * owner of this adapter learns the outcome.
     */
    public FollowManager.FollowCallback actionCallback;
    /**
     * A row whose auid equals this id hides its follow button with INVISIBLE, which keeps the
     * button's space in the row layout.
     */
    public String userId = null;
    /**
     * A value of 1 selects route code 8 and the fans stats keys; other values select 9. A value of
     * 2 makes the follow button ignore FollowManager's cached state and use only item.followState.
     */
    private int listType; // 1 = fans list
    /**
     * Stored by setFooterStatus and applied to the LoadMoreFooter on each footer bind; a newly
     * created footer starts at 0 until its first bind.
     */
    private int footerStatus = 0;
    private boolean studioMode; // 是否为工作室


    /**
     * Two rows have the same content only when both are non-null and their auids match. A change
     * to name, description or follow state alone does not make rows differ under this check.
     */
    @Override
    public final boolean areContentsSame(KeyedItem oldItem, KeyedItem newItem) {
        FollowItemModels.FollowUserItem old = (FollowItemModels.FollowUserItem) oldItem;
        FollowItemModels.FollowUserItem current = (FollowItemModels.FollowUserItem) newItem;
        if (old == null || current == null) {
            return false;
        }
        return TextUtils.equals(old.auid, current.auid);
    }


    /**
     * Holds each row's views, looked up once in createItemViewHolder so that binding doesn't
     * repeat findViewById.
     */
    final class FansHolder extends BaseViewHolder2 {
        AvatarView avatarView;
        ImageView overlayImage;
        TextView nameText;
        TextView descText;
        TextView followStateText;
        android.widget.ImageView dividerView;

        public FansHolder(View view) {
            super(view);
        }
    }

    public FollowListAdapter(String userId, int listType, boolean studioMode) {
        this.userId = userId;
        this.listType = listType;
        this.studioMode = studioMode;
    }

    /**
     * The header appears only when studioMode is set and AppStateModel also reports isMiddleEast.
     */
    @Override
    public final boolean hasHeader() {
        return studioMode && AppStateModel.getInstance().isMiddleEast();
    }

    /**
     * The header is inflated without a parent, so its layout params are set here: full width and
     * 122dp converted by DimenUtils. The share button gets a source string that differs for
     * listType 1 and for every other listType.
     */
    @Override
    public final BaseViewHolder2 createHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_view_follow_list_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(122))
        );
        EventShareLayout layout = headerView.findViewById(R.id.btn_share_fb);
        layout.setEventShareFrom(listType == 1 ? "粉丝页不为空" : "关注页不为空");
        return new BaseViewHolder2(headerView);
    }

    @Override
    public final BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_view_fans_list_item, parent, false);
        FansHolder holder = new FansHolder(view);
        holder.overlayImage = view.findViewById(R.id.imgAvatarOverlay);
        holder.avatarView = view.findViewById(R.id.avatar_img);
        holder.nameText = view.findViewById(R.id.fans_name);
        holder.descText = view.findViewById(R.id.fans_desc);
        holder.followStateText = view.findViewById(R.id.btn_follow_state);
        holder.dividerView = view.findViewById(R.id.item_divider);

        return holder;
    }

    /**
     * The footer always starts at status 0. bindFooterViewHolder then applies the current
     * footerStatus. HeaderHolder here is only a plain holder for the footer view.
     */
    @Override
    public final BaseViewHolder2 createFooterViewHolder(ViewGroup parent) {
        LoadMoreFooter footer = new LoadMoreFooter(parent.getContext());
        footer.setStatus(0);
        return new HeaderHolder(footer);
    }

    final class HeaderHolder extends BaseViewHolder2 {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Treats the last adapter position as the footer. For example, when getItemCount() returns 21,
     * position 20 is rebound and picks up the new status.
     */
    public final void setFooterStatus(int status) {
        this.footerStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public final void bindFooterViewHolder(BaseViewHolder2 holder) {
        ((LoadMoreFooter) holder.itemView).setStatus(footerStatus);
    }

    /**
     * A null item returns early, so the row keeps whatever it showed from its previous bind.
     */
    @Override
    public final void bindItemViewHolder(BaseViewHolder2 holder, int position) {
        FansHolder fansHolder = (FansHolder) holder;
        Context context = fansHolder.itemView.getContext();
        final FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) getItem(position);
        if (item == null) {
            return;
        }
        // The background and click listener are set again on every bind because holders are
        // recycled between users.
        fansHolder.itemView.setBackgroundResource(R.drawable.comm_selector_list_item_bg);
        fansHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityRouter.openUserPage((Activity) context,
                        listType == 1 ? 8 : 9,
                        item.auid, item.nickName);
            }
        });

        fansHolder.avatarView.setHeadUrl(item.avatarUrl);
        fansHolder.avatarView.setSvipShow(item.auid);
        // The avatar and the follow button carry the bound position as their tag. Their shared
        // listeners read it back to find the item, since one listener instance serves every row.
        fansHolder.avatarView.setTag(position);
        fansHolder.avatarView.setOnClickListener(avatarClickListener);
        UserBusinessManager.loadHeadBorder(item.auid, fansHolder.overlayImage);
        fansHolder.nameText.setText(item.nickName);
        if (!TextUtils.isEmpty(item.desc)) {
            fansHolder.descText.setText(item.desc);
            fansHolder.descText.setVisibility(View.VISIBLE);
        } else {
            fansHolder.descText.setVisibility(View.GONE);
        }

        if (item.auid.equals(userId)) {
            fansHolder.followStateText.setVisibility(View.INVISIBLE);
        } else {
            // Some examples: with listType 1 and a cached state of 0, the button shows 0. With a
            // cached state of -1, item.followState is used. With listType 2, the cache is skipped
            // and item.followState is always used.
            int state = 2 != listType ?
                    FollowManager.getInstance().getFollowState(item.auid) : -1;

            if (-1 == state) {
                state = item.followState;
            }
            FollowButtonStyler.applyFollowStyle(fansHolder.followStateText, state);
            fansHolder.followStateText.setTag(position);
            fansHolder.followStateText.setOnClickListener(followClickListener);
            fansHolder.followStateText.setVisibility(View.VISIBLE);
        }

        // The divider is compared against getDataCount, the number of data rows. With 5 rows, only
        // position 4 hides its divider.
        final int dataCount = getDataCount();
        final ImageView dividerView = fansHolder.dividerView;
        if (position == dataCount - 1) {
            //last item
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Ignores clicks whose view context isn't an Activity. Otherwise it picks a stats key from
     * studioMode and listType, reports it, and opens the user's page with the same route code as a
     * row tap.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v.getContext() instanceof Activity)) {
                return;
            }
            int position = (int) v.getTag();
            final FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) getItem(position);
            if (item != null) {
                String statsKey = studioMode ? (1 == listType ? "studio_fans" : "studio_follow") :
                        1 == listType ? "user's_studio_fans" : "user's_studio_follow";
                v.getContext();
                CommunityUsageReporter.reportEvent(statsKey);
                CommunityRouter.openUserPage((Activity) v.getContext(),
                        listType == 1 ? 8 : 9,
                        item.auid, item.nickName);
            }
        }
    };

    /**
     * The guards run in this order: no tag, no network (with a toast), younger mode (with a
     * toast), no item at the position, then a FollowManager state of 11, which makes the tap do
     * nothing.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            if (null == view.getTag()) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(view.getContext(), false)) {
                ToastUtils.showToast(view.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            final IAppService appService = BizServiceManager.getService(IAppService.class);
            if (appService != null && appService.isYoungerMode()) {
                ToastUtils.showToast(view.getContext(), R.string.xiaoying_str_teenage_mode_not_available);
                return;
            }
            int position = (int) view.getTag();
            final FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) getItem(position);
            if (null == item) {
                return;
            }
            int lastState = FollowManager.getInstance().getFollowState(item.auid);
            if (lastState == 11) {
                return;
            }
            // Uses the same state as the bind when the cache has a value. For example, listType 1
            // with a cached 1 gives 1. Listtype 2, or a cached -1, gives item.followState.
            int shownState = 2 != listType && -1 != lastState ? lastState : item.followState;

            // A state of 0 follows straight away. The button is styled as 1 and item.followState
            // is set to 1 before the request, so later rebinds that read the item show the new
            // state. Stats action 8 is sent for relationType 0 and 9 for any other value. States
            // other than 0 and 1 do nothing.
            if (0 == shownState) {
                FollowButtonStyler.applyFollowStyle((TextView) view, 1);
                item.followState = 1;
                FollowManager.getInstance().follow(view.getContext(), item.auid, MessageTypeMapper.buildTypeJson(5,
                        studioMode ? 301 : 501), "", false, actionCallback);
                int relationType = item.relationType;
                view.getContext();
                CommunityUsageReporter.reportAction(relationType == 0 ? 8 : 9, false, true);
            } else if (1 == shownState) {
                new android.app.AlertDialog.Builder(view.getContext())
                        .setMessage(R.string.xiaoying_str_community_cancel_followed_ask)
                        .setNegativeButton(R.string.xiaoying_str_com_no, null)
                        .setPositiveButton(R.string.xiaoying_str_com_yes, (dialog, which) -> {
                            FollowButtonStyler.applyFollowStyle((TextView) view, 0);
                            item.followState = 0;
                            FollowManager.getInstance().unfollow(view.getContext(), item.auid, actionCallback);
                            view.getContext();
                            CommunityUsageReporter.reportAction(item.relationType == 0 ? 8 : 9, false, false);
                        })
                        .show();
            }
        }
    };


}
