/*
 * Binds slide scenes to thumbnail cells that show the bitmap, the scene's index and a focus
 * background. Focus is kept as a flag on each model, plus the adapter's own focusedPosition.
 * Tapping a cell moves focus to that cell and then reports the cell's position and model to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.slideshow.model.SlideSceneModel;

import java.util.ArrayList;
import java.util.List;

public final class SceneThumbAdapter extends RecyclerView.Adapter {
    private Context context;
    public SlideListener listener;
    public List<SlideSceneModel> scenes = new ArrayList();
    /**
     * -1 means no scene is focused; this index is tracked apart from the models' flags.
     */
    private int focusedPosition = -1;

    @Override
    public int getItemCount() {
        return this.scenes.size();
    }

    public SceneThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new SceneViewHolder(LayoutInflater.from(this.context).inflate(R.layout.funny_scene_item_layout, parent, false));
    }

    static final class SceneViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        View focusBg;
        TextView orderText;

        SceneViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.scene_thumb);
            this.focusBg = view.findViewById(R.id.scene_focus_bg);
            this.orderText = view.findViewById(R.id.scene_item_order);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final SceneViewHolder holder = (SceneViewHolder) holder1;
        final SlideSceneModel model = this.scenes.get(position);
        if (model == null) return;


        if (model.getThumbnail() != null) {
            holder.thumb.setImageBitmap(model.getThumbnail());
        } else {
            // Clearing the image keeps a recycled cell from showing another scene's thumbnail.
            holder.thumb.setImageDrawable(null);
        }


        holder.orderText.setText(String.valueOf(model.getIndex()));


        holder.focusBg.setVisibility(model.isFocus() ? View.VISIBLE : View.GONE);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reads the live adapter position rather than the bound one. If that position is
                // -1 (no position), setFocusedPosition only clears the old focus and stores -1.
                setFocusedPosition(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onSlideItemSelected(holder.getAdapterPosition(), model);
                }
            }
        });
    }

    /**
     * Example: with scene 2 focused, a call with 5 unfocuses 2, focuses 5 and redraws both cells.
     * A repeat call with the same position returns at once. An out-of-range position only clears
     * the old focus.
     */
    public final void setFocusedPosition(int position) {
        if (position == this.focusedPosition) return;
        if (this.focusedPosition >= 0 && this.focusedPosition < this.scenes.size()) {
            this.scenes.get(this.focusedPosition).setFocus(false);
            notifyItemChanged(this.focusedPosition);
        }
        if (position >= 0 && position < this.scenes.size()) {
            this.scenes.get(position).setFocus(true);
            notifyItemChanged(position);
        }
        this.focusedPosition = position;
    }
}
