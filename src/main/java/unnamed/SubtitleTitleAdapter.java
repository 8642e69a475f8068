/*
 * RecyclerView adapter that shows each subtitle model's text as a row and reports taps to a
 * callback. onCreateViewHolder inflates a row and caches its title view, and onBindViewHolder
 * fills it from the shared items list. Each bind also installs an ItemClickListener that holds
 * that row's position. On a tap, that listener reads the model from items and passes the position
 * and model to the OnItemClickListener2 given to the constructor. The items list is assigned from
 * outside and must be set before the RecyclerView asks for the item count.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;

public final class SubtitleTitleAdapter extends RecyclerView.Adapter {
    /**
     * Replaced from outside; getItemCount and both lookups read it directly, so it must be
     * non-null before the list is laid out.
     */
    List<EngineSubtitleInfoModel> items;
    private LayoutInflater inflater;
    OnItemClickListener2 listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View itemView =
                inflater.inflate(R.layout.editorx_theme_subtitle_item, parent, false);
        final SubtitleViewHolder itemViewHolder = new SubtitleViewHolder(itemView);
        // The title view is looked up once per holder here, so binding only sets text and a
        // listener.
        itemViewHolder.titleView = itemView.findViewById(R.id.tv_editor_theme_title);
        return itemViewHolder;
    }

    public SubtitleTitleAdapter(Context context, OnItemClickListener2 listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubtitleViewHolder holder = (SubtitleViewHolder) viewHolder;
        EngineSubtitleInfoModel info = items.get(position);
        // Logs every bound model serialized to JSON.
        Log.d("ThemeTitleAdapter", "info=" + new Gson().toJson(info));
        holder.titleView.setText(info.mText);
        // A new listener is created on each bind and captures the position at bind time.
        holder.titleView.setOnClickListener(new ItemClickListener(position));
    }

    public interface OnItemClickListener2 {
        void onItemClick(
                int position, EngineSubtitleInfoModel info);
    }

    public static final class SubtitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SubtitleViewHolder(View rootView) {
            super(rootView);
        }
    }

    final class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(
                View v) {
            // A tap is dropped when ClickThrottle.isFastClick(500) reports true, so the callback
            // is not invoked for it.
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            // The model is read from items when the tap happens, not when the row was bound.
            final EngineSubtitleInfoModel info = items.get(position);
            listener.onItemClick(position, info);
        }

    }

}
