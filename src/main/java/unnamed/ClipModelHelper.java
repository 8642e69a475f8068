package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;

import com.selvanex.mobile.engine.assets.AssetsDirManager;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.utils.FileTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for converting trimmed clip data models to engine ClipModelV2
 * and filling missing clips during template restore.
 */
public final class ClipModelHelper {

    /**
     * Convert a list of trimmed clip data models to engine clip models.
     * <p>
     * For each data model, creates a ClipModelV2 and sets file path/video/rotation/crop
     * and the source and trim ranges. The project's current clip background parameters
     * (if present) are applied to each new clip with the color-effect flag cleared.
     *
     * @param dataList    source data models
     * @param projectHandle used to retrieve the current clip background parameters
     * @return list of converted clip models
     */
    public static List<ClipModelV2> toClipModels(List<TrimedClipItemDataModel> dataList,
                                                 ProjectHandle projectHandle) {
        // Returns an empty list for an empty input; a null input list throws.
        List<ClipModelV2> result = new ArrayList<>();
        for (TrimedClipItemDataModel model : dataList) {
            ClipModelV2 clip = new ClipModelV2();
            clip.setClipFilePath(model.mRawFilePath);
            clip.setVideo(!model.isImage);
            clip.setRotateAngle(model.mRotate);
            // Assigns the same crop rectangle object, so the data model and the clip share it.
            clip.cropRect = model.cropRect == null ? null : new android.graphics.RectF(model.cropRect);
            // A trim range, when present, sets the source window; otherwise mVeRangeInRawVideo
            // must be non-null.
            if (model.mTrimVeRange != null) {
                clip.setSrcStart(model.mTrimVeRange.getmPosition());
                clip.setSrcLength(model.mTrimVeRange.getmTimeLength());
            } else {
                clip.setSrcStart(model.mVeRangeInRawVideo.getmPosition());
                clip.setSrcLength(model.mVeRangeInRawVideo.getmTimeLength());
            }
            // The trim window always spans the full raw length from 0, even when the source window
            // came from the trim range.
            clip.setClipTrimStart(0);
            clip.setClipTrimLength(model.mVeRangeInRawVideo.getmTimeLength());

            // Read on every iteration. The array must have at least eight entries, because indices
            // 5 to 7 are written directly.
            EffectPropData[] effects = projectHandle.getTimeline().getClipBgParamData();
            if (effects != null) {
                // Override three background parameters with fixed defaults
                effects[5].mValue = 50;
                effects[6].mValue = 50;
                effects[7].mValue = 0;
                // The color-effect flag is cleared only when background parameters exist;
                // otherwise the clip keeps its default.
                clip.setColorEffect(false);
                clip.setClipBgParamData(effects);
            }
            result.add(clip);
        }
        return result;
    }

    /**
     * Unlike toClipModels, this copies the ID and the crop range, and applies no background
     * parameters.
     */
    private static ClipModelV2 toClipModel(TrimedClipItemDataModel data) {
        ClipModelV2 clip = new ClipModelV2();
        clip.setClipFilePath(data.mRawFilePath);
        clip.setVideo(!data.isImage);
        clip.setRotateAngle(data.mRotate);
        clip.cropRect = data.cropRect == null ? null : new android.graphics.RectF(data.cropRect);
        // An empty or null ID leaves the clip's own default unique ID in place.
        if (!TextUtils.isEmpty(data.mId)) {
            clip.setUniqueId(data.mId);
        }
        if (data.mTrimVeRange != null) {
            clip.setSrcStart(data.mTrimVeRange.getmPosition());
            clip.setSrcLength(data.mTrimVeRange.getmTimeLength());
        } else {
            clip.setSrcStart(data.mVeRangeInRawVideo.getmPosition());
            clip.setSrcLength(data.mVeRangeInRawVideo.getmTimeLength());
        }
        // A crop range sets the trim window; without one the whole raw length is used from 0.
        if (data.mCropRange != null) {
            clip.setClipTrimStart(data.mCropRange.getmPosition());
            clip.setClipTrimLength(data.mCropRange.getmTimeLength());
        } else {
            clip.setClipTrimStart(0);
            clip.setClipTrimLength(data.mVeRangeInRawVideo.getmTimeLength());
        }
        return clip;
    }

