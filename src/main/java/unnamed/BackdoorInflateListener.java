/*
 * Wires the controls of an inflated debug panel to a KitHelper: it finds the panel's views, stores
 * them into the helper and attaches four click handlers. The export handler copies the project's
 * clip, background, audio, font and collage files into a new timestamped folder. It records each
 * source path's mapping and a list of hex ttids in a JSON file, copies the project file beside
 * them, zips the folder and passes the ttids to KitHelper.syncTtidsToVcm. The other handlers
 * toggle the panel, open the KIT board and flip the lock flag of the clip the helper currently
 * tracks. KitHelper.updateClipInfo writes to clipInfoView, which this listener is what fills in.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the helper whose project and views it drives, the activity searched for the panel's views,
 * and the board manager used by the jump button.
 */
public final class BackdoorInflateListener implements ViewStub.OnInflateListener {
    final KitHelper kitHelper;
    final Activity activity;
    final EditorBoardManager boardManager;

    public BackdoorInflateListener(KitHelper kitHelper, Activity activity, EditorBoardManager boardManager) {
        this.kitHelper = kitHelper;
        this.activity = activity;
        this.boardManager = boardManager;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        // The casts require the inflated layout to define these ids with these view types; the
        // lookups go through the activity because the inflated content has by now replaced the
        // stub in the activity's view hierarchy.
        kitHelper.backdoorRoot = (ConstraintLayout) activity.findViewById(R.id.rl_kit_backdoor_root);
        kitHelper.clipInfoView = (TextView) activity.findViewById(R.id.tv_kit_backdoor_clip_info);
        kitHelper.lockView = (TextView) activity.findViewById(R.id.tv_kit_backdoor_clip_lock);
        activity.findViewById(R.id.tv_kit_backdoor_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // If any type 50 effect exists, only the first is deleted and the export stops, so
                // the user taps again; assuming each deletion has completed, two such effects mean
                // the third tap is the first to reach the copy steps.
                List<EffectDataModel> worksMarks = kitHelper.project.getEffectHandle().getEffectList(50);
                if (worksMarks.size() > 0) {
                    //remove watermark
                    kitHelper.project.performOperation(new DeleteEffectOperation(0, worksMarks.get(0)));
                    Toast.makeText(kitHelper.activity, "has water mark,already remove,pls try again when success", Toast.LENGTH_SHORT).show();
                    return;
                }

                long temp = System.currentTimeMillis();
                // The folder is named by the current time in milliseconds, e.g. 123456 gives
                // rootPath + "kittool/123456"; nothing is inserted between rootPath and
                // "kittool/", so rootPath must already end with a separator.
                String path = AppConfig4.getInstance().rootPath + "kittool/" + String.valueOf(temp);
                FilePathUtils.createDirectory(path);
                //copy file to meta
                Map<String, String> mfiles = new HashMap<>();
                // mfiles maps each source path already copied to its "zip:" name and is the
                // duplicate check for every copy step below; mzips maps each source path met to
                // the value written to the JSON, either that copied name or "black".
                Map<String, String> mzips = new HashMap<>();
                // i counts copied clip files and j copied background images; each advances only
                // when a new file is copied, so names stay dense (clip0, clip1, ...) even when
                // clips share a source.
                int i = 0;
                int j = 0;
                for (ClipModelV2 clip : kitHelper.project.getTimeline().getClipList()) {
                    String srcPath = clip.getClipFilePath();
                    // Only locked clips have their media copied; unlocked ones are recorded
                    // without copying.
                    if (clip.getKitClipAttribute().isLock()) {
                        String dstPath;
                        // The lookup is by exact path string, so a file reached through two
                        // different path strings is copied twice, while a repeated path (from a
                        // clip or an earlier background) reuses its first copy.
                        if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                            mzips.put(srcPath, mfiles.get(srcPath));
                            Log.e("KitHelper", "copyClipFile: " + srcPath + " 已存在跳过 ");
                        } else {
                            // The copy keeps the source extension: with extension mp4, the first
                            // copied clip becomes clip0.mp4 in the folder and is recorded as
                            // "zip:clip0.mp4".
                            dstPath = "clip" + i + "." + FilePathUtils.getFileExtension(srcPath);
                            FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                            mfiles.put(srcPath, "zip:" + dstPath);
                            mzips.put(srcPath, mfiles.get(srcPath));
                            ++i;
                            Log.e("KitHelper", "copyClipFile: " + srcPath + " --> " + dstPath);
                        }
                    } else {
                        mzips.put(srcPath, "black"); //视频黑帧
                    }

                    // Background images are taken from every clip, locked or not, and share mfiles
                    // with the clip media.
                    if (!TextUtils.isEmpty(clip.getClipImgBgPath())) { //bg image
                        srcPath = clip.getClipImgBgPath();
                        if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                            mzips.put(srcPath, mfiles.get(srcPath));
                            Log.e("KitHelper", "copyBgFile: " + srcPath + " 已存在跳过 ");
                        } else {
                            String dstPath = "bg" + j + "." + FilePathUtils.getFileExtension(srcPath);
                            FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                            mfiles.put(srcPath, "zip:" + dstPath);
                            mzips.put(srcPath, mfiles.get(srcPath));
                            ++j;
                            Log.e("KitHelper", "copyBgFile: " + clip.getClipImgBgPath() + " --> " + dstPath);
                        }
                    }

                }

