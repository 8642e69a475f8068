/*
 * Shows TimedFile videos as grid cells with a thumbnail and a duration label, and passes taps to a
 * VideoItemListener. The owning fragment sets the videos list and the listener directly and shares
 * its own list object, so removals there must be followed by a notify call here. Glide loads
 * thumbnails from the file path, with a default cover as placeholder and error image.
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

import com.selvanex.teldedex.template.R;

import java.util.List;
import com.bumptech.glide.Glide;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    /**
     * Null until assigned; getItemCount reports zero until then.
     */
    List<TimedFile> videos;
    VideoItemListener listener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.editor_studio_grid_comm_item_layout_new, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) baseViewHolder;

            TimedFile file = videos.get(position);
            // A null or missing file clears the recycled holder's thumbnail, duration and
            // listeners before returning.
            if (file == null || !file.exists()) {
                Glide.with(context).clear(holder.thumbnail);
                holder.thumbnail.setImageResource(com.bradalio.widgetlib.R.drawable.gallery_default_pic_cover);
                holder.durationText.setText("");
                holder.moreButton.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                return;
            }
            Glide.with(context)
                    .load(file.getPath())
                    .placeholder(com.bradalio.widgetlib.R.drawable.gallery_default_pic_cover)
                    .error(com.bradalio.widgetlib.R.drawable.gallery_default_pic_cover)
                    .into(holder.thumbnail);
            // lastAccess holds the duration in milliseconds that the fragment's scan copied from
            // MediaStore.
            holder.durationText.setText(VideoUtils.formatDuration(file.lastAccess));
            // Listeners are set on every bind because holders are recycled. Each captures this
            // position's file, and the more button itself is passed as the anchor for the popup.
            holder.moreButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick() {
                    // The listener is read at tap time, so one set after binding still receives
                    // the event.
                    if (listener != null) {
                        listener.onVideoMoreClick(file, holder.moreButton);
                    }
                }
            });
            holder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick() {
                    if (listener != null) {
                        listener.onVideoClick(file);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public interface VideoItemListener {

        void onVideoClick(TimedFile file);

        /**
         * The view is the anchor the menu is positioned against.
         */
        void onVideoMoreClick(TimedFile title, View view);
    }

    /**
     * Caches the three child views, looked up once per inflated cell.
     */
    final class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView moreButton;
        final TextView durationText;
        
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.editor_studio_grid_comm_item_layout_thumb);
            moreButton = itemView.findViewById(R.id.video_more_menu);
            durationText = itemView.findViewById(R.id.tv_video_duration);
        }
    }
}
