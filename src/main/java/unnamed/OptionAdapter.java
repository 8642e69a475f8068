/*
 * Binds a list of OptionItem records to rows inflated from one layout and reports taps. setItems
 * replaces the list and redraws everything. Each bind loads the icon through Glide from iconId
 * with center crop, sets the photo resource and title, shows the tag only for type 9, and attaches
 * a click handler that holds that item. Taps reach the listener only when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.widgetlib.R;

import java.util.List;
import com.bumptech.glide.Glide;

public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems is called; getItemCount reports zero until then.
     */
    List<OptionItem> items;
    public OptionItemListener listener;
    final Context context;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<OptionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.study_main_new_hot_item_layout, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof OptionViewHolder) {
            OptionViewHolder holder = (OptionViewHolder) baseViewHolder;

            // A null entry is skipped without binding.
            OptionItem item = items.get(position);
            if (item == null) {
                return;
            }
            Glide.with(context)
                    .load(item.iconId)
                    .centerCrop()
                    .into(holder.iconView);
            holder.photoView.setImageResource(item.imageRes);
            holder.titleText.setText(item.title);
            holder.itemView.setOnClickListener(new OptionClickHandler(item));
            // Example: an item of type 9 shows its tag, and any other type hides it, which also
            // clears a tag left visible in a recycled holder.
            holder.tagText.setVisibility(item.type == 9 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OptionItemListener {
        void onItemClick(OptionItem item);
    }

    /**
     * Holds the bound item so that a tap reports that row's item. It reads the adapter's listener
     * at tap time, so a listener set after binding is still used.
     */
    final class OptionClickHandler extends SafeClickListener {
        private final OptionItem item;

        public OptionClickHandler(OptionItem item) {
            this.item = item;
        }

        @Override
        public void onSafeClick() {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
    
    final class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView photoView;
        TextView titleText;
        TextView tagText;
        
        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            photoView = itemView.findViewById(R.id.iv_icon_photo);
            titleText = itemView.findViewById(R.id.tv_title);
            tagText = itemView.findViewById(R.id.tv_title_tag);
        }
    }
}
