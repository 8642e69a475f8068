/*
 * Shows a bottom dialog that lists the VIP features a set of privilege ids needs, with a
 * become-VIP button and a cancel button. The constructors turn the ids into enabled items through
 * filterFunctions, which also resets the static hasTrialItem flag. initData binds views and texts
 * by source and that flag, and onBuilt caps the list height. show displays the dialog only when
 * items exist. handleClick stores the pressed button in clickType before dismissing, and the
 * dismiss callback reads clickType for its analytics fields and its listener call, then resets it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.VipItemFactory.VipItem;

public final class VipExportDialog extends ContentDialog {

    /**
     * onConfirm is called from the dismiss callback on every dismissal that did not come through
     * the become-VIP button, cancel included.
     */
    public interface ExportCallback {
        void onConfirm();
    }

    /**
     * Static, so all instances share it: each constructor overwrites it, and initData and
     * handleClick read whatever the most recently built dialog left there.
     */
    private static boolean hasTrialItem = false;
    private List<Integer> privilegeIds;
    private List<String> templateIds;
    private Runnable onCloseAction;
    private ExportCallback listener;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView descView;
    private TextView titleView;
    private TextView becomeVipButton;
    private TextView cancelButton;
    /**
     * handleClick sets "BecomeVIP" before dismissing, and the dismiss callback restores "Cancel"
     * so the next showing starts from the default.
     */
    private String clickType = "Cancel";
    private List<VipItem> functionItems = new ArrayList<>();
    /**
     * Fixed at construction; when false, show returns without displaying anything.
     */
    private boolean hasItems = false;
    /**
     * Must stay non-null, because show, handleClick and the dismiss callback call equals or
     * contains on it; the second constructor leaves it at "", which takes every non-draft path.
     */
    private String source = "";
    private TrialOfferHelper paymentHelper = new TrialOfferHelper();

    public VipExportDialog(
            Context context,
            List<Integer> privilegeIds,
            List<String> ttids,
            String source
    ) {
        super(context);
        widthRatio = 1.f;
        this.source = source;
        this.privilegeIds = privilegeIds;
        this.templateIds = ttids;
        // context must be an Activity for this cast, and privilegeIds must be non-null because
        // filterFunctions iterates it.
        this.functionItems = filterFunctions((Activity) context, privilegeIds);
        this.hasItems = functionItems.size() > 0;
    }

    /**
     * Leaves source at "" and is the only constructor that sets onCloseAction and listener.
     */
    public VipExportDialog(
            Context context, Runnable onCloseAction,
            ExportCallback listener,
            List<Integer> privilegeIds,
            List<String> ttids
    ) {
        super(context);
        widthRatio = 1.f;
        this.onCloseAction = onCloseAction;
        this.listener = listener;
        this.privilegeIds = privilegeIds;
        this.templateIds = ttids;
        this.functionItems = filterFunctions((Activity) context, privilegeIds);
        this.hasItems = functionItems.size() > 0;
    }

    @Override
    public final void initViews() {
        // Both buttons use this dialog as their click listener.
        becomeVipButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOnShowCallback(new OnShowCallback() {
            @Override
            public void onShow() {
                // With items, the map always holds "Privilege_group", the ids' toString or "[]"
                // for null; for sources other than draftIn, "from" is added: one label for
                // InTrialView0 and InTrialView1, another for InTrialView2, and a third for any
                // other source.
                if (hasItems) {
                    if ("draftIn".equals(source)) {
                        HashMap<String, String> map = new HashMap<>(1);
                        map.put("Privilege_group", privilegeIds != null ? privilegeIds.toString() : "[]");
                        PayManagerFacade.getInstance();
                    } else {
                        String clickProjectName = "";
                        if ("InTrialView0".equals(source) || "InTrialView1".equals(source)) {
                            clickProjectName = "vip试用框点击";
                        } else if ("InTrialView2".equals(source)) {
                            clickProjectName = "顶部提示条点击";
                        } else {
                            clickProjectName = "导出";
                        }
                        Map<String, String> map = new HashMap<>(1);
                        map.put("Privilege_group", privilegeIds != null ? privilegeIds.toString() : "[]");
                        map.put("from", clickProjectName);
                        PayManagerFacade.getInstance();
                    }
                } else {
                    // Runs the close action only when no items were found.
                    if (onCloseAction != null) {
                        onCloseAction.run();
                    }
                }
            }
        });
        setOnDismissCallback(new OnDismissCallback() {
            @Override
            public void onDismiss() {
                // For draftIn, trackDialogClick gets true only when clickType is "BecomeVIP"; any
                // other dismissal counts as a cancel.
                if ("draftIn".equals(source)) {
                    if ("BecomeVIP".equals(clickType)) {
                        trackDialogClick(true);
                    } else {
                        trackDialogClick(false);
                    }
                } else {
                    String clickProjectName = "";
                    if ("InTrialView0".equals(source) || "InTrialView1".equals(source)) {
                        clickProjectName = "vip试用框点击";
                    } else if ("InTrialView2".equals(source)) {
                        clickProjectName = "顶部提示条点击";
                    } else {
                        clickProjectName = "导出";
                    }
                    // The cancel label depends on source: for example, "InTrialView2" dismissed
                    // without becoming VIP takes the first cancel label, while "" takes the
                    // second.
                    String clickValueName = "";
                    if ("BecomeVIP".equals(clickType)) {
                        clickValueName = "成为vip";
                    } else {
                        if (source.contains("InTrialView")) {
                            clickValueName = "取消";
                        } else {
                            clickValueName = "暂不导出";
                        }
                    }
                    Map<String, String> map = new HashMap<>(2);
                    map.put("Click_value", clickValueName);
                    map.put("from", clickProjectName);
                    map.put("Privilege_group", privilegeIds != null ? privilegeIds.toString() : "[]");
                    PayManagerFacade.getInstance();
                }
                // Runs for every source, so a plain cancel or any other dismissal still reaches
                // the listener.
                if (!"BecomeVIP".equals(clickType) && VipExportDialog.this.listener != null) {
                    listener.onConfirm();
                }
                // Reset after both checks, so a dialog shown again does not report a stale
                // "BecomeVIP".
                clickType = "Cancel";
            }
        });
    }

    @Override
    public final void handleClick(View v) {
        // Any other view, such as cancelButton, skips to the final dismiss with clickType
        // unchanged.
        if (v.equals(becomeVipButton)) {
            clickType = "BecomeVIP";

            if (source.equals("draftIn")) {

                // A purchase starts only when AppConfigUtil.g().k() is true and the trial goods id
                // is non-empty; otherwise the dialog is just dismissed.
                if (AppConfigUtil.g().k()) {
                    String orderId = paymentHelper.getTrialGoodsId();
                    if (!TextUtils.isEmpty(orderId)) {

                        // The ids are stored under the two tracker keys before the purchase
                        // starts; ExportPayCallback clears both when the result comes back.
                        if (privilegeIds != null) {
                            IapTrackerService.track(privilegeIds.toString(), "KEY_FUNCTIONS_ID");
                        }

                        if (templateIds != null) {
                            IapTrackerService.track(templateIds.toString(), "KEY_FUNCTIONS_TTID");
                        }

                        AnalyticsUtil.logEvent("draft_use_vip");
                        // ExportPayCallback keeps this dialog so it can reach its context for the
                        // success toast.
                        AppConfigUtil.g().a(context, orderId, new ExportPayCallback(this));
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }

            } else if (hasTrialItem) {
                // One item gives its own title, several give "more", and with no items the field
                // keeps its previous value.
                if (functionItems.size() == 1) {
                    PurchaseTracker.source = functionItems.get(0).titleText;
                } else if (functionItems.size() > 1) {
                    PurchaseTracker.source = "more";
                }
                // Needs privilegeIds to be non-null and non-empty.
                PurchaseTracker.setEventType(privilegeIds.get(0));
                // For sources outside InTrialView, eventType is overwritten with -1 after
                // setEventType has run.
                if (!source.contains("InTrialView")) {
                    PurchaseTracker.active = true;
                    PurchaseTracker.eventType = -1;
                }

                // Passed with the id lists as the request code of the purchase call.
                int requestCode = 4999;

                AppConfigUtil.g().a(context, privilegeIds, templateIds, "Privilege_group", requestCode);
            } else {
                // Without a trial item and outside draftIn, the button only runs the close action
                // before the dismiss below.
                if (onCloseAction != null) {
                    onCloseAction.run();
                }
            }
        }
        // Every click ends here, after clickType is set, so the dismiss callback sees which button
        // was used.
        dismiss();
    }

    @Override
    public final void initData() {
        // initViews attaches listeners to becomeVipButton and cancelButton, so it depends on these
        // lookups having run first.
        rootView = contentView;
        recyclerView = rootView.findViewById(R.id.rv_data);
        descView = rootView.findViewById(R.id.tv_desc);
        titleView = rootView.findViewById(R.id.tv_title);
        becomeVipButton = rootView.findViewById(R.id.tv_btn_become_vip);
        cancelButton = rootView.findViewById(R.id.tv_btn_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // draftIn sets both button texts; without a trial item the title is replaced, the
        // description hidden and the method returns before touching cancelButton; with one,
        // cancelButton is made visible and relabelled only for InTrialView sources.
        if ("draftIn".equals(source)) {
            becomeVipButton.setText(context.getString(R.string.xiaoying_str_vip_subscribe));
            cancelButton.setText(context.getString(R.string.xiaoying_str_iap_unsign_dialog_negative));
        } else {
            if (!hasTrialItem) {
                titleView.setText(R.string.xiaoying_str_vip_export_timelimit_only_title);
                descView.setVisibility(View.GONE);
                becomeVipButton.setText(context.getString(R.string.xiaoying_str_publish_export_hw_enable_continue_op));
                return;
            } else {
                descView.setText(R.string.xiaoying_str_vip_apply_before_export_title);
                becomeVipButton.setText(context.getString(R.string.xiaoying_str_vip_new_setting_title));
                cancelButton.setVisibility(View.VISIBLE);
                if (source.contains("InTrialView")) {
                    cancelButton.setText(context.getString(R.string.xiaoying_str_com_cancel));
                }
            }
        }
    }

    /**
     * Keeps non-null, enabled items in id order and sets hasTrialItem when any kept item has
     * labelType 0; for example, with two ids where the first builds null and the second an enabled
     * labelType 0 item, the result holds one item and the flag is true.
     */
    private static List<VipItem> filterFunctions(
            Activity activity, List<Integer> privilegeIds) {
        List<VipItem> result = new ArrayList<>();
        hasTrialItem = false;
        for (Integer id : privilegeIds) {
            VipItem item = VipItemFactory.buildVipItem(activity, id);
            if (item != null && item.enabled) {
                if (item.labelType == 0 && !hasTrialItem) {
                    hasTrialItem = true;
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The "button" value is "FreeTrial" for the become-VIP case and "Cancel" otherwise.
     */
    private void trackDialogClick(boolean isBecomeVip) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("button", isBecomeVip ? "FreeTrial" : "Cancel");
        map.put("Privilege_group", privilegeIds != null ? privilegeIds.toString() : "[]");
        PayManagerFacade.getInstance();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_new_dialog_export_check3;
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    /**
     * Reads functionItems directly, so it shows the list built in the constructor.
     */
    FunctionAdapter adapter = new FunctionAdapter();

    final class FunctionAdapter extends RecyclerView.Adapter {

        final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public ImageView vipIconView;

            private ItemViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_function_name);
                iconView = itemView.findViewById(R.id.iv_function_icon);
                vipIconView = itemView.findViewById(R.id.iv_vip_icon);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.iap_vip_project_list_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;

            itemHolder.nameView.setText(functionItems.get(position).titleText);
            itemHolder.iconView.setImageResource(functionItems.get(position).iconResId);

            // labelType 1 takes the drawable from d(), every other label type the one from f().
            itemHolder.vipIconView.setImageDrawable(functionItems.get(position).labelType == 1 ?
                    AppConfigUtil.g().d() : AppConfigUtil.g().f());
        }

        @Override
        public int getItemCount() {
            return functionItems.size();
        }
    }


    @Override
    public final void onBuilt() {
        super.onBuilt();

        // more than three items: limit the list to three and a half rows
        if (functionItems != null && functionItems.size() > 3) {
            ViewGroup.LayoutParams listParams = recyclerView.getLayoutParams();
            // Worked example: if 64 dp converts to 192 px, rem is 96 and the height is 192 * 3 +
            // 96 = 672 px; integer division drops a half pixel when the row height is odd.
            final int itemHeight = DisplayUtils.dipToPixelsInt(64);
            final int rem = itemHeight / 2; // px
            listParams.height = itemHeight * 3 + rem;
            recyclerView.setLayoutParams(listParams);
        }
    }

    @Override
    public final void setCancelableFlag(boolean cancelableFlag) {
        super.setCancelableFlag(cancelableFlag);
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }


    /**
     * With no items it returns this unshown, so neither the show nor the dismiss callback runs;
     * for draftIn the helper's markShown runs only when the dialog is really shown.
     */
    @Override
    public final <T extends ContentDialog> T show() {
        // shown only when there are VIP items to list
        if (hasItems) {
            if (source.equals("draftIn")) {
                paymentHelper.markShown();
            }
            return super.show();
        }
        return (T) this;
    }
}
