/*
 * Base fragment for an audio list that inflates its layout once and reuses it when the view is
 * recreated. It routes the adapter's row clicks and button clicks to a PlayController and keeps
 * the row being played in currentPlayer. Arguments and the audio DAO are loaded lazily, only after
 * a root view exists and the fragment is visible, and only once per instance. The PlayController
 * reports back through the callback methods (obtainPlayer, updatePlayState, updateProgress,
 * pausePlaying), which update adapter rows. Main-thread EventBus messages push duration, progress
 * and end-of-play updates into the current player's seek bar. Subclasses supply the layout, the
 * source type and download handling.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.explorer.music.adapter.MusicAdapter;
import com.selvanex.teldedex.explorer.ui.RangeLogicSeekBar;
import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;
import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;
import com.selvanex.teldedex.template.data.db.TemplateDbManager;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.selvanex.teldedex.ui.view.ProgressWheel;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must leave adapter non-null once initRecyclerView has run, because onCreateView sets
 * listeners on it straight after.
 */
public abstract class BaseMusicFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MusicAdapter.OnPlayerInflatedListener, OnSearchListener, AudioPlayer.Callback, EmptyMusicView.EmptyViewListener {
    protected View rootView;
    protected MusicAdapter adapter;

    protected TemplateAudioDao audioDao;
    protected CompositeDisposable lifecycleHelper;
    protected RecyclerView recyclerView;

    protected PlayController playController;
    protected AudioPlayer currentPlayer;

    protected EmptyMusicView emptyView;

    /**
     * Starts at 1 and is replaced by the "extra_int_type" argument; Bundle.getInt returns 0 when
     * that key is absent, so a bundle without it yields 0, and only 2 switches audioPath to the
     * effect folder.
     */
    protected int listType = 1;

    /**
     * Maps an id to the adapter position later passed to updateUseButton; emptied in
     * onDestroyView.
     */
    protected HashMap<String, Integer> trimIds = new HashMap<>();

    protected TemplateAudioCategory category;
    protected boolean emptyViewEnabled = false;

    /**
     * Set once the arguments are read and never reset, so a reused root view keeps the values
     * loaded the first time.
     */
    private boolean dataLoaded;

    protected int categoryType;

    protected String audioPath = "template/audio";

