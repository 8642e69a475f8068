/*
 * Background-music panel that shows the current track name and forwards user actions to a
 * MusicEditCallback. One click listener sends each tap to its action: the hide area, the track
 * name (opens a music picker fragment in the host activity), reset and delete. A track chosen in
 * the picker closes the picker, puts the volume back to 100, shows the title and reports its path,
 * start and duration. The picker only opens when a listener is set, and its host activity is cast
 * to FragmentActivity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.editor.effects.music.EditorVolumeSetView;
import com.selvanex.teldedex.router.explorer.MusicDataItem;

import java.util.HashMap;

public final class ThemeMusicView extends RelativeLayout {
    public MusicEditCallback listener;
    public boolean enabled = true;
    RelativeLayout hideLayout;
    public EditorVolumeSetView volumeView;
    public TextView bgmNameText;
    LinearLayout musicEditLayout;
    ImageView resetButton;
    ImageView deleteButton;
    /**
     * resetMusic shows this value as the track name; no code in this class assigns it.
     */
    public String bgmPath;
    RelativeLayout bottomLayout;
    /**
     * Non-null only while a picker opened by this panel is attached; closeMusicPicker sets it back
     * to null.
     */
    private MusicSelectFragment2 musicFragment;

    public ThemeMusicView(Context context) {
        super(context, null, 0);
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.funny_theme_music_view_layout, this, true);
        this.bottomLayout = v.findViewById(R.id.rlThemeMusicEditor);
        this.hideLayout = v.findViewById(R.id.layout_2lev_hide);
        this.bgmNameText = v.findViewById(R.id.txtview_bgm_name);
        this.musicEditLayout = v.findViewById(R.id.llMusicEdit);
        this.resetButton = v.findViewById(R.id.iv_reset_music);
        this.deleteButton = v.findViewById(R.id.iv_del_music);
        this.volumeView = v.findViewById(R.id.volume_view);
        // The volume starts at 100, and resetMusic and each new selection put it back to 100.
        this.volumeView.setVolume(100);
        this.volumeView.setVolumeSetListener(new EditorVolumeSetView.VolumeSetListener() {
            @Override
            public final void onVolumeSet(int volume) {
                if (listener != null) {
                    listener.onVolumeChanged(volume);
                }
            }
        });
        ThemeMusicClickListener listener = new ThemeMusicClickListener();
        this.hideLayout.setOnClickListener(listener);
        this.bgmNameText.setOnClickListener(listener);
        this.resetButton.setOnClickListener(listener);
        this.deleteButton.setOnClickListener(listener);
    }

    public final void setBgmName(String bgmName) {
        // A null or empty name hides the edit buttons and the volume control and shows the
        // no-music tip; delete uses this by passing null.
        if (TextUtils.isEmpty(bgmName)) {
            this.musicEditLayout.setVisibility(View.GONE);
            this.volumeView.setVisibility(View.GONE);
            this.bgmNameText.setText(R.string.xiaoying_str_ve_no_bgm_title_tip);
        } else {
            this.musicEditLayout.setVisibility(View.VISIBLE);
            this.volumeView.setVisibility(View.VISIBLE);
            this.bgmNameText.setText(bgmName);
        }
    }

    /**
     * Notifies the listener first, then restores the volume and shows bgmPath; an empty bgmPath
     * leaves the panel in the no-music state.
     */
    public final void resetMusic() {
        if (this.listener != null) {
            this.listener.onReset();
        }
        this.volumeView.setVolume(100);
        setBgmName(this.bgmPath);
    }

    public final boolean closeMusicPicker() {
        // Returns false without doing anything when no picker is open or no listener is set.
        // Otherwise it removes the picker with a slide-out animation and detaches its callback, so
        // no later selection reaches this panel.
        if (this.musicFragment == null || this.listener == null) return false;
        ((androidx.fragment.app.FragmentActivity) this.listener.getHostActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom).remove(this.musicFragment).commit();
        this.musicFragment.selectListener = null;
        this.musicFragment = null;
        return true;
    }

    final class ThemeMusicClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            if (v.equals(hideLayout)) {
                if (listener != null) {
                    listener.onHide();
                }
            } else if (v.equals(bgmNameText)) {
                if (listener == null) return;
                // The first tap creates the picker through the router and adds it to
                // music_container. Later taps, while that instance still exists, only call show on
                // it.
                if (musicFragment == null) {
                    musicFragment = (MusicSelectFragment2) ARouter.getInstance().build("/Explorer/MusicNew").navigation();
                    musicFragment.selectListener = new MusicSelectCallback() {
                        @Override
                        public final void onReset() {
                        }

                        @Override
                        public final void onMusicSelected(MusicDataItem item) {
                            // A selection with no file path is ignored, and the picker stays open.
                            if (item != null && !TextUtils.isEmpty(item.filePath)) {
                                closeMusicPicker();
                                if (listener != null) {
                                    volumeView.setVolume(100);
                                    setBgmName(item.title);
                                    // The duration is stop minus start: a selection from 2000 to
                                    // 17000 reports a start of 2000 and a duration of 15000.
                                    listener.onMusicSelected(item.filePath, item.startTimeStamp, item.stopTimeStamp - item.startTimeStamp);
                                }
                            }
                        }
                    };
                    ((androidx.fragment.app.FragmentActivity) listener.getHostActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom).add(R.id.music_container, musicFragment).commit();
                    return;
                }
                ((androidx.fragment.app.FragmentActivity) listener.getHostActivity()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom).show(musicFragment).commit();
            } else if (v.equals(resetButton)) {
                resetMusic();
                getContext();
                HashMap<String, String> map = new HashMap();
            } else {
                if (!v.equals(deleteButton)) return;
                if (listener != null) {
                    listener.onDelete();
                }
                // The panel switches to the no-music state even when no listener is set.
                setBgmName(null);
                getContext();
                HashMap<String, String> map = new HashMap();
            }
        }
    }
}
