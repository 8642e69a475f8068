/*
 * Lists the stored local audio in a MusicAdapter and filters it by search keyword. While loaded is
 * false, onResume waits 500 ms, then runs the query function of TemplateAudioListPresenter on an
 * io thread and delivers the result to its observer on the main thread. showAudioList keeps the
 * full result in allMusic, which every keyword filter and every search close reads back.
 * Main-thread EventBus handlers also open the video extract screen for a chosen media file or
 * path. selectItem switches the use buttons on adapter rows.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.explorer.music.adapter.MusicAdapter;
import com.selvanex.teldedex.router.explorer.ExplorerRouter;
import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

public final class MusicLocalFragment extends BaseMusicFragment
    implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, AudioListView {

  /**
   * Full unfiltered list from the last showAudioList; the adapter may be showing a filtered subset
   * of it.
   */
  private List<DBTemplateAudioInfo> allMusic = new ArrayList<>();
  private TemplateAudioListPresenter presenter;
  /**
   * onResume starts a load while this is false. A search sets it true, and closing the search
   * resets it to false.
   */
  private boolean loaded = false;

  /**
   * Packs the category and two fixed int extras into the arguments, which survive fragment
   * recreation.
   */
  public static MusicLocalFragment newInstance(TemplateAudioCategory category) {
    MusicLocalFragment fragment = new MusicLocalFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_intent_music_category_info", category);
    bundle.putInt("extra_int_type", 1);
    bundle.putInt("extra_int_fragment_type", 3);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutRes() {
    return R.layout.xiaoying_music_local_list_fragment;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // lifecycleHelper holds the subscriptions passed to setDisposable; disposing it cancels them.
    if (lifecycleHelper != null) {
      lifecycleHelper.dispose();
    }
  }

  @Override public void initRecyclerView() {
    super.initRecyclerView();
    // The adapter starts empty; showAudioList fills it.
    adapter = new MusicAdapter(new ArrayList<DBTemplateAudioInfo>(), this, 3);
    // Load more is turned on, but onLoadMoreRequested does nothing and updateList ends it at once
    // with loadMoreEnd.
    adapter.setOnLoadMoreListener(this, null);
    adapter.setEnableLoadMore(true);
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.setPreLoadNumber(50);
    adapter.setHeaderAndEmpty(true);
    adapter.bindToRecyclerView(recyclerView);
    KeyboardHelper.searchText = "";
    // onResume hands this presenter to the load chain, so it must be attached and given a context
    // first.
    presenter = new TemplateAudioListPresenter();
    presenter.attachView(this);
    presenter.context = getContext();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MusicSearchTextEvent event) {
    // The filter reads allMusic, not the adapter's current rows, so each keyword is matched
    // against the full list. An empty keyword brings back the full list.
    if (event != null && adapter != null && adapter.getData() != null) {
      // Any search event, even one with an empty keyword, marks the list loaded, so onResume does
      // not reload over the filtered rows.
      loaded = true;
      if (TextUtils.isEmpty(event.keyword)) {
        updateList(allMusic);
      } else {
        String s = event.keyword;
        KeyboardHelper.searchText = s;
        List<DBTemplateAudioInfo> musicList = new ArrayList<>();
        for (DBTemplateAudioInfo mediaMissionModel : allMusic) {
          // Case-insensitive substring test; e.g. "lo" keeps "Slow Motion" and "Hello".
          if (mediaMissionModel.name.toUpperCase().contains(s.toUpperCase())) {
            musicList.add(mediaMissionModel);
          }
        }
        updateList(musicList);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MediaChooseEvent event) {
    // Only the first chosen item is used.
    if (event.mediaList != null && !event.mediaList.isEmpty()) {
      MediaModel mediaModel = event.mediaList.get(0);
      if (mediaModel == null) return;
      // With a range in the file, the extract screen gets its start and length; otherwise it gets
      // the path alone.
      if (getActivity() != null
          && mediaModel != null
          && mediaModel.getRangeInFile() != null) {
        ExplorerRouter.launchVideoExtractActivity(getActivity(),
            mediaModel.getFilePath(),
            mediaModel.getRangeInFile().getLeftValue(),
            mediaModel.getRangeInFile().getLength(), -1, 0);
      } else {
        ExplorerRouter.launchVideoExtractActivity(getActivity(),
            mediaModel.getFilePath(), -1);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFileChooseEvent(TextValue e) {
    if (getActivity() != null && e != null && e.text != null) {
      ExplorerRouter.launchVideoExtractActivity(getActivity(), e.text, -1);
    }
  }

  /**
   * Restores the full list when the filter left nothing or fewer rows, then clears the search text and
   * resets loaded so the next resume reloads.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MusicSearchCloseEvent event) {
    loaded = false;
    if (adapter == null) {
      return;
    }
    // A size that differs from allMusic means the rows are filtered; e.g. 3 of 40 shown causes a
    // reset, while 40 of 40 leaves the rows as they are.
    if (adapter.getData() == null || adapter.getData().size() != allMusic.size()) {
      updateList(allMusic);
    }
    KeyboardHelper.searchText = "";
    recyclerView.scrollToPosition(0);
  }

  @Override public void onResume() {
    super.onResume();
    if (!loaded) {
      // Load the local audio list on a background thread after a short delay
      TemplateAudioListPresenter presenter = this.presenter;
      // A new query runs on every resume while loaded is false, for example after search closes.
      Observable.just(Boolean.TRUE).delay(500L, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
          .map(new TemplateAudioListPresenter.AudioListQueryFunction(presenter)).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new TemplateAudioListPresenter.AudioListObserver(presenter));
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  private void updateList(List<DBTemplateAudioInfo> list) {
    if (adapter != null) {
      // loadMoreEnd after each replace marks the list as complete, since all rows arrive in one
      // load.
      adapter.setNewData(list);
      adapter.loadMoreEnd();
    }
  }

  @Override public void onLoadMoreRequested() {

  }

  @Override public void onClick(View v) {

  }

  @Override public int getSourceType() {
    return 3;
  }

  /**
   * Turns off the use button at adapter.selectedPosition when that is set (not -1) and differs
   * from position, then turns it on at position. With no player, the button at position is turned
   * off instead. A player without a playController changes nothing. isUseBtn is not read.
   */
  @Override public void selectItem(DBTemplateAudioInfo dbTemplateAudioInfo, int position,
      boolean isUseBtn) {
    if (adapter == null || dbTemplateAudioInfo == null) {
      return;
    }
    if (currentPlayer == null) {
      adapter.updateUseButton(position, false);
      return;
    }
    if (currentPlayer.playController == null) {
      return;
    }
    if (-1 != adapter.selectedPosition && position != adapter.selectedPosition) {
      adapter.updateUseButton(adapter.selectedPosition, false);
    }
    adapter.updateUseButton(position, true);
  }

  @Override public void setDisposable(Disposable disposable) {
    // The disposable is dropped when lifecycleHelper is null.
    if (lifecycleHelper != null) {
      lifecycleHelper.add(disposable);
    }
  }

  @Override public void showAudioList(List<DBTemplateAudioInfo> list) {
    if (adapter == null) {
      return;
    }
    // allMusic is replaced, not appended to, so later filters start from the newest list.
    allMusic.clear();
    allMusic.addAll(list);
    updateList(list);
    showEmptyView(4);
  }
}