    /**
     * Find a substitute clip for a missing one. Scans the valid clips starting at
     * {@code restoreIndex} (wrapping around) and returns the first image clip, or the
     * first clip whose length is at least a quarter of the missing clip's duration.
     *
     * @return the replacement data model, or {@code null} if none qualifies
     */
    private static TrimedClipItemDataModel findReplacementClip(List<TrimedClipItemDataModel> validClips,
                                                               int restoreIndex,
                                                               SpeedInfoSource speedSource,
                                                               TrimedClipItemDataModel missingModel) {
        TrimedClipItemDataModel effectModel = null;
        int totalClip = validClips.size();
        if (totalClip == 0) {
            return null;
        }
        // The start position wraps, so successive missing slots begin at different valid clips.
        // For example, restoreIndex 4 with 3 valid clips starts at index 1.
        int index = restoreIndex % totalClip;
        final int count = index;
        // Visits each valid clip exactly once, wrapping past the end. For example, start 1 with
        // size 3 visits 1, 2, 0.
        while (index < count + totalClip) {
            effectModel = validClips.get(index % totalClip);
            // Image clips are accepted whatever their length.
            if (FileTypeUtils.IsImageFileType(FileTypeUtils.GetFileMediaType(effectModel.mRawFilePath))) {
                break;
            }
            // The cast truncates the missing slot's duration to int. The value is the same on
            // every pass.
            int minLength = (int) speedSource.getDurationById(missingModel.mId);
            if (effectModel.mTrimVeRange != null) {
                // Accepts a clip at least a quarter of the needed duration. For example, 10000
                // needs a length of 2500 or more.
                if (effectModel.mTrimVeRange.getmTimeLength() * 4 >= minLength) {
                    break;
                }
            } else if (effectModel.mVeRangeInRawVideo.getmTimeLength() * 4 >= minLength) {
                break;
            }
            index++;
            // Reset so that a scan finding no match returns null.
            effectModel = null;
        }
        return effectModel;
    }

    /**
     * Read the clip ranges carried by the intent, fill missing (empty-path) slots
     * with substitutes derived from valid slots, then convert everything to engine
     * clip models.
     *
     * @return converted clip models, or {@code null} if the intent carries no data
     */
    public static List<ClipModelV2> restoreClipsFromIntent(Intent intent,
                                                           SpeedInfoSource speedSource) {
        List<ClipModelV2> copyList = null;
        // A null intent or missing extras yields null, not an empty list.
        if (intent != null && intent.getExtras() != null) {
            List<TrimedClipItemDataModel> list = intent.getParcelableArrayListExtra("intent_back_range_list_key");
            // An absent or empty list also returns null.
            if (list == null || list.isEmpty()) {
                return copyList;
            }
            // Mutates the parcelled list in place and shows a toast when any slot was missing.
            if (fillMissingClips(list, speedSource)) {
                Context context = AppContextProvider.getInstance().getApplicationContext();
                ToastUtils.show(context, context.getString(R.string.xiaoying_template_auto_fill));
            }
            copyList = new ArrayList<>();
            for (TrimedClipItemDataModel data : list) {
                ClipModelV2 clip = toClipModel(data);
                // Image clips ignore their stored ranges. Both the source and trim windows become
                // 0 to the duration for the clip's ID.
                if (FileTypeUtils.IsImageFileType(FileTypeUtils.GetFileMediaType(clip.getClipFilePath()))) {
                    clip.setClipTrimStart(0);
                    clip.setClipTrimLength((int) speedSource.getDurationById(clip.getUniqueId()));
                    clip.setSrcStart(0);
                    clip.setSrcLength((int) speedSource.getDurationById(clip.getUniqueId()));
                }
                copyList.add(clip);
            }
        }
        return copyList;
    }

    /**
     * Fill missing slots with substitutes, then convert to engine clip models.
     */
    public static List<ClipModelV2> restoreClips(List<TrimedClipItemDataModel> list,
                                                 SpeedInfoSource speedSource) {
        // Unlike restoreClipsFromIntent, this never returns null; list must be non-null and is
        // modified in place.
        List<ClipModelV2> copyList = new ArrayList<>();
        if (fillMissingClips(list, speedSource)) {
            Context context = AppContextProvider.getInstance().getApplicationContext();
            ToastUtils.show(context, context.getString(R.string.xiaoying_template_auto_fill));
        }
        for (TrimedClipItemDataModel data : list) {
            ClipModelV2 clip = toClipModel(data);
            if (FileTypeUtils.IsImageFileType(FileTypeUtils.GetFileMediaType(clip.getClipFilePath()))) {
                clip.setClipTrimStart(0);
                clip.setClipTrimLength((int) speedSource.getDurationById(clip.getUniqueId()));
                clip.setSrcStart(0);
                clip.setSrcLength((int) speedSource.getDurationById(clip.getUniqueId()));
            }
            copyList.add(clip);
        }
        return copyList;
    }

