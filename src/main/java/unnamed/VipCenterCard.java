package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yan.rippledrawable.RippleLayout;

/**
 * Card state is static and shared by all instances. VipCenterCardClickListener reads displayDesc
 * and clickAction.
 */
public final class VipCenterCard {

    /**
     * Last description written by refresh, whichever of the three layouts was shown.
     */
    static String displayDesc = "";
    static String cachedPrivilegeDesc = "";

    /**
     * Stays -1 until the data callback sets it; a value of 0 or less falls back to 8 in the
     * non-VIP text.
     */
    public static int privilegeCount = -1;

    static Runnable clickAction;

    /** Root view that hosts all VIP card sub-views */
    public View rootView;

    /**
     * Refreshes the VIP card UI based on current subscription status.
     * <p>
     * Switches between three display modes:
     * 1. "To Be VIP" - for non-VIP users
     * 2. "My VIP" (short term) - for VIP users with ≤5 days remaining
     * 3. "My VIP" (long term) - for VIP users with >5 days remaining
     *</p>
     */
    public final void refresh() {
        if (rootView == null) {
            return;
        }

        // The loader result is cached and takes priority over every other description in
        // getPrivilegeDesc.
        VipDescLoader.loadProductId(new VipDescLoader.ProductIdListener() {

            @Override
            public final void onResult(String productId) {
                cachedPrivilegeDesc = productId;
                if (VipManager.getInstance().isVip()) {
                    // Exactly 5 days left still counts as short term.
                    if (ValidTimeUtil.getDaysLeft() <= 5) {
                        // Display layout for short-term VIP (≤5 days remaining)
                        rootView.findViewById(R.id.ll_to_be_vip).setVisibility(View.GONE);
                        rootView.findViewById(R.id.ll_my_vip_for_long).setVisibility(View.GONE);

                        // Show short-term VIP view
                        View myVipForShort = rootView.findViewById(R.id.ll_my_vip_for_short);
                        myVipForShort.setVisibility(View.VISIBLE);
                        bindActionButton((ViewGroup) myVipForShort, true);

                        TextView tvAvailableDays = (TextView) rootView.findViewById(R.id.tv_available_days);
                        Context context = PayManagerFacade.getInstance().getContext();

                        if (context != null) {
                            // Update description based on days left
                            String privilegeDesc = getPrivilegeDesc();
                            if (TextUtils.isEmpty(privilegeDesc)) {
                                // With 0 or fewer days left, the "expires soon" text replaces the
                                // day count.
                                displayDesc = ValidTimeUtil.getDaysLeft() > 0
                                        ? context.getString(R.string.xiaoying_str_vip_expiration_date, String.valueOf(ValidTimeUtil.getDaysLeft()))
                                        : context.getString(R.string.xiaoying_str_vip_be_outdate_soon);
                            } else {
                                displayDesc = privilegeDesc;
                            }
                            tvAvailableDays.setText(displayDesc);
                        }
                    } else {
                        // Display layout for long-term VIP (>5 days remaining)
                        rootView.findViewById(R.id.ll_to_be_vip).setVisibility(View.GONE);

                        View myVipForLong = rootView.findViewById(R.id.ll_my_vip_for_long);
                        myVipForLong.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ll_my_vip_for_short).setVisibility(View.GONE);

                        TextView tvEndTime = (TextView) rootView.findViewById(R.id.tv_end_time);
                        bindActionButton((ViewGroup) myVipForLong, true);

                        Context context = PayManagerFacade.getInstance().getContext();
                        if (context == null) {
                            // The layouts are already switched at this point, so a missing context
                            // leaves only the end-date text unset.
                            return;
                        }
                        String privilegeDesc = getPrivilegeDesc();
                        displayDesc = TextUtils.isEmpty(privilegeDesc)
                                ? context.getString(R.string.iap_vip_privilege_valid_date, ValidTimeUtil.getEndDate())
                                : privilegeDesc;

                        tvEndTime.setText(displayDesc);
                    }

                } else {
                    // Display layout for non-VIP users
                    TextView tvToBeVipDesc = (TextView) rootView.findViewById(R.id.tv_to_be_vip_desc);

                    View toBeVip = rootView.findViewById(R.id.ll_to_be_vip);
                    toBeVip.setVisibility(View.VISIBLE);

                    // Show "To Be VIP" view
                    rootView.findViewById(R.id.ll_my_vip_for_long).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_my_vip_for_short).setVisibility(View.GONE);

                    bindActionButton((ViewGroup) toBeVip, false);

                    String privilegeDesc = getPrivilegeDesc();
                    // Same fallback of 8 as the data callback.
                    int count = privilegeCount > 0 ? privilegeCount : 8;
                    displayDesc = TextUtils.isEmpty(privilegeDesc)
                            ? tvToBeVipDesc.getContext().getString(R.string.xiaoying_str_vip_enjoy_rights, String
                            .valueOf(count))
                            : privilegeDesc;
                    tvToBeVipDesc.setText(displayDesc);
                }

            }
        });
    }

    /**
     * Binds action button in VIP card view with appropriate click behavior.
     * <p>
     * On the first call for a view group, applies ripple backgrounds and sets the button's
     * text and click listener; later calls leave the view group unchanged.
     * </p>
     *
     * @param parent The parent ViewGroup containing the button
     * @param isVip Current VIP status to determine button text
     */
    final void bindActionButton(ViewGroup parent, boolean isVip) {
        // Apply background effects only once per view group
        Boolean isInitialized = (Boolean) parent.getTag(R.id.glide_tag_id);
        TextView actionButton = null;

        // A view tag marks the group as set up. actionButton is assigned only on that first pass,
        // so text and listener are also set only once per group. The last child must be a
        // TextView.
        if (isInitialized == null || !isInitialized) {
            // Set ripple effect for card background
            parent.setBackground(RippleLayout.a(parent.getBackground()));

            // Setup clickable action button (last child)
            actionButton = (TextView) parent.getChildAt(parent.getChildCount() - 1);
            actionButton.setBackground(RippleLayout.a(actionButton.getBackground()));

            // Mark as initialized to prevent duplicate setup
            parent.setTag(R.id.glide_tag_id, Boolean.TRUE);
        }

        // Update button appearance and behavior
        if (actionButton != null) {
            actionButton.setText(isVip
                    ? parent.getContext().getString(R.string.xiaoying_str_vip_renew)
                    : parent.getContext().getString(R.string.xiaoying_str_iap_to_be_vip_right_now)
            );

            // Ensure click triggers parent view's click listener
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Delegate click to the root view
                    if (rootView != null) {
                        // A button click is forwarded to the root view's own click listener, so
                        // both share one action.
                        rootView.callOnClick();
                    }
                }
            });

        }
    }

    /**
     * Priority: the cached loader text, then count 3, then count 2, and otherwise null.
     */
    static String getPrivilegeDesc() {
        if (!TextUtils.isEmpty(cachedPrivilegeDesc)) {
            return cachedPrivilegeDesc;
        }
        boolean hasMembershipPrivilege = ((VipInfoSource.Holder) null).get().getCount(3) > 0;
        if (hasMembershipPrivilege) {
            return PayManagerFacade.getInstance().getContext().getString(
                    R.string.iap_vip_user_center_desc_privilege);
        }
        boolean hasVivaCoinPrivilege = ((VipInfoSource.Holder) null).get().getCount(2) > 0;
        return hasVivaCoinPrivilege ? PayManagerFacade.getInstance().getContext().getString(
                R.string.iap_vip_user_center_desc_vivacoin) : null;
    }


}
