/*
 * Hosts an album-picking screen. It reads a source mode and a next action from the launching
 * Intent, titles the screen for photos or videos, and embeds a gallery fragment obtained through
 * an ARouter route. The fragment drives back navigation and reloads media on each resume while it
 * is at its root level. A result for request code 4097 that carries a clip list becomes an
 * EventBus post of the first clip's raw file path.
 */
package com.selvanex.teldedex.editor.effects.collage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.ArrayList;

import unnamed.BaseActivity;
import com.selvanex.teldedex.R;
import unnamed.ScrollHeaderFragment;
import unnamed.TextValue;
import org.greenrobot.eventbus.EventBus;
import android.view.View;

public class LocalAlbumActivity extends BaseActivity {
    ScrollHeaderFragment albumFragment;
    private int nextAction;
    private int sourceMode;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adjustNotchDevice();
        setContentView(R.layout.editor_act_local_album);
        // Without this extra the mode is 2, which selects the photo title, gallery action 6 and
        // media type 1 on resume.
        this.sourceMode = getIntent().getIntExtra("key_intent_source_mode", 2);
        int intExtra = getIntent().getIntExtra("key_intent_next_action", 0);
        this.nextAction = intExtra;
        // A next action of 0, which is also the default, is replaced: mode 2 gives 6 and any other
        // mode gives 8. Only this local value goes to the fragment, while nextAction keeps the raw
        // extra.
        if (intExtra == 0) {
            intExtra = this.sourceMode == 2 ? 6 : 8;
        }
        ((TextView) findViewById(R.id.title_name)).setText(getString(this.sourceMode == 2 ? R.string.xiaoying_str_ve_choose_photo_title : R.string.xiaoying_str_ve_choose_videos_title));
        this.albumFragment = (ScrollHeaderFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/MediaGallery/OtherAlbum").withInt("key_intent_addmode", this.sourceMode).withInt("key_gallery_action", intExtra).navigation();
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.collage_album_container, this.albumFragment).commitAllowingStateLoss();
        findViewById(R.id.video_title_left_button).setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (4097 == requestCode && intent != null && intent.getExtras() != null) {
            ArrayList clipList = intent.getExtras().getParcelableArrayList("image_list_key");
            // Only the first clip is used, and nothing is posted when the list is empty or when
            // the first entry or its path is null.
            if (clipList != null && clipList.size() > 0 && clipList.get(0) != null && ((TrimedClipItemDataModel) clipList.get(0)).mRawFilePath != null) {
                EventBus.getDefault().post(new TextValue(((TrimedClipItemDataModel) clipList.get(0)).mRawFilePath));
            }
        }
    }

    @Override
    public void onBackPressed() {
        ScrollHeaderFragment scrollHeaderFragment = this.albumFragment;
        // Back leaves the activity only at the album root, or when there is no fragment; at deeper
        // levels it steps back one level inside the fragment.
        if (scrollHeaderFragment == null || scrollHeaderFragment.isAtRootLevel()) {
            finish();
        } else {
            this.albumFragment.navigateBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScrollHeaderFragment scrollHeaderFragment = this.albumFragment;
        if (scrollHeaderFragment != null && scrollHeaderFragment.isAtRootLevel()) {
            this.albumFragment.loadMedia(this.sourceMode == 2 ? 1 : 0, false);
        }
    }

    static final class TitleBackClickListener implements View.OnClickListener {
        final LocalAlbumActivity activity;

        TitleBackClickListener(LocalAlbumActivity localAlbumActivity) {
            this.activity = localAlbumActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.finish();
        }
    }
}