    /**
     * Fill the missing (empty-path) slots among {@code list} with substitutes
     * derived from the valid slots, or with the default kit image when none
     * qualifies, preserving the original ordering.
     *
     * @return true if the list had missing slots
     */
    private static boolean fillMissingClips(List<TrimedClipItemDataModel> list,
                                            SpeedInfoSource speedSource) {
        List<TrimedClipItemDataModel> validList = new ArrayList<>();
        List<TrimedClipItemDataModel> missingList = new ArrayList<>();
        // Null entries are skipped and stay in the list unchanged.
        for (TrimedClipItemDataModel data : list) {
            if (data == null) {
                continue;
            }
            if (!TextUtils.isEmpty(data.mRawFilePath)) {
                validList.add(data);
            } else {
                missingList.add(data);
            }
        }
        boolean isAutoFill = false;
        if (missingList.size() != 0) {
            int totalClip = missingList.size();
            // restoreIndex indexes missingList and is also the scan start in validList, spreading
            // substitutes across the valid clips.
            for (int restoreIndex = 0; restoreIndex < totalClip; restoreIndex++) {
                try {
                    TrimedClipItemDataModel dataModel = findReplacementClip(
                            validList, restoreIndex, speedSource, missingList.get(restoreIndex));
                    if (dataModel != null) {
                        // Cloned so the valid entry itself is neither re-identified nor moved.
                        dataModel = (TrimedClipItemDataModel) dataModel.clone();
                    } else {
                        // Fallback: the missing entry is given the default kit image, with a range
                        // from 0 to its duration, and then cloned.
                        TrimedClipItemDataModel clip = missingList.get(restoreIndex);
                        String strDefImgFilePath = AssetsDirManager.getAssetsPath() + "engine/ini/kit_default.png";
                        clip.mRawFilePath = strDefImgFilePath;
                        clip.mVeRangeInRawVideo = new VeRange(0, (int) speedSource.getDurationById(clip.mId));
                        dataModel = (TrimedClipItemDataModel) clip.clone();
                    }
                    // The substitute takes the missing slot's ID, so later duration lookups and
                    // syncClips match that slot.
                    dataModel.setId(missingList.get(restoreIndex).mId);
                    // The index is taken before removal so the substitute goes back into the same
                    // position.
                    int index = list.indexOf(missingList.get(restoreIndex));
                    list.remove(missingList.get(restoreIndex));
                    list.add(index, dataModel);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // True whenever empty-path entries existed, whether or not each one was filled.
        if (missingList.size() > 0) {
            isAutoFill = true;
        }
        return isAutoFill;
    }

    /**
     * Copy source, ranges, rotation and crop from each clip in {@code list} to the
     * clips in {@code lsClip} with the same unique ID.
     */
    public static void syncClips(List<ClipModelV2> list,
                                 List<ClipModelV2> lsClip,
                                 SpeedInfoSource speedSource) {
        if (list == null || lsClip == null) {
            return;
        }
        for (ClipModelV2 clip : list) {
            // Clips without an ID are skipped. Entries in lsClip must be non-null, because their
            // IDs are read directly.
            if (clip == null || clip.getUniqueId() == null) {
                continue;
            }

            // Every matching clip in lsClip is updated, not just the first.
            for (ClipModelV2 clip2 : lsClip) {
                if (clip.getUniqueId().equals(clip2.getUniqueId())) {
                    clip2.setClipFilePath(clip.getClipFilePath());
                    clip2.mClipSourceFilePath = clip.mClipSourceFilePath;
                    clip2.setSrcStart(clip.getSrcStart());
                    clip2.setSrcLength(clip.getSrcLength());
                    // The kit length comes from the speed source, not from clip.
                    clip2.setKitRealLength((int) speedSource.getDurationById(clip2.getUniqueId()));
                    clip2.setClipTrimStart(clip.getClipTrimStart());
                    clip2.setClipTrimLength(clip.getClipTrimLength());
                    clip2.setRotateAngle(clip.getRotateAngle());
                    // Copied into a new RectF so the two clips do not share one rectangle.
                    clip2.cropRect = new RectF(clip.cropRect);
                }
            }
        }
    }

    /**
     * Returns true when the timeline has more than two clips, or exactly two and
     * either the normal clip is an end-clip film or the last clip is not one.
     */
    public static boolean hasEndClipFilm(ProjectHandle projectHandle) {
        List<ClipModelV2> clips = projectHandle.getTimeline().getClipList();
        // More than two clips is always true, and fewer than two is always false.
        if (clips.size() > 2) {
            return true;
        }
        if (clips.size() < 2) {
            return false;
        }
        // getNormalClip may return null; that case falls through to the last-clip check.
        ClipInfoUtil.ClipInfo info = ClipInfoUtil.getNormalClip(projectHandle);
        if (info != null && info.clip.isEndClipFilm()) {
            return true;
        }
        ClipModelV2 clip = clips.get(clips.size() - 1);
        return !clip.isEndClipFilm();
    }
}
