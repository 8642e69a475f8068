/*
 * Shows recharge products as selectable cells, one WalletProductInfo per cell, with its title and
 * its amount formatted by formatPriceYuan. Selection lives in each product's select flag: binding
 * shows the selection image only when the flag is set. A tap clears every flag and sets the tapped
 * one, then redraws the list. Last, it passes the position to the base adapter's item click
 * listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;

public final class RechargeNumberAdapter extends BaseRecyclerAdapter<WalletProductInfo> {
    private Context context;
    private int itemWidth;

    final class RechargeNumberViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText;
        public TextView numberText;
        public ImageView selectImage;

        public RechargeNumberViewHolder(View itemView) {
            super(itemView);
            this.numberText = (TextView) itemView.findViewById(R.id.adapter_recharge_number);
            this.moneyText = (TextView) itemView.findViewById(R.id.adapter_recharge_money);
            this.selectImage = (ImageView) itemView.findViewById(R.id.adapter_recharge_select);
        }
    }

    public RechargeNumberAdapter(Context context) {
        this.context = context;
        // Splits the screen width, less a 54 dp allowance, into three equal columns; if
        // dipToPixelsInt(54) gives 162 on a 1080-pixel-wide screen, each cell is (1080 - 162) / 3
        // = 306 pixels, and integer division drops any remainder.
        this.itemWidth = (DisplayUtils.getDisplayMetrics2().widthPixels - DisplayUtils.dipToPixelsInt(54)) / 3;
    }

    /**
     * Returns null; this adapter reports both header and footer as disabled.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RechargeNumberViewHolder(LayoutInflater.from(this.context).inflate(R.layout.comm_adapter_recharge_number, parent, false));
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Starts at 8 (View.GONE) and becomes 0 (View.VISIBLE) only for the selected product, so a
        // recycled cell never keeps an old selection image.
        int selectVisibility = 8;
        final WalletProductInfo info = this.items.get(position);
        RechargeNumberViewHolder numberViewHolder = (RechargeNumberViewHolder) holder;
        ImageView imageView = numberViewHolder.selectImage;
        if (info.select) {
            selectVisibility = 0;
        }
        imageView.setVisibility(selectVisibility);
        numberViewHolder.moneyText.setText(DisplayFormatUtils.formatPriceYuan(info.amount));
        new StringBuilder().append(info.content).append(this.context.getString(R.string.xiaoying_str_svip_coin_title));
        numberViewHolder.numberText.setText(info.title);
        // The flags change and the list is redrawn before the click listener is told, so the
        // listener sees the new selection.
        numberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WalletProductInfo walletProductInfo : RechargeNumberAdapter.this.items) {
                    walletProductInfo.select = false;
                }
                info.select = true;
                RechargeNumberAdapter.this.notifyDataSetChanged();
                if (RechargeNumberAdapter.this.itemClickListener != null) {
                    RechargeNumberAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final boolean isFooterEnabled() {
        return false;
    }
}
