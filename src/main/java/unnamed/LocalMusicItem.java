/*
 * A list row that shows a device audio file's name and duration text. A tap posts a
 * SelectableMusic on the default EventBus, and its MusicDataItem spans the whole file, from 0 to
 * the file's duration.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of the local sound list: one audio file of the device; a tap uses the whole file.
 */
public final class LocalMusicItem extends BaseListItem<DBTemplateAudioInfo> {

    public LocalMusicItem(Fragment fragment, DBTemplateAudioInfo info) {
        // The fragment's activity at construction time becomes the row's context.
        super(fragment.getActivity(), info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaoying_music_list_local_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int position) {
        // This is final so the click listener uses the data bound here, not data bound to the row
        // later.
        final DBTemplateAudioInfo info = getItemData();
        ((TextView) holder.findView(R.id.music_item_title)).setText(info.name);
        ((TextView) holder.findView(R.id.music_item_duration)).setText(info.timeStr);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicDataItem item = new MusicDataItem();
                item.filePath = info.musicFilePath;
                item.title = info.name;
                // Start 0 and stop equal to the duration select the full length, the same value as
                // sourceLength.
                item.startTimeStamp = 0;
                item.stopTimeStamp = info.duration;
                item.sourceLength = info.duration;
                // The selection is published rather than returned; a subscriber to SelectableMusic
                // applies it.
                EventBus.getDefault().post(new SelectableMusic(item, (byte) 1));
            }
        });
    }
}
