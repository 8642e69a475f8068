/*
 * Lets the user pick a GIF frame rate and size for a project. On the export button it builds a
 * GifExpModel from the radio choices at that moment, then runs the VIP check with the paid-feature
 * lists from the intent. Only in the Runnable handed to that check does it set RESULT_OK and open
 * the export screen with the project address.
 */
package com.selvanex.teldedex.editor.advance;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.util.ArrayList;

import unnamed.ExportLauncher;
import unnamed.R;
import unnamed.VipExportChecker;

/**
 * The GIF page of an export: the frame rate and size of the GIF are chosen here, then (after the
 * VIP check of the project's paid features) the export screen makes it.
 */
public class AdvanceEditorGif extends AppCompatActivity {
    /**
     * Target lengths in pixels of the shorter side for the small, medium and large choices.
     */
    private static final int[] SHORT_SIDES = {240, 360, 480};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_act_advance_gif);
        // Each of these extras is null when absent; a missing project falls back to a 1280x720
        // size in buildGifModel.
        final DataItemProject project = (DataItemProject) getIntent().getSerializableExtra("bundle_key_prjdata");
        final String prjUrl = getIntent().getStringExtra("new_editor_prj_url");
        final ArrayList<Integer> vipFuncs = getIntent().getIntegerArrayListExtra("vip_funcs");
        final ArrayList<String> vipTtids = getIntent().getStringArrayListExtra("vip_ttid");
        findViewById(R.id.gif_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GifExpModel gif = buildGifModel(project);
                VipExportChecker.checkAndExport(AdvanceEditorGif.this, vipFuncs, vipTtids, new Runnable() {
                    @Override
                    public void run() {
                        ExportActIntentModel model = new ExportActIntentModel();
                        model.prjUrl = prjUrl;
                        // The result is set before the export screen opens, so the caller receives
                        // RESULT_OK once export starts.
                        setResult(RESULT_OK);
                        ExportLauncher.gotoExport(AdvanceEditorGif.this, model, 0, gif);
                    }
                }, null);
            }
        });
    }

    /** The chosen frame rate; the project's size scaled so its short side is the chosen one (even numbers). */
    private GifExpModel buildGifModel(DataItemProject project) {
        GifExpModel gif = new GifExpModel();
        int fpsId = ((RadioGroup) findViewById(R.id.gif_fps_group)).getCheckedRadioButtonId();
        // Any checked id other than the 5 or 15 fps buttons, including none checked (-1), gives 10
        // fps.
        gif.expFps = fpsId == R.id.gif_fps_5 ? 5 : fpsId == R.id.gif_fps_15 ? 15 : 10;
        int sizeId = ((RadioGroup) findViewById(R.id.gif_size_group)).getCheckedRadioButtonId();
        // Anything other than small or large, including no choice, picks the middle entry, 360.
        int shortSide = SHORT_SIDES[sizeId == R.id.gif_size_small ? 0 : sizeId == R.id.gif_size_large ? 2 : 1];
        int width = project != null && project.streamWidth > 0 ? project.streamWidth : 1280;
        int height = project != null && project.streamHeight > 0 ? project.streamHeight : 720;
        // A source whose short side is below the target is scaled up. Example: 1920x1080 with 480
        // chosen gives scale 480/1080 ≈ 0.444.
        float scale = shortSide / (float) Math.min(width, height);
        // Halving before rounding and doubling after makes both sides even: 1920 × 0.444 / 2 ≈
        // 426.7 rounds to 427, giving 854, and 1080 gives 480, so the GIF is 854x480.
        gif.expSize = new VeMSize(Math.round(width * scale / 2f) * 2, Math.round(height * scale / 2f) * 2);
        return gif;
    }
}
