/*
 * Lists wallet income and spending records, one WalletInComeItem per row, with a loading indicator
 * in the header slot. Each row's icon, title, amount color and optional description link are
 * chosen by the record's businessType. The signed amount text comes from buildAmountText, and the
 * time line from createTime. The public status field is applied to the indicator's LoadMoreFooter
 * each time the header holder is bound, so a caller sets status and then has the header rebound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.svip.api.model.WalletInComeItem;
import com.selvanex.teldedex.router.VideoRouter;

import java.util.Date;

public final class WalletIncomeAdapter extends BaseRecyclerAdapter<WalletInComeItem> {
    Context context;

    /**
     * Status code for the loading indicator; it is read only when a header or footer holder is
     * bound, so assigning it alone repaints nothing.
     */
    public int status;

    /**
     * Holder wrapping the loading indicator; onCreateHeaderViewHolder assigns its loadingView
     * after construction rather than finding it in a layout.
     */
    final class FooterViewHolder extends BaseRecyclerAdapter<WalletInComeItem>.BaseViewHolder2 {
        LoadMoreFooter loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public TextView typeTitle;
        public TextView timeText;
        public TextView moneyCount;
        public TextView moneyDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.income_type_img);
            this.typeTitle = (TextView) itemView.findViewById(R.id.income_type_title);
            this.timeText = (TextView) itemView.findViewById(R.id.income_type_time);
            this.moneyCount = (TextView) itemView.findViewById(R.id.income_money_count);
            this.moneyDesc = (TextView) itemView.findViewById(R.id.income_money_desc);
        }
    }

    public WalletIncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds a sign followed by a formatted amount: "+" when opType is 0, otherwise "-".
     * businessType 1 uses viva_svip_diamonds_count, 2 uses viva_svip_rmb_count, and 3 or 4 use
     * viva_svip_gold_count. Types 1, 3 and 4 cast num to int, dropping any fraction, while type 2
     * keeps num's full string form. Any other businessType yields the sign alone, such as "+".
     */
    private String buildAmountText(final WalletInComeItem item) {
        StringBuilder tempText = new StringBuilder();
        tempText.append(0 == item.opType ? "+" : "-");
        if (1 == item.businessType)
            tempText.append(context.getResources().getString(R.string.viva_svip_diamonds_count, ((int) item.num) + ""));
        else if (2 == item.businessType)
            tempText.append(context.getResources().getString(R.string.viva_svip_rmb_count, item.num + ""));
        else if (3 == item.businessType)
            tempText.append(context.getResources().getString(R.string.viva_svip_gold_count, ((int) item.num) + ""));
        else if (4 == item.businessType)
            tempText.append(context.getResources().getString(R.string.viva_svip_gold_count, ((int) item.num) + ""));
        return tempText.toString();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Built in code: a vertical LinearLayout (orientation 1) that fills the width (-1,
        // MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT), holding one LoadMoreFooter that
        // starts at status 0.
        LinearLayout rootView = new LinearLayout(this.context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rootView.setOrientation(1);
        FooterViewHolder footerViewHolder = new FooterViewHolder(rootView);
        footerViewHolder.loadingView = new LoadMoreFooter(this.context);
        footerViewHolder.loadingView.setStatus(0);
        rootView.addView(footerViewHolder.loadingView);
        return footerViewHolder;
    }

    /**
     * Returns null; isFooterEnabled reports false, so the indicator lives only in the header.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((FooterViewHolder) holder).loadingView.setStatus(this.status);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_svip_income_video, parent, false));
    }

    /**
     * Holders are recycled, so each businessType branch sets the description's paint flags and
     * visibility again; a businessType outside 1 to 4 changes only the time text.
     */
    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final WalletInComeItem item = getItem(position);
        switch (item.businessType) {
            case 1:
                itemViewHolder.typeIcon.setImageResource(R.drawable.comm_item_income_video_icon);
                itemViewHolder.typeTitle.setText(R.string.viva_svip_income_type_video);
                itemViewHolder.moneyCount.setTextColor(this.context.getResources().getColor(R.color.color_333333));
                itemViewHolder.moneyCount.setText(buildAmountText(item));
                itemViewHolder.moneyDesc.setTextColor(this.context.getResources().getColor(R.color.color_2F97FF));
                // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the description reads as a link;
                // the other branches reset the flags to 0.
                itemViewHolder.moneyDesc.setPaintFlags(8);
                itemViewHolder.moneyDesc.setText(R.string.viva_comm_dialog_look_video);
                itemViewHolder.moneyDesc.setVisibility(0);
                itemViewHolder.moneyDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the /VideoCommunity/FeedVideoActivity/entry route only when the
                        // record has extendInfo with a puiddigest. The digest and version are sent
                        // as puid and pver inside a JSON string built with Gson, with -1 as the
                        // page-from extra.
                        if (item.extendInfo != null && item.extendInfo.puiddigest != null) {
                            String puiddigest = item.extendInfo.puiddigest;
                            String ver = item.extendInfo.ver + "";
                            JsonParams params = new JsonParams();
                            params.put("puid", puiddigest);
                            params.put("pver", ver);
                            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_single_json", new Gson().toJson(params)).withInt("extra_video_page_from", -1).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(WalletIncomeAdapter.this.context);
                        }
                    }
                });
                break;
            case 2:
                itemViewHolder.typeIcon.setImageResource(R.drawable.comm_item_income_money_icon);
                itemViewHolder.typeTitle.setText(R.string.xiaoying_str_svip_withdraw_btn_title);
                itemViewHolder.moneyDesc.setPaintFlags(0);
                itemViewHolder.moneyCount.setTextColor(this.context.getResources().getColor(R.color.color_ff5e13));
                // Clears any listener a previous video row left on this recycled view.
                itemViewHolder.moneyDesc.setOnClickListener(null);
                // State 1 shows viva_svip_money_state_examine and state 2
                // xiaoying_str_svip_withdraw_fail, both with the description hidden. State 3 shows
                // the success description and the signed amount. The inner break leaves the switch
                // just as the outer one would.
                if (1 == item.state) {
                    itemViewHolder.moneyDesc.setVisibility(8);
                    itemViewHolder.moneyCount.setText(R.string.viva_svip_money_state_examine);
                } else if (2 == item.state) {
                    itemViewHolder.moneyDesc.setVisibility(8);
                    itemViewHolder.moneyCount.setText(R.string.xiaoying_str_svip_withdraw_fail);
                } else if (3 == item.state) {
                    itemViewHolder.moneyDesc.setVisibility(0);
                    itemViewHolder.moneyDesc.setText(R.string.xiaoying_str_svip_withdraw_success_title);
                    itemViewHolder.moneyCount.setText(buildAmountText(item));
                    break;
                }
                break;
            case 3:
                itemViewHolder.typeIcon.setImageResource(R.drawable.comm_item_income_activity_icon);
                itemViewHolder.typeTitle.setText(R.string.viva_svip_income_type_activity);
                itemViewHolder.moneyDesc.setPaintFlags(0);
                itemViewHolder.moneyCount.setTextColor(this.context.getResources().getColor(R.color.color_333333));
                itemViewHolder.moneyDesc.setVisibility(8);
                itemViewHolder.moneyCount.setText(buildAmountText(item));
                break;
            case 4:
                itemViewHolder.typeIcon.setImageResource(R.drawable.comm_item_income_template_icon);
                itemViewHolder.typeTitle.setText(R.string.viva_svip_buy_model);
                itemViewHolder.moneyDesc.setPaintFlags(0);
                itemViewHolder.moneyCount.setTextColor(this.context.getResources().getColor(R.color.color_333333));
                itemViewHolder.moneyDesc.setVisibility(8);
                itemViewHolder.moneyCount.setText(buildAmountText(item));
                break;
        }
        TextView textView = itemViewHolder.timeText;
        Context context = this.context;
        long createTime = item.createTime;
        Date date = new Date(createTime);
        String displayTime = " ";
        // Records from today show the today string, a space and HH:mm; older ones show yyyy-MM-dd
        // HH:mm. new Date(long) reads createTime as milliseconds since the epoch.
        if (DateFormats.isToday(date)) {
            displayTime = (context.getResources().getString(R.string.xiaoying_str_com_time_today) + displayTime) + DateFormats.formatDate(new Date(createTime), "HH:mm");
        } else {
            displayTime = DateFormats.formatDate(new Date(createTime), "yyyy-MM-dd HH:mm");
        }
        textView.setText(displayTime);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((FooterViewHolder) holder).loadingView.setStatus(this.status);
    }

    /**
     * Asks the list to rebind its last position; with no items getItemCount() - 1 would be -1, so
     * nothing is done.
     */
    public final void refreshLastItem() {
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Header enabled and footer disabled, which is why the loading indicator is built and bound
     * through the header hooks.
     */
    @Override
    public final boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public final boolean isFooterEnabled() {
        return false;
    }
}
