/*
 * Shows stock-media items as rows built from eeyeful_item_cart, with the cover loaded through
 * Glide, the title and the coin price. The items list is public and read on every bind, so callers
 * change it and then notify the adapter themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock-media items in the cart: cover, title and price in coins.
 */
public final class CartAdapter extends RecyclerView.Adapter<CartAdapter.ItemHolder> {
    public List<EeyeFulTempInfo> items = new ArrayList<>();

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeyeful_item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        EeyeFulTempInfo item = items.get(position);
        Glide.with(holder.cover).load(item.getCoverUrl()).into(holder.cover);
        holder.title.setText(item.getCommTitle());
        // Shown as a whole number: the long cast drops any fractional part.
        holder.coin.setText(String.valueOf((long) item.getCommVirtualCoin()));
    }

    @Override
    public int getItemCount() {
        // items is public and may be set to null; it then counts as empty.
        return items == null ? 0 : items.size();
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView coin;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        ItemHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.imgCartCover);
            title = view.findViewById(R.id.tvCartTitle);
            coin = view.findViewById(R.id.tvCartCoin);
        }
    }
}
