/*
 * Copies an engine clip's state into a ClipModel. It reads every clip property and effect count
 * first, then writes them through the model's setters, deriving the type, file path, transition
 * duration and displayed range along the way. StoryboardClipModelHelper uses it both to fill new
 * models and to refresh existing ones, so fields set only conditionally keep their earlier values
 * on a refresh.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.clip.QTransition;

import com.selvanex.mobile.engine.tools.storyboard.EffectUtils;
import com.selvanex.mobile.engine.tools.storyboard.SceneClipUtils;
import com.selvanex.mobile.engine.model.ClipModel;

public final class ClipModelMapper {
  public static void fillModelFromClip(QClip clip, ClipModel clipModel) {
    QRange timeRange = (QRange)clip.getProperty(12292);
    QRange sourceRange = (QRange)clip.getProperty(12318);
    QTransition transition = (QTransition)clip.getProperty(12294);
    Integer srcType = (Integer)clip.getProperty(12289);
    String reverseFolder = (String)clip.getProperty(12327);
    Boolean isReverseMode = (Boolean)clip.getProperty(12325);
    // These two Boolean properties are unboxed directly, so the clip must supply them; only the
    // missing-file flag below falls back to false when absent.
    boolean isClipReverse = ((Boolean)clip.getProperty(12326)).booleanValue();
    QEffect dubEffect = EffectUtils.getEffect(clip, 1, 0);
    int sourceDuration = clip.getRealVideoDuration();
    int effectCount = EffectUtils.getEffectCount(clip, 2);
    int textCount = EffectUtils.getEffectCount(clip, 3);
    int audioCount = EffectUtils.getEffectCount(clip, 4);
    int mvCount = EffectUtils.getEffectCount(clip, 1);
    Integer rotate = (Integer)clip.getProperty(12315);
    boolean clipReverseTrimMode = ((Boolean)clip.getProperty(12339)).booleanValue();
    Object missingObj = clip.getProperty(12320);
    boolean clipSrcFileMissing = false;
    if (missingObj != null) {
      clipSrcFileMissing = ((Boolean)missingObj).booleanValue();
    }
    clipModel.setClipSrcFileMissing(clipSrcFileMissing);
    clipModel.setmSrcType(srcType);
    clipModel.setmSourceDuration(sourceDuration);
    clipModel.setmEffectCount(effectCount);
    clipModel.setmTextCount(textCount);
    clipModel.setmDubCount(audioCount);
    clipModel.setmRotate(rotate);
    clipModel.setmClipReverseFilePath(reverseFolder);
    clipModel.setbIsReverseMode(isReverseMode);
    clipModel.setIsClipReverse(isClipReverse);
    clipModel.setClipReverseTrimMode(clipReverseTrimMode);
    boolean isSceneClip = clip instanceof QSceneClip;
    clipModel.setPIPClip(isSceneClip);
    Integer clipKind = (Integer)clip.getProperty(12313);
    // clipKind 1 or 2 gives model type 3 and skips path lookup; any other kind gives type 1.
    // clipKind is unboxed, so it must be non-null.
    if (1 == clipKind.intValue() || 2 == clipKind.intValue()) {
      clipModel.setmType(3);
    } else {
      clipModel.setmType(1);
      QMediaSource clipSource = (QMediaSource)clip.getProperty(12290);
      if (clipSource != null) {
        // A type-0 source carries its path directly; other source types get a path only for scene
        // clips, and otherwise the model's existing path is left as it was.
        if (clipSource.getSourceType() == 0) {
          Object clipFilePath = clipSource.getSource();
          if (clipFilePath != null) {
            clipModel.setmClipFilePath((String)clipFilePath);
          }
        } else if (isSceneClip) {
          String clipFilePath = SceneClipUtils.getFilePath((QSceneClip)clip);
          clipModel.setmClipFilePath(clipFilePath);
        }
      }
    }
    int transDuration;
    if (transition == null) {
      transDuration = 0;
    } else {
      transDuration = transition.getDuration();
    }
    clipModel.setmTransDuration(transDuration);
    // In reverse-trim mode the model's clip range is the source range, otherwise the time range;
    // mClipSrcRange receives the source range in both cases.
    if (!clipReverseTrimMode) {
      clipModel.setmClipRange(timeRange);
    } else {
      clipModel.setmClipRange(sourceRange);
    }
    clipModel.mClipSrcRange = sourceRange;
    QRange trimReverseRange = (QRange)clip.getProperty(12340);
    clipModel.setmClipTrimReverseRange(trimReverseRange);
    // The dubbing range comes from the first type-1 effect and is written only when both exist, so
    // a refresh never clears an earlier value.
    if (dubEffect != null) {
      QRange dunbiRange = (QRange)dubEffect.getProperty(4315);
      if (dunbiRange != null) {
        clipModel.setmClipDunbiRange(dunbiRange);
      }
    }
    clipModel.setMVClip(mvCount > 0);
  }
}
