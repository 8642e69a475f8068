/*
 * initViews reads the type argument and wires the list. loadData fetches the sounds of that type,
 * converts them off the main thread and fills the adapter on it. Each row's DBTemplateAudioInfo is
 * the shared state: onSoundClick and the download callbacks set its isDownloading and isDownloaded
 * flags, and the adapter redraws the row from them. A finished download saves the row, records a
 * download stat and hands the file to pick, which posts it on the EventBus as the chosen sound.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.template.data.api.TemplateApiProxy;
import com.selvanex.teldedex.template.data.api.model.SearchAudioInfo;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.PRDownloader;

/**
 * The online page of the sound picker: the library's sounds of one type ("extra_int_type", 2 for
 * sound effects); "extra_category_id" names the picker's category. A tap on a sound that is not
 * on the device downloads it (stored in the audio table, counted on the server) and then picks
 * it; a downloaded one is picked at once.
 */
public final class MusicPanelFragment extends BaseAudioPageFragment {
    private RecyclerView recyclerView;
    private SoundAdapter adapter;
    /**
     * Stays 2 when the fragment has no arguments; otherwise it takes the extra_int_type argument,
     * which also defaults to 2.
     */
    private int type = 2;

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
        adapter = new SoundAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // The row is looked up by adapter position, and that position is kept for redrawing the
        // row from the download callbacks.
        adapter.setOnItemClickListener((a, view, position) -> onSoundClick(adapter.getData().get(position), position));
    }

    @Override
    protected void loadData() {
        // An empty keyword, page 0 and size 100 make one request for the first 100 sounds of the
        // type, with no paging. On failure the error is only logged and the list keeps what it
        // had.
        compositeDisposable.add(TemplateApiProxy.searchAudio("", 0, 100, type)
                .map(response -> toAudioInfos(response.data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.setNewData(list), e -> DebugLogger.d("sound list failed: " + e)));
    }

    /**
     * A null result gives an empty list. This runs on the io thread, because map comes before
     * observeOn, so the file checks below stay off the main thread.
     */
    private List<DBTemplateAudioInfo> toAudioInfos(List<SearchAudioInfo> result) {
        List<DBTemplateAudioInfo> list = new ArrayList<>();
        if (result == null) {
            return list;
        }
        for (SearchAudioInfo audio : result) {
            DBTemplateAudioInfo info = new DBTemplateAudioInfo();
            info.index = String.valueOf(audio.id);
            info.name = audio.name;
            info.author = audio.auther;
            info.album = audio.album;
            info.categoryId = String.valueOf(audio.classId);
            info.categoryOrder = audio.orderNo;
            info.coverUrl = audio.coverUrl;
            info.audioUrl = audio.audioUrl;
            // The server sends whole seconds as text, and text that does not parse counts as 0.
            // For example, "15" becomes 15000 ms, and timeStr formats 15 s.
            info.duration = ParseUtils.parseInt(audio.duration, 0) * 1000;
            info.timeStr = DateFormats.formatDuration(info.duration / 1000);
            info.musicType = type;
            File file = localFile(info);
            // isFile: a missing path or a directory at that path counts as not downloaded.
            info.isDownloaded = file.isFile();
            if (info.isDownloaded) {
                info.musicFilePath = file.getAbsolutePath();
            }
            list.add(info);
        }
        return list;
    }

    private static File localFile(DBTemplateAudioInfo info) {
        // The path depends only on the file name taken from the audio URL, inside audioDirPath.
        // The listing check and the download target both use this method, so they always agree.
        return new File(TemplateAudioPaths.audioDirPath, UrlUtils.getFileName(info.audioUrl));
    }

    private void onSoundClick(DBTemplateAudioInfo info, int position) {
        if (info.isDownloaded) {
            pick(info);
            return;
        }
        // A tap while that row is already downloading is ignored, and so is a tap while the device
        // is offline.
        if (info.isDownloading || !NetworkUtils.isConnected(getContext(), true)) {
            return;
        }
        // The flag is set before the download starts, so the row shows "…" at once and repeat taps
        // return early.
        info.isDownloading = true;
        adapter.notifyItemChanged(position);
        File file = localFile(info);
        // Downloads into the parent directory of the local file, under its file name, so the
        // finished file lands where localFile looks.
        DownloadRequest request = PRDownloader.download(info.audioUrl, file.getParent(), file.getName()).build();
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // This order makes the row usable before it is saved: clear the flags, store the
                // path and time, write the row to the audio table, record the download, redraw,
                // then pick.
                info.isDownloading = false;
                info.isDownloaded = true;
                info.musicFilePath = file.getAbsolutePath();
                info.createTime = System.currentTimeMillis();
                TemplateDbManager.getInstance().getAudioDao().updateInfo(info);
                TemplateAudioStats.record(info.categoryId, info.index, TemplateAudioStats.ACTION_DOWNLOAD);
                adapter.notifyItemChanged(position);
                pick(info);
            }

            @Override
            public void onError(Error error) {
                // Clearing the flag lets the user tap again to retry; the toast uses the
                // network-inactive message for any download error.
                info.isDownloading = false;
                adapter.notifyItemChanged(position);
                ToastUtils.show(getContext(), R.string.xiaoying_str_com_msg_network_inactive, 0);
            }
        });
    }

    /**
     * Picks the whole sound, from 0 to its full duration in ms, and posts it as a SelectableMusic
     * event.
     */
    private static void pick(DBTemplateAudioInfo info) {
        MusicDataItem item = new MusicDataItem();
        item.filePath = info.musicFilePath;
        item.title = info.name;
        item.startTimeStamp = 0;
        item.stopTimeStamp = info.duration;
        item.sourceLength = info.duration;
        EventBus.getDefault().post(new SelectableMusic(item, (byte) 1));
    }

    private static final class SoundAdapter extends BaseQuickAdapter<DBTemplateAudioInfo, BaseViewHolder> {
        SoundAdapter() {
            super(R.layout.xiaoying_music_list_local_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, DBTemplateAudioInfo info) {
            holder.setText(R.id.music_item_title, info.name);
            holder.setText(R.id.music_item_subtitle, info.author);
            // While downloading, the duration slot shows "…" in place of the time.
            holder.setText(R.id.music_item_duration, info.isDownloading ? "…" : info.timeStr);
            // The use button is gone for downloaded rows and shown for the rest.
            holder.setGone(R.id.music_item_use_btn, info.isDownloaded);
        }
    }
}
