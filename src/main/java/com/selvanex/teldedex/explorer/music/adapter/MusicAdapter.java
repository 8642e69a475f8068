/*
 * Binds DBTemplateAudioInfo items to RecyclerView rows, giving the row at selectedPosition the use
 * button, an inline player layout and its highlighted state, and giving other rows download
 * buttons or download progress. convert redraws a whole row from its item, while the update*
 * methods change the views of one already bound row directly through findItemView, which shifts a
 * data index by the header count. The player layout sits in a ViewStub that is inflated lazily,
 * either while binding the selected row or by createItemInfo, and the constructor's listener
 * receives it when binding inflates it. listType picks the row layout and which branch of convert
 * runs. The MusicPlayer.Callback overrides let the player ask about child views, player visibility
 * and an extra offset.
 */
package com.selvanex.teldedex.explorer.music.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.selvanex.teldedex.ui.view.ProgressWheel;
import com.selvanex.teldedex.xyui.view.CustomRoundImageView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;

import com.selvanex.teldedex.R;
import unnamed.AudioPlayer;
import unnamed.DateFormats;
import unnamed.DimenUtils;
import unnamed.DebugLogger;
import unnamed.MusicPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class MusicAdapter extends BaseQuickAdapter<DBTemplateAudioInfo, BaseViewHolder> implements MusicPlayer.Callback {
    /**
     * Index into the data list, not an adapter position; -1 means nothing is selected, and every
     * comparison adds getHeaderLayoutCount() before matching getAdapterPosition(), so with one
     * header and selectedPosition 2 the row at adapter position 3 is the selected one.
     */
    public int selectedPosition = -1;
    /**
     * Only containsKey on an item's index is checked here, to decide whether that row's progress
     * wheel shows; the Integer values are not read in this class.
     */
    public HashMap<String, Integer> visibleItems = new HashMap<>();
    private OnPlayerInflatedListener playerInflatedListener;
    private MusicPlayer player;

    /**
     * 3 selects the alternate row layout and the play-state icon branch of convert; 2 hides every
     * download button and enables the offset in getExtraOffset.
     */
    private int listType;

    public interface OnPlayerInflatedListener {
        void onPlayerInflated(View view);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DBTemplateAudioInfo dBTemplateAudioInfo) {
        if (dBTemplateAudioInfo != null) {
            baseViewHolder.setText(R.id.music_item_title, dBTemplateAudioInfo.name);
            baseViewHolder.setText(R.id.music_item_subtitle, TextUtils.isEmpty(dBTemplateAudioInfo.author) ? this.mContext.getResources().getString(R.string.xiaoying_music_item_unknow_author_txt) : dBTemplateAudioInfo.author);
            baseViewHolder.setText(R.id.music_item_duration, DateFormats.formatDuration(dBTemplateAudioInfo.duration / 1000));
            // The use button appears only on the selected row, and only when its item is
            // downloaded or local.
            View view = baseViewHolder.getView(R.id.music_item_use_btn);
            int playStateVisibility = 8;
            int playerVisibility = 0;
            view.setVisibility((baseViewHolder.getAdapterPosition() == this.selectedPosition + getHeaderLayoutCount() && (dBTemplateAudioInfo.isDownloaded() || dBTemplateAudioInfo.isLocal())) ? 0 : 8);
            View view2 = baseViewHolder.getView(R.id.music_item_play_layout);
            // music_item_play_layout exists only after the music_item_player stub has been
            // inflated, so a null here on the selected row means the stub is still in place; it is
            // inflated once and the listener receives the new view.
            if (view2 == null && baseViewHolder.getAdapterPosition() == this.selectedPosition + getHeaderLayoutCount()) {
                view2 = ((ViewStub) baseViewHolder.getView(R.id.music_item_player)).inflate();
                OnPlayerInflatedListener onPlayerInflatedListener = this.playerInflatedListener;
                if (onPlayerInflatedListener != null) {
                    onPlayerInflatedListener.onPlayerInflated(view2);
                }
            }
            if (view2 != null) {
                // Recycled rows keep an already inflated player, so it is hidden again unless this
                // is the selected row with a downloaded or local item.
                if (baseViewHolder.getAdapterPosition() != this.selectedPosition + getHeaderLayoutCount() || (!dBTemplateAudioInfo.isDownloaded() && !dBTemplateAudioInfo.isLocal())) {
                    playerVisibility = 8;
                }
                view2.setVisibility(playerVisibility);
            }
            // These child clicks go to the adapter's item child click listener, which the caller
            // sets, not to this class.
            baseViewHolder.addOnClickListener(R.id.music_item_download_btn);
            baseViewHolder.addOnClickListener(R.id.music_item_use_btn);
            baseViewHolder.addOnClickListener(R.id.btn_delete);
            // Type 3 rows have a play-state icon instead of the cover, round image state and
            // download widgets, so binding ends here; the icon shows only for the selected
            // downloaded item and shows the pause drawable when playingType is 3.
            if (3 == this.listType) {
                ImageView imageView = (ImageView) baseViewHolder.getView(R.id.music_item_play_state);
                if (imageView != null) {
                    if (baseViewHolder.getAdapterPosition() == this.selectedPosition + getHeaderLayoutCount() && dBTemplateAudioInfo.isDownloaded()) {
                        playStateVisibility = 0;
                    }
                    imageView.setVisibility(playStateVisibility);
                    imageView.setImageResource(dBTemplateAudioInfo.playingType == 3 ? R.drawable.xiaoying_music_effect_item_pause : R.drawable.xiaoying_music_effect_item_play);
                    return;
                }
                return;
            }
            CustomRoundImageView customRoundImageView = (CustomRoundImageView) baseViewHolder.getView(R.id.music_item_round_imageview);
            DynamicLoadingImageView imageView2 = customRoundImageView.getImageView();
            imageView2.setOval(true);
            // Without a cover URL a fixed no-avatar drawable is shown; otherwise Glide loads the
            // URL cropped to a circle, showing a default drawable until it arrives.
            if (TextUtils.isEmpty(dBTemplateAudioInfo.coverUrl)) {
                imageView2.setImage(R.drawable.xiaoying_music_avatar_no_avatar_icon);
            } else {
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageView2.getContext()).load(dBTemplateAudioInfo.coverUrl).placeholder(R.drawable.xiaoying_music_avatar_def_icon)).circleCrop()).into(imageView2);
            }
            // The round image gets state 2 on the selected row when playingType is 2 or 3, state 3
            // when it is 4, and state 1 in every other case, including all unselected rows.
            if (baseViewHolder.getAdapterPosition() == this.selectedPosition + getHeaderLayoutCount() && (dBTemplateAudioInfo.playingType == 3 || dBTemplateAudioInfo.playingType == 2)) {
                customRoundImageView.setState(2);
            } else if (baseViewHolder.getAdapterPosition() == this.selectedPosition + getHeaderLayoutCount() && dBTemplateAudioInfo.playingType == 4) {
                customRoundImageView.setState(3);
            } else {
                customRoundImageView.setState(1);
            }
            // The download button is hidden for downloaded or local items and for every row when
            // listType is 2.
            baseViewHolder.getView(R.id.music_item_download_btn).setVisibility((dBTemplateAudioInfo.isDownloaded() || 2 == this.listType || dBTemplateAudioInfo.isLocal()) ? 8 : 0);
            DebugLogger.log("OpenTrimS : name = " + dBTemplateAudioInfo.name + " , isDownloaded = " + dBTemplateAudioInfo.isDownloaded + " , isDownloading = " + dBTemplateAudioInfo.isDownloading + " , index = " + dBTemplateAudioInfo.index + " , wlView is vivisble = " + this.visibleItems.containsKey(dBTemplateAudioInfo.index));
            ProgressWheel progressWheel = (ProgressWheel) baseViewHolder.getView(R.id.music_item_download_progress);
            // The wheel shows only while the item's index is in visibleItems and the download
            // button is hidden, so a finished download never shows both.
            progressWheel.setVisibility(this.visibleItems.containsKey(dBTemplateAudioInfo.index) && 8 == baseViewHolder.getView(R.id.music_item_download_btn).getVisibility() ? 0 : 8);
            progressWheel.setTag(dBTemplateAudioInfo.audioUrl);
        }
    }

    @Override
    public void setNewData(List<DBTemplateAudioInfo> list) {
        // Clears the selection before the data is swapped, so an index from the old list never
        // marks a row of the new one.
        this.selectedPosition = -1;
        super.setNewData(list);
    }

    public MusicAdapter(List<DBTemplateAudioInfo> list, OnPlayerInflatedListener onPlayerInflatedListener, int type) {
        super(3 == type ? R.layout.xiaoying_music_list_local_item : R.layout.xiaoying_music_list_item, list);
        this.playerInflatedListener = onPlayerInflatedListener;
        this.listType = type;
    }

    /**
     * Builds an AudioPlayer for data index pos and attaches that row's player layout. A stub that
     * has already been inflated has no parent, and ViewStub.inflate then throws, so the catch
     * falls back to the inflated play layout. If the row is not bound, playLayout stays null.
     */
    public final AudioPlayer createItemInfo(DBTemplateAudioInfo dBTemplateAudioInfo, int pos, int type, AudioPlayer.Callback callback) {
        View inflate;
        View findItemView = findItemView(pos, R.id.music_item_player);
        if (findItemView != null) {
            try {
                inflate = ((ViewStub) findItemView).inflate();
            } catch (Exception unused) {
                inflate = findItemView(pos, R.id.music_item_play_layout);
            }
        } else {
            inflate = null;
        }
        AudioPlayer audioPlayer = new AudioPlayer(dBTemplateAudioInfo, pos, type, callback);
        audioPlayer.playLayout = inflate;
        return audioPlayer;
    }

    /**
     * Does nothing unless a player and its mediaPlayer are both set; otherwise it sets the
     * progress to 100.
     */
    public final void fillPlayerProgress() {
        MusicPlayer musicPlayer = this.player;
        if (musicPlayer != null && musicPlayer.mediaPlayer != null) {
            musicPlayer.setProgress(100.0f);
        }
    }

    @Override
    public final boolean isPlayerVisible(RecyclerView.ViewHolder viewHolder) {
        View view = ((BaseViewHolder) viewHolder).getView(R.id.music_item_play_layout);
        return view != null && view.getVisibility() == 0;
    }

    @Override
    public final RecyclerView.ViewHolder getChildViewHolder(View view) {
        return getRecyclerView().getChildViewHolder(view);
    }

    @Override
    public final View findChildViewUnder(float x, float y) {
        return getRecyclerView().findChildViewUnder(x, y);
    }

    /**
     * Adds the header count to turn a data index into an adapter position; returns null when that
     * row is not currently bound or lacks the view.
     */
    public final View findItemView(int position, int viewId) {
        return getViewByPosition(getHeaderLayoutCount() + position, viewId);
    }

    @Override
    public final int getExtraOffset(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof BaseViewHolder) || 2 != this.listType) {
            return 0;
        }
        View view = ((BaseViewHolder) viewHolder).getView(R.id.music_item_use_btn);
        return (view == null || view.getVisibility() != 0) ? DimenUtils.dpToPx(viewHolder.itemView.getContext(), 80) : 0;
    }

    public final void updateUseButton(int pos, boolean show) {
        // Acts only when pos is within the data, its item is downloaded or local, and the row is
        // bound; with no selection the button is forced visible whatever show says.
        if (getData() != null && getData().size() - 1 >= pos && getData().get(pos) != null && (((DBTemplateAudioInfo) getItem(pos)).isDownloaded() || ((DBTemplateAudioInfo) getItem(pos)).isLocal()) && findItemView(pos, R.id.music_item_use_btn) != null) {
            int visibility = 0;
            if (-1 == this.selectedPosition) {
                findItemView(pos, R.id.music_item_use_btn).setVisibility(0);
                return;
            }
            View findItemView = findItemView(pos, R.id.music_item_use_btn);
            if (!show) {
                visibility = 8;
            }
            findItemView.setVisibility(visibility);
        }
    }

    public final void updateDownloadState(int pos, boolean showBtn, boolean showProgress) {
        // Unlike convert, this does not look at the item's download state, so the caller decides
        // both visibilities; rows that are not bound are skipped.
        if (getData() != null && getData().size() - 1 >= pos && findItemView(pos, R.id.music_item_download_btn) != null) {
            View findItemView = findItemView(pos, R.id.music_item_download_btn);
            View findItemView2 = findItemView(pos, R.id.music_item_download_progress);
            if (findItemView != null && findItemView2 != null) {
                findItemView.setVisibility(showBtn ? 0 : 8);
                findItemView2.setVisibility(showProgress ? 0 : 8);
            }
        }
    }

    public final void updateRoundImageState(int pos, boolean playing, boolean stopped) {
        int state;
        if (getData() != null && getData().size() - 1 >= pos && findItemView(pos, R.id.music_item_round_imageview) != null) {
            // The use button is shown unless stopped is true.
            updateUseButton(pos, true ^ stopped);
            CustomRoundImageView customRoundImageView = (CustomRoundImageView) findItemView(pos, R.id.music_item_round_imageview);
            // Maps the flags to round image states: playing and not stopped gives 2, neither flag
            // gives 3, and stopped gives 1 whatever playing is.
            if (playing && !stopped) {
                state = 2;
            } else if (playing || stopped) {
                customRoundImageView.setState(1);
                return;
            } else {
                state = 3;
            }
            customRoundImageView.setState(state);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
