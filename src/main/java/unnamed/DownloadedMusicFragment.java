/*
 * initViews reads the type, binds the list and registers on EventBus. loadData rebuilds the list
 * from the audio table and reports whether it is empty. The page reloads when it becomes visible
 * again or when its parent is shown, but only once it has loaded before (isLoaded). deleteMode is
 * shared: CodeHolder events set it, and both row binding and tap handling read it.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The downloaded page of the sound picker: the sounds of one type ("extra_int_type") stored in
 * the audio table whose files are on the device. A tap picks a sound; while the picker's delete
 * icon is selected (CodeHolder 1) a tap deletes it instead. DownloadedMusicListEvent(1) tells the picker that
 * there is something to delete.
 */
public final class DownloadedMusicFragment extends BaseAudioPageFragment {
    private RecyclerView recyclerView;
    private SoundAdapter adapter;
    private int type = 2;
    /**
     * Package-private so that SoundAdapter can read it on each bind.
     */
    boolean deleteMode;

    @Override
    protected int getLayoutId() {
        return R.layout.xiaoying_music_effect_local_list_fragment;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("extra_int_type", 2);
        }
        recyclerView = rootView.findViewById(R.id.xiaoying_music_local_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SoundAdapter(this);
        adapter.bindToRecyclerView(recyclerView);
        // position indexes the adapter's current data, which each loadData replaces in full.
        adapter.setOnItemClickListener((a, view, position) -> onSoundClick(adapter.getData().get(position)));
        // The check avoids a second registration, which EventBus rejects. Registering only here,
        // after the adapter exists, means event handlers never see a null adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        List<DBTemplateAudioInfo> list = new ArrayList<>();
        // queryAll reads every row. Rows whose file has gone from the device are hidden here but
        // stay in the table.
        for (DBTemplateAudioInfo info : TemplateDbManager.getInstance().getAudioDao().queryAll()) {
            if (info.musicType == type && TemplateAudioStats.isFileExist(info.musicFilePath)) {
                list.add(info);
            }
        }
        adapter.setNewData(list);
        // Posts 0 for an empty list and 1 otherwise, on every load, including when a delete
        // empties the list.
        EventBus.getDefault().post(new DownloadedMusicListEvent(list.isEmpty() ? 0 : 1));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sounds downloaded on the online page since the last visit show up.
        if (isVisibleToUser && isLoaded && adapter != null) {
            loadData();
        }
    }

    @Override
    public void onParentHiddenChanged(boolean hidden) {
        // isLoaded false means the first load is still pending, and a null adapter means the views
        // are not created yet.
        if (!hidden && isLoaded && adapter != null) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** 1 turns delete mode on; 0 and 2 turn it off. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder codeHolder) {
        // notifyDataSetChanged rebinds every row so that each delete button follows the new mode.
        deleteMode = codeHolder.code == 1;
        adapter.notifyDataSetChanged();
    }

    private void onSoundClick(DBTemplateAudioInfo info) {
        if (deleteMode) {
            TemplateAudioDao dao = TemplateDbManager.getInstance().getAudioDao();
            // The table row goes first, then the file (its delete result is ignored), then the
            // statistic. loadData then redraws the list without the sound.
            dao.deleteByIndex(info.index);
            new File(info.musicFilePath).delete();
            TemplateAudioStats.record(info.categoryId, info.index, TemplateAudioStats.ACTION_DELETE);
            loadData();
            return;
        }
        // Selects the whole sound: it starts at 0 and its stop time and source length are both the
        // stored duration.
        MusicDataItem item = new MusicDataItem();
        item.filePath = info.musicFilePath;
        item.title = info.name;
        item.startTimeStamp = 0;
        item.stopTimeStamp = info.duration;
        item.sourceLength = info.duration;
        EventBus.getDefault().post(new SelectableMusic(item, (byte) 1));
    }

    private static final class SoundAdapter extends BaseQuickAdapter<DBTemplateAudioInfo, BaseViewHolder> {
        private final DownloadedMusicFragment fragment;

        SoundAdapter(DownloadedMusicFragment fragment) {
            super(R.layout.xiaoying_music_list_local_item);
            this.fragment = fragment;
        }

        @Override
        protected void convert(BaseViewHolder holder, DBTemplateAudioInfo info) {
            holder.setText(R.id.music_item_title, info.name);
            holder.setText(R.id.music_item_subtitle, info.author);
            holder.setText(R.id.music_item_duration, info.timeStr);
            // The delete button is shown only while deleteMode is on and is gone otherwise.
            holder.setGone(R.id.btn_delete, fragment.deleteMode);
        }
    }
}
