/*
 * Lists a template's text animation entries as selectable rows and highlights one at a time
 * through selectedIndex, where -1 means none. Each bind attaches a click listener that holds that
 * row's position. A click rejected by ClickThrottle.isFastClick(500) is dropped, and a click on
 * the selected row reports a reselect. Any other click reports the new item and then rebinds the
 * old and new rows, so the highlight moves.
 */
package unnamed;

import teldedex.engine.base.QTextAnimationInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板选中字幕中adapter
 *
 */
public final class SlideSubTextAdapter extends RecyclerView.Adapter<SlideSubTextAdapter.ThemeTitleViewHolder> {

    public List<QTextAnimationInfo> items = new ArrayList<>();
    private Context context;
    int selectedIndex = -1;

    public OnTitleSelectListener listener;

    public SlideSubTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThemeTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.editor_title_text_edit_item_layout, parent, false);
        ThemeTitleViewHolder titleViewHolder = new ThemeTitleViewHolder(view);
        titleViewHolder.container = view.findViewById(R.id.rl_editor_theme_title);
        titleViewHolder.titleText = view.findViewById(R.id.tv_editor_theme_title);
        titleViewHolder.editFlag = view.findViewById(R.id.iv_editor_theme_title_editflag);
        return titleViewHolder;
    }

    @Override
    public void onBindViewHolder(ThemeTitleViewHolder holder, int position) {
        QTextAnimationInfo animationInfo = items.get(position);
        holder.titleText.setText(animationInfo.getText());
        // Only the selected row shows the edit flag and the selected background; every other row
        // gets the normal look, so a rebind fully resets a recycled view.
        if (selectedIndex == position) {
            holder.editFlag.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.drawable.editor_shape_theme_title_select_rounded_corner);
        } else {
            holder.editFlag.setVisibility(View.INVISIBLE);
            holder.container.setBackgroundResource(R.drawable.editor_shape_theme_title_normal_rounded_corner);
        }
        // A new listener is made on each bind and captures the bound position, so the rebinds
        // after a selection change refresh it.
        holder.container.setOnClickListener(new ItemClickListener(position));
    }

    public static final class ThemeTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView editFlag;
        RelativeLayout container;

        public ThemeTitleViewHolder(View itemView) {
            super(itemView);
        }

    }

    final class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            QTextAnimationInfo item = items.get(position);
            if (selectedIndex == position) {
                if (listener != null) {
                    listener.onItemReselected(position, item);
                }
                return;
            }
            // The listener runs before selectedIndex changes, so during onItemSelected the old
            // selection is still stored.
            if (listener != null) {
                listener.onItemSelected(item);
            }
            int oldSelected = selectedIndex;
            selectedIndex = position;
            // Rebinding both rows moves the highlight; on the first selection the old index passed
            // here is -1.
            notifyItemChanged(oldSelected);
            notifyItemChanged(selectedIndex);

        }
    }

    public interface OnTitleSelectListener {
        void onItemSelected(QTextAnimationInfo item);

        void onItemReselected(int selectedIndex, QTextAnimationInfo item);
    }

}