    /**
     * Called from both onCreateView and setUserVisibleHint because either may come first; it does
     * nothing until the view exists and the fragment is visible.
     */
    private void loadArguments(){
        if(this.rootView == null){
            return;
        }

        if(getUserVisibleHint() && !dataLoaded){
            categoryType = getSourceType();
            if (getArguments() != null) {
                category = (TemplateAudioCategory) getArguments().getSerializable("key_intent_music_category_info");
            }
            if (getArguments() != null) {
                listType = getArguments().getInt("extra_int_type");
            }
            if (listType == 2) {
                audioPath = "template/audio_effect";
            }
            audioDao = TemplateDbManager.getInstance().getAudioDao();

            dataLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view may still be attached to the old container; Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutRes(), container, false);
            initRecyclerView();
        }
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // EventBus throws if the same subscriber registers twice, and onCreateView runs again
        // every time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadArguments();
        return rootView;
    }

    /**
     * startPos selects the action: 4 clears the selected row, 1 treats trackId as a duration, 2
     * treats endPos as a progress value, and 3 marks the end of playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureUrls operateMsg) {
        if (operateMsg == null) {
            return;
        }

        // Case 4 is handled before the currentPlayer check, so a selection is cleared even when no
        // player exists.
        if (4 == operateMsg.startPos) {
            if (adapter != null && -1 != adapter.selectedPosition) {
                int oldPosition = adapter.selectedPosition;
                if (-1 != oldPosition) {
                    adapter.selectedPosition = -1;
                    DBTemplateAudioInfo info = (DBTemplateAudioInfo) adapter.getItem(oldPosition);
                    if (info != null) {
                        info.playingType = 1;
                    }
                    // Adapter data indexes exclude header rows while notifyItemChanged takes
                    // layout positions, so the header count is added.
                    adapter.notifyItemChanged(oldPosition + adapter.getHeaderLayoutCount());
                }
            }
            return;
        }

        if (currentPlayer == null) {
            return;
        }

        switch (operateMsg.startPos) {
            case 1: {
                // With trackId 30000 the range becomes 0..30000 and both thumbs are put at the
                // ends, so the whole track is selected.
                int duration = operateMsg.trackId;
                RangeLogicSeekBar seekBar = currentPlayer.rangeSeekBar;
                if (seekBar != null) {
                    currentPlayer.duration = duration;
                    currentPlayer.maxValue = duration;
                    currentPlayer.minValue = 0;
                    seekBar.setRange(0, duration);
                    currentPlayer.rangeSeekBar.setSelectedMinValue(currentPlayer.minValue);
                    currentPlayer.rangeSeekBar.setSelectedMaxValue(currentPlayer.maxValue);
                }
                break;
            }
            case 2: {
                int progress = operateMsg.endPos;
                RangeLogicSeekBar seekBar = currentPlayer.rangeSeekBar;
                // Negative progress values are dropped rather than passed to the seek bar.
                if (seekBar != null && progress >= 0) {
                    seekBar.setProgressValue(progress);
                }
                break;
            }
            case 3:

                // Only category type 3 moves the player itself to state 4; other types update just
                // the row below.
                if (currentPlayer != null && 3 == categoryType) {
                    currentPlayer.setState(true, 4);
                }

                // selectedPosition is checked against the data size because rows may have been
                // removed since it was set.
                if (adapter != null && adapter.getData() != null && -1 != adapter.selectedPosition && adapter.selectedPosition < adapter.getData().size()) {
                    adapter.updateRoundImageState(adapter.selectedPosition, false, false);
                    DBTemplateAudioInfo info = (DBTemplateAudioInfo) adapter.getItem(adapter.selectedPosition);
                    info.playingType = 4;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Runs only on the first inflate; the PlayController gets this fragment as its callback and
     * the source type from the subclass.
     */
    protected void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.music_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        playController = new PlayController(getContext(), this, getSourceType());
        lifecycleHelper = new CompositeDisposable();
    }

    protected abstract int getLayoutRes();

    protected abstract int getSourceType();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playController == null || this.adapter == null || CollectionUtils.isNullOrEmpty(this.adapter.getData())) {
            return;
        }
        // Accepts only existing rows; with 5 items, positions 0 to 4 pass.
        if (this.adapter.getData().size() - 1 >= position) {
            this.adapter.fillPlayerProgress();
            playController.play((DBTemplateAudioInfo) this.adapter.getItem(position), position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (this.adapter == null || CollectionUtils.isNullOrEmpty(this.adapter.getData()) || this.adapter.getData().size() - 1 < position) {
            return;
        }

        if (view.getId() == R.id.music_item_download_btn) {
            DBTemplateAudioInfo info = (DBTemplateAudioInfo) this.adapter.getItem(position);
            onDownloadClick(info, position);

        } else if (view.getId() == R.id.music_item_use_btn) {
            final DBTemplateAudioInfo musicInfo = (DBTemplateAudioInfo) this.adapter.getItem(position);

            // Repeated taps on the same button within 1000 ms are ignored, keyed by the view's
            // hash code.
            if (ClickThrottle.isFastClick(1000, view.hashCode())) {
                return;
            }

            if (musicInfo == null) {
                return;
            }

            // A trimmed range under 500 is rejected; for example, min 1000 and max 1400 give 400,
            // so a toast is shown instead of using the track.
            if (currentPlayer != null && currentPlayer.maxValue - currentPlayer.minValue < 500) {
                ToastUtils.show(getActivity(), R.string.xiaoying_str_ve_msg_music_len_invalid, 0);
                return;
            }

            // Without a player the full track from 0 to its duration is used; otherwise the
            // trimmed bounds, with the last argument the larger of the trimmed end and the track
            // duration.
            playController.use(musicInfo,
                    categoryType,
                    currentPlayer == null ? 0 : currentPlayer.minValue,
                    currentPlayer == null ? musicInfo.duration : currentPlayer.maxValue,
                    currentPlayer == null ? musicInfo.duration : Math.max(currentPlayer.maxValue, musicInfo.duration));

        } else if (view.getId() == R.id.btn_delete) {
            final DBTemplateAudioInfo musicInfo = (DBTemplateAudioInfo) this.adapter.getItem(position);
            if (musicInfo == null) {
                return;
            }
            // The database delete, file removal and stats record run on the io scheduler, so the
            // row is removed from the list below without waiting for them; file errors are only
            // printed.
            Schedulers.io().scheduleDirect(new Runnable() {
                public void run() {

                    audioDao.deleteByIndex(musicInfo.getIndex());
                    try {
                        File file = new File(musicInfo.musicFilePath);
                        DebugLogger.d("jamin deleteDBAndRefreshUI filePath = " + musicInfo.musicFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TemplateAudioStats.record(musicInfo.categoryId, musicInfo.index, 2);
                }
            });

            // Guarded removal, since the list can shrink between the earlier check and this point.
            if (this.adapter.getData() != null && position < this.adapter.getData().size()) {
                this.adapter.remove(position);
            }
            // An emptied list is reset with null data so the adapter treats it as empty.
            if (this.adapter.getData() == null || this.adapter.getData().size() == 0) {
                this.adapter.setNewData(null);
            }

            // Deleting a row above the playing one shifts it up by one: if item 5 plays and item 2
            // is deleted, the item now at 4 is looked up, its playingType toggled between 3 and 4,
            // and play called with the new position.
            int position1 = playController.currentPosition;//当前播放的位置
            if (position1 > position) {
                // 如果删除的小于当前播放的position
                position1 --;
                if (position1 >= 0) {
                    DBTemplateAudioInfo info = (DBTemplateAudioInfo) this.adapter.getItem(position1);
                    if (info != null) {
                        if (info.playingType == 3) {
                            info.playingType = 4;
                            playController.play(info,position1);
                        }else if(info.playingType == 4){
                            info.playingType = 3;
                            playController.play(info,position1);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so each view lifetime registers once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.dispose();
        }
        if (emptyView != null) {
            emptyView = null;
        }
        // Trim records belong to the view's rows, so they are dropped with the view.
        if (trimIds != null) {
            trimIds.clear();
        }
    }

    /**
     * Default does nothing; subclasses that offer downloads override it.
     */
    protected void onDownloadClick(final DBTemplateAudioInfo musicInfo, int position) {
    }

    /**
     * May arrive before onCreateView; loadArguments then returns early and runs again once the
     * view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        loadArguments();
        updatePlayerView(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming always counts as visible, so the player layout is looked up again.
        updatePlayerView(true);
    }

    /**
     * Looks up the current row's player view again, since rows may have been rebound while the
     * fragment was hidden or paused.
     */
    private void updatePlayerView(boolean isVisibleToUser) {
        if (adapter == null || currentPlayer == null || currentPlayer.playLayout == null) {
            return;
        }

        if (currentPlayer.playLayout.getVisibility() == View.VISIBLE && isVisibleToUser) {
            // The first lookup finds the player stub; inflating it replaces the stub with the real
            // layout.
            currentPlayer.playLayout = adapter.findItemView(currentPlayer.position, R.id.music_item_player);
            if (currentPlayer.playLayout != null) {
                try {
                    ViewStub albumImgStub = (ViewStub) currentPlayer.playLayout;
                    currentPlayer.playLayout = albumImgStub.inflate();
                } catch (Exception e) {
                    // If the found view cannot be cast or inflated as a stub, the inflated play
                    // layout is looked up by its own id instead.
                    currentPlayer.playLayout = adapter.findItemView(currentPlayer.position, R.id.music_item_play_layout);
                }
            }
            DebugLogger.d("MusicSubBaseFragment : onHiddenChanged category name = " + (category == null ? " mTemplateAudioCategory null" : category.name) + " ， isVisibleToUser = " + isVisibleToUser);
        }
    }
    /**
     * Lets the adapter hand over the layout it inflated for the current row.
     */
    @Override
    public void onPlayerInflated(View playLayout) {
        if (currentPlayer != null) {
            currentPlayer.playLayout = playLayout;
        }
    }

    /**
     * The empty view is built once, so the type passed on the first call is kept; it is attached
     * only while the list has no data.
     */
    protected final void showEmptyView(int type) {
        if (adapter == null) {
            return;
        }

        if (emptyView == null) {
            emptyView = new EmptyMusicView(getContext(), emptyViewEnabled);
            emptyView.setCallback(this);
            emptyView.setShowType(type);
        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Refills player progress and replays the controller's last item, but only when its position
     * is not negative.
     */
    public final void restorePlaying() {
        if (adapter != null && playController != null) {
            adapter.fillPlayerProgress();

            DBTemplateAudioInfo info = playController.currentInfo;
            if (info != null) {
                int position = playController.currentPosition;
                if (position >= 0) {
                    playController.play(info, position);
                }
            }
        }
    }

    /**
     * Forwards download results from the PlayController to the matching adapter row.
     */
    @Override
    public final void updateDownloadState(int position, boolean downloaded, boolean fail) {
        if (adapter != null) {
            adapter.updateDownloadState(position, downloaded, fail);
        }
    }

    /**
     * Stores the item through the DAO and records a stats entry with code 1, the delete path uses
     * code 2.
     */
    @Override
    public final void showAudioItem(DBTemplateAudioInfo item) {
        if(audioDao == null || item == null){
            return;
        }
        audioDao.updateInfo(item);
        TemplateAudioStats.record(item.categoryId, item.index, 1);
    }

    /**
     * Selects the row even before checking the player; state is applied only to items that are
     * downloaded or local.
     */
    @Override
    public final void updatePlayState(DBTemplateAudioInfo item, boolean prepared, int currentPosition, int type) {
        if (item == null) {
            return;
        }
        currentPlayer = obtainPlayer(item, currentPosition);
        adapter.selectedPosition = currentPosition;
        if (currentPlayer == null) {
            return;
        }
        if (item.isDownloaded || item.isLocal()) {
            currentPlayer.setState(prepared, type);
        }
    }

    /**
     * Compares items by reference: a different object resets the previous player to state 1 and
     * builds a new one from the adapter, while the same object reuses the existing player.
     */
    @Override
    public final AudioPlayer obtainPlayer(DBTemplateAudioInfo item, int currentPosition) {
        if(adapter == null || item == null){
            return null;
        }
        //重置之前播放的状态
        if(currentPlayer != null && item != currentPlayer.info){
            currentPlayer.setState(true,1);
        }

        if(currentPlayer == null || (currentPlayer != null && item != currentPlayer.info)){
            currentPlayer = adapter.createItemInfo(item,currentPosition,categoryType,this);
        }

        return currentPlayer;
    }

    /**
     * Progress must be between 0 and 100 and the row must exist; values outside that range are
     * ignored.
     */
    @Override
    public final void updateProgress(int position, int progress) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() - 1 < position) {
            return;
        }

        if (progress < 0 || progress > 100) {
            return;
        }

        // Only rows currently bound to a view have a progress wheel; off-screen rows are skipped.
        View progressView = adapter.findItemView(position, R.id.music_item_download_progress);
        if (progressView == null) {
            return;
        }
        ProgressWheel progressWheel = (ProgressWheel) progressView;
        progressWheel.setProgress(progress);
    }

    /**
     * The player is set to state 3 even when adapter or info is null; the row image and
     * playingType change only when both exist.
     */
    @Override
    public final void pausePlaying(DBTemplateAudioInfo info) {
        if (currentPlayer != null) {
            currentPlayer.setState(true, 3);
        }
        if (adapter == null || info == null) {
            return;
        }
        adapter.updateRoundImageState(adapter.selectedPosition, true, false);
        info.playingType = 3;
    }

    /**
     * The use button is updated only when this id is the last remaining record, using the stored
     * position as the row index.
     */
    protected final void removeTrimRecord(boolean upDateUseStatus,String id) {
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(trimIds == null || !trimIds.containsKey(id)){
            return;
        }
        DebugLogger.d("OpenTrimR : id = " + id +" , hasKey = " + trimIds.containsKey(id) + " , value = " + trimIds.get(id).intValue());
        if (upDateUseStatus && trimIds.size() == 1 && trimIds.containsKey(id)) {
            adapter.updateUseButton(trimIds.get(id), true);
        }
        trimIds.remove(id);
    }

    @Override
    public final void onExtractClick() {
        // Opens a screen using an empty-list hint chosen by categoryType.
        ActivityLauncher.launch(getActivity(), MusicCategoryNames.getEmptyHint(categoryType, true));
    }

    /**
     * Posts a NamedMode with a key chosen for category types 3 and 4; any other type posts it with
     * a null key.
     */
    @Override
    public void onLocalClick() {
        String tagKey = null;
        if(3 == categoryType){
            tagKey = "扫描本地";
        } else if(4 == categoryType){
            tagKey = "搜索音乐为空";
        }
        EventBus.getDefault().post(new NamedMode(tagKey));
    }

}
