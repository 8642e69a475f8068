/*
 * Shows subtitle texts in a RecyclerView with at most one selected row, drawn with the edit flag
 * and a selected background. A tap on an unselected row reports onItemSelected, moves the
 * selection and rebinds the old and new rows. A tap on the already selected row reports
 * onItemClick instead.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;

public final class ThemeTitleAdapter extends RecyclerView.Adapter<ThemeTitleAdapter.TitleViewHolder> {

    public List<EngineSubtitleInfoModel> titles;
    OnTitleSelectListener listener;
    /**
     * -1 means no row is selected; it changes only through TitleClickListener.
     */
    int selectedIndex = -1;
    private LayoutInflater inflater;

    public ThemeTitleAdapter(Context context, List<EngineSubtitleInfoModel> titles, OnTitleSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder viewHolder, int position) {
        EngineSubtitleInfoModel title = titles.get(position);
        viewHolder.titleText.setText(title.mText);

        // Unselected rows use INVISIBLE rather than GONE for the edit flag, so the flag still
        // takes up its layout space.
        if (selectedIndex == position) {
            viewHolder.editFlag.setVisibility(View.VISIBLE);
            viewHolder.container.setBackgroundResource(R.drawable.editor_shape_theme_title_select_rounded_corner);
        } else {
            viewHolder.editFlag.setVisibility(View.INVISIBLE);
            viewHolder.container.setBackgroundResource(R.drawable.editor_shape_theme_title_normal_rounded_corner);
        }

        // A new listener per bind captures the position at bind time.
        viewHolder.container.setOnClickListener(new ThemeTitleAdapter.TitleClickListener(position));
    }

    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.editor_title_text_edit_item_layout, parent, false);
        TitleViewHolder viewHolder = new TitleViewHolder(itemView);

        viewHolder.container = itemView.findViewById(R.id.rl_editor_theme_title);
        viewHolder.titleText = itemView.findViewById(R.id.tv_editor_theme_title);
        viewHolder.editFlag = itemView.findViewById(R.id.iv_editor_theme_title_editflag);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Requires titles to be non-null.
        return titles.size();
    }

    final class TitleClickListener implements View.OnClickListener {
        private int position;

        public TitleClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Taps that ClickThrottle judges too frequent for the 500 interval are ignored
            // entirely.
            if (ClickThrottle.isTooFrequent(500)) {
                return;
            }
            EngineSubtitleInfoModel title = titles.get(position);

            if (selectedIndex == position) {
                if (listener != null) {
                    listener.onItemClick(position, title);
                }
            } else {
                // With a null listener nothing is reported, but the selection still moves.
                if (listener != null) {
                    listener.onItemSelected(title);
                }

                // Both rows are rebound so the old one loses its highlight and the new one gains
                // it. Example: with row 2 selected, a tap on row 5 redraws rows 2 and 5.
                int prevIndex = selectedIndex;
                selectedIndex = position;

                notifyItemChanged(prevIndex);
                notifyItemChanged(selectedIndex);
            }
        }
    }

    public interface OnTitleSelectListener {
        void onItemSelected(EngineSubtitleInfoModel title);

        void onItemClick(int position, EngineSubtitleInfoModel title);
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        ImageView editFlag;

        public TitleViewHolder(View itemView) {super(itemView);}
    }
}
