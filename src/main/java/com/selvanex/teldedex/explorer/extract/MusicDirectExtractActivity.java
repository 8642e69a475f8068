package com.selvanex.teldedex.explorer.extract;

import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.ClickBinder;
import unnamed.R;

/**
 * Shows the audio file that ExtractMusicActivity converted from a video: its name and the folder
 * it was saved in. Done reports RESULT_OK, so the extract screen closes as well; back cancels.
 */
public class MusicDirectExtractActivity extends BaseActivity {
    TextView fileNameView;
    TextView filePathView;
    TextView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explorer_music_direct_extract_activity_layout);
        File audioFile = new File(getIntent().getStringExtra("intent_key_audio_file_path"));
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        filePathView = (TextView) findViewById(R.id.tv_file_path);
        doneButton = (TextView) findViewById(R.id.btn_done);
        fileNameView.setText(audioFile.getName());
        filePathView.setText(getString(R.string.music_extract_saved_to, audioFile.getParent()));
        ClickBinder.bind(new ClickBinder.ActionCallback() {
            @Override
            public final void onAction(Object obj) {
                setResult(RESULT_OK);
                finish();
            }
        }, doneButton);
    }
}