                // audioIndex is shared by the three loops that follow, so their files form one
                // sequence audio0, audio1, ... across all of them; a separate counter per loop
                // would give colliding names in the folder.
                int audioIndex = 0;
                // Effects flagged isApplyByTheme are neither copied nor put in mzips, so the JSON
                // has no entry for them.
                for (EffectDataModel audio : kitHelper.project.getEffectHandle().getEffectList(1)) {
                    //theme 的背景音乐不做拷贝
                    if (audio.isApplyByTheme) {
                        Log.e("KitHelper", "skipBgmByTheme: " + audio.getEffectPath());
                        continue;
                    }
                    String srcPath = audio.getEffectPath();
                    if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                        mzips.put(srcPath, mfiles.get(srcPath));
                        Log.e("KitHelper", "copyBgmFile: " + srcPath + " 已存在跳过 ");
                    } else {
                        String dstPath = "audio" + audioIndex + "." + FilePathUtils.getFileExtension(srcPath);
                        FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                        mfiles.put(srcPath, "zip:" + dstPath);
                        mzips.put(srcPath, mfiles.get(srcPath));
                        ++audioIndex;
                        Log.e("KitHelper", "copyBgmFile: " + audio.getEffectPath() + " --> " + dstPath);
                    }
                }
                // Type 11 effects follow the same copy-and-map pattern, continuing the audio
                // numbering.
                for (EffectDataModel record : kitHelper.project.getEffectHandle().getEffectList(11)) {
                    String srcPath = record.getEffectPath();
                    if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                        mzips.put(srcPath, mfiles.get(srcPath));
                        Log.e("KitHelper", "copyRecordFile: " + srcPath + " 已存在跳过 ");
                    } else {
                        String dstPath = "audio" + audioIndex + "." + FilePathUtils.getFileExtension(srcPath);
                        FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                        mfiles.put(srcPath, "zip:" + dstPath);
                        mzips.put(srcPath, mfiles.get(srcPath));
                        ++audioIndex;
                        Log.e("KitHelper", "copyRecordFile: " + record.getEffectPath() + " --> " + dstPath);
                    }
                }

                // Type 4 effects finish the audio sequence; a path already copied by an earlier
                // loop is reused.
                for (EffectDataModel audioEffect : kitHelper.project.getEffectHandle().getEffectList(4)) {
                    String srcPath = audioEffect.getEffectPath();
                    if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                        mzips.put(srcPath, mfiles.get(srcPath));
                        Log.e("KitHelper", "copyAudioEffect: " + srcPath + " 已存在跳过 ");
                    } else {
                        String dstPath = "audio" + audioIndex + "." + FilePathUtils.getFileExtension(srcPath);
                        FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                        mfiles.put(srcPath, "zip:" + dstPath);
                        mzips.put(srcPath, mfiles.get(srcPath));
                        ++audioIndex;
                        Log.e("KitHelper", "copyAudioEffect: " + audioEffect.getEffectPath() + " --> " + dstPath);
                    }
                }
                // The clip list is refreshed before the second pass over it, which collects
                // template ids rather than files.
                kitHelper.project.getTimeline().refreshClipList();
                kitHelper.project.pause();
                // xyts keeps ttids in discovery order and never removes duplicates, so a filter
                // used on three clips appears three times in the JSON and in the sync request.
                List<String> xyts = new ArrayList<>();
                //theme ttid
                long ttid = kitHelper.project.getThemeApi().getThemeData().getThemeTtid();
                // A theme ttid equal to this constant is left out; any other is added first, in
                // hex form.
                if (ttid != 72057594037927936L) {
                    xyts.add(XytManager.ttidLongToHex(ttid));
                    Log.e("KitHelper", "xyt:theme: " + XytManager.ttidLongToHex(ttid));
                }
                //trans ttid
                for (ClipModelV2 clip : kitHelper.project.getTimeline().getClipList()) {
                    // Transitions with no path, or with the one built-in asset path compared next,
                    // add nothing; others are resolved by XytManager.getXytInfo and skipped when
                    // it returns null.
                    if (clip.getCrossInfo() != null && !TextUtils.isEmpty(clip.getCrossInfo().crossPath)) {
                        if (!"assets_android://teldedex/transition/0300000000000000.xyt".equals(clip.getCrossInfo().crossPath)) {
                            XytInfo xytInfo = XytManager.getXytInfo(clip.getCrossInfo().crossPath);
                            if (xytInfo != null) {
                                xyts.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                                Log.e("KitHelper", "xyt:trans: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                            }
                        }
                    }

                    // Clip filter and fx filter paths are resolved the same way; a path getXytInfo
                    // cannot resolve adds no ttid.
                    if (clip.getFilterInfo() != null && !TextUtils.isEmpty(clip.getFilterInfo().filterPath)) {
                        XytInfo xyt = XytManager.getXytInfo(clip.getFilterInfo().filterPath);
                        if (xyt != null) {
                            xyts.add(XytManager.ttidLongToHex(xyt.getTtidLong()));
                            Log.e("KitHelper", "xyt:filter: " + XytManager.ttidLongToHex(xyt.getTtidLong()));
                        }
                    }
                    //fx filter ttid
                    if (clip.getFxFilterInfo() != null && !TextUtils.isEmpty(clip.getFxFilterInfo().filterPath)) {
                        XytInfo xyt = XytManager.getXytInfo(clip.getFxFilterInfo().filterPath);
                        if (xyt != null) {
                            xyts.add(XytManager.ttidLongToHex(xyt.getTtidLong()));
                            Log.e("KitHelper", "xyt:filterFx: " + XytManager.ttidLongToHex(xyt.getTtidLong()));
                        }
                    }
                }
                //sub
                int fontIndex = 0;
                // fontIndex numbers copied bubble fonts; each type 3 effect first adds its own
                // ttid, then copies the fonts its bubbles reference.
                for (EffectDataModel sub : kitHelper.project.getEffectHandle().getEffectList(3)) {
                    XytInfo xytInfo = XytManager.getXytInfo(sub.getEffectPath());
                    if (xytInfo != null) {
                        xyts.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                        Log.e("KitHelper", "xyt:subtitle: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                    }

                    // bubble fonts
                    try {
                        // A null anywhere along
                        // getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList throws
                        // NullPointerException, caught below, which ends this subtitle's font
                        // copying; its ttid was already added before this block.
                        if (sub.getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList.size() != 0) {
                            for (TextBubbleInfo.TextBubble bubble : sub.getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList) {
                                if (!TextUtils.isEmpty(bubble.mFontPath)) {
                                    String srcPath = bubble.mFontPath;
                                    if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                                        mzips.put(srcPath, mfiles.get(srcPath));
                                        Log.e("KitHelper", "copyFontFile: " + srcPath + " 已存在跳过 ");
                                    } else {
                                        // Fonts get their own sequence, e.g. a first font with
                                        // extension ttf becomes font0.ttf.
                                        String dstPath = "font" + fontIndex + "." + FilePathUtils.getFileExtension(srcPath);
                                        FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                                        mfiles.put(srcPath, "zip:" + dstPath);
                                        mzips.put(srcPath, mfiles.get(srcPath));
                                        ++fontIndex;
                                        Log.e("KitHelper", "copyFontFile: " + srcPath + " --> " + dstPath);
                                    }
                                }
                            }
                        }
                    } catch (NullPointerException ex) {
                        // subtitle without bubble info
                    }
                }

                //sticker
                for (EffectDataModel sticker : kitHelper.project.getEffectHandle().getEffectList(8)) {
                    // Type 8 effects contribute only a ttid; no file is copied for them.
                    XytInfo xytInfo = XytManager.getXytInfo(sticker.getEffectPath());
                    if (xytInfo != null) {
                        xyts.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                        Log.e("KitHelper", "xyt:sticker: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                    }
                }
                //sticker fx
                for (EffectDataModel stickerFx : kitHelper.project.getEffectHandle().getEffectList(6)) {
                    // Type 6 effects likewise add only their resolved ttid.
                    XytInfo xytInfo = XytManager.getXytInfo(stickerFx.getEffectPath());
                    if (xytInfo != null) {
                        xyts.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                        Log.e("KitHelper", "xyt:stickerFx: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
                    }
                }

                // k numbers copied collage files for the type 20 loop below.
                int k = 0;
                //collage
                for (EffectDataModel collage : kitHelper.project.getEffectHandle().getEffectList(20)) {
                    String srcPath = collage.getEffectPath();
                    if (!TextUtils.isEmpty(mfiles.get(srcPath))) {
                        mzips.put(srcPath, mfiles.get(srcPath));
                        Log.e("KitHelper", "copyCollageFile: " + srcPath + " 已存在跳过 ");
                    } else {
                        String dstPath = "collage" + k + "." + FilePathUtils.getFileExtension(srcPath);
                        FilePathUtils.copyFile(srcPath, path + "/" + dstPath);
                        mfiles.put(srcPath, "zip:" + dstPath);
                        mzips.put(srcPath, mfiles.get(srcPath));
                        ++k;
                        Log.e("KitHelper", "copyCollageFile: " + srcPath + " --> " + dstPath);
                    }
                }

                // The JSON takes the form {"file": {source path: "zip:name" or "black"}, "xyt":
                // [hex ttids], "version": 1}, with source paths as object keys.
                JSONObject json = new JSONObject();
                JSONObject files = new JSONObject();
                JSONArray xytArray = new JSONArray();
                try {
                    for (String file : mzips.keySet()) {
                        files.put(file, mzips.get(file));
                    }
                    for (String xyt : xyts) {
                        xytArray.put(xyt);
                    }

                    json.put("file", files);
                    json.put("xyt", xytArray);
                    json.put("version", 1);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // A JSONException here shows a toast but does not return, so the next step
                    // writes whatever json holds at that point.
                    Toast.makeText(kitHelper.activity, "export failed json error", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }

                //save json
                try {
                    // The config goes to a file named "json" with no extension; getBytes() uses
                    // the platform default charset, UTF-8 on Android. A write failure returns,
                    // skipping the project copy, the zip and the sync.
                    File jsonCfg = new File(path + "/json");
                    try (FileOutputStream fileStream = new FileOutputStream(jsonCfg)) {
                        fileStream.write(json.toString().getBytes());
                    }
                } catch (Exception ex) {
                    Toast.makeText(kitHelper.activity, "export failed json write error", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                    return;
                }

                //save prj data to meta
                FilePathUtils.copyFile(kitHelper.project.getProjectId(), path + "/" + "kit.prj");

                // The archive is created beside the folder as path + ".zip", e.g.
                // .../kittool/123456.zip; by this point the folder also holds kit.prj, copied from
                // the path getProjectId returns.
                try {
                    ZipUtils.zipFolder(path, path + ".zip");
                    Log.e("KitHelper", "zip success: " + path + ".zip");
                    Toast.makeText(kitHelper.activity, "export success", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(kitHelper.activity, "export failed", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }

                // The sync step runs even when zipping failed, since that catch does not return;
                // syncTtidsToVcm itself returns silently while the helper's enabled flag is false.
                if (!xyts.isEmpty()) {
                    try {
                        kitHelper.syncTtidsToVcm(xyts, kitHelper.activity);
                    } catch (JSONException ex) {
                        Toast.makeText(kitHelper.activity, "vcm sync failed", Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(kitHelper.activity, "sync vcm nothing  ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both branches of the conditional pick backdoorRoot; the effect is to hide the panel when
        // panelVisible is true, show it otherwise, then invert the flag, so with the initial false
        // the first tap shows it.
        activity.findViewById(R.id.v_kit_backdoor_switch)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        (kitHelper.panelVisible ? kitHelper.backdoorRoot : kitHelper.backdoorRoot).setVisibility(kitHelper.panelVisible ? View.GONE : View.VISIBLE);
                        kitHelper.panelVisible = !kitHelper.panelVisible;
                    }
                });
        activity.findViewById(R.id.tv_kit_backdoor_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the KIT board without data.
                boardManager.showBoardWithData(BoardType.KIT, null);
            }
        });
        kitHelper.lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // currentClip is null before any selection is shown and whenever updateClipInfo's
                // getClipAt returned null.
                if (kitHelper.currentClip == null) {
                    Toast.makeText(activity, "something error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new state is the inverse of clipLocked as last computed by updateClipInfo,
                // written to both the clip model and the selection bean; updateClipInfo then reads
                // it back from the model so the next tap flips it again, and the timeline redraws
                // that clip.
                kitHelper.currentClip.getKitClipAttribute().setLock(!kitHelper.clipLocked);
                kitHelper.clipSelection.locked = !kitHelper.clipLocked;
                kitHelper.updateClipInfo(kitHelper.clipSelection);
                kitHelper.timeLine.invalidateClip(kitHelper.clipSelection);
            }
        });
    }
}
