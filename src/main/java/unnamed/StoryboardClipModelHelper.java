/*
 * Builds and maintains a ClipModelList that mirrors a storyboard's clips, each model filled by
 * ClipModelMapper from the clip at its index. fillClipModels appends only the missing tail.
 * updateCoverTransition and syncCoverTransition keep the transition of the clip before a trailing
 * cover clip in step.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QTransition;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.mobile.engine.tools.MediaListAdapter;
import com.selvanex.mobile.engine.model.ClipModel;

public final class StoryboardClipModelHelper {
  public static ClipModel createClipModel(QClip clip, int position) {
    if (clip == null) {
      return null;
    }
    ClipModel clipModel = new ClipModel();
    clipModel.setmClipIndex(position);
    ClipModelMapper.fillModelFromClip(clip, clipModel);
    return clipModel;
  }

  public static void refreshClipModel(QStoryboard storyboard, int position, ClipModel clipModel) {
    if (clipModel == null) {
      return;
    }
    // The index is updated even when no clip exists at that position; the rest of the model is
    // then left unchanged.
    clipModel.setmClipIndex(position);
    QClip clip = MediaListAdapter.getClip(storyboard, position);
    if (clip == null) {
      return;
    }
    ClipModelMapper.fillModelFromClip(clip, clipModel);
  }

  /**
   * Appends models for the storyboard clips that are not yet in the list.
   */
  public static void fillClipModels(QStoryboard storyboard, ClipModelList models, Context context) throws IllegalStateException {
    if (models == null) {
      return;
    }
    if (storyboard == null) {
      return;
    }
    if (context == null) {
      return;
    }
    // prepare() runs before the count checks, so it happens even when nothing is appended.
    models.prepare();
    int mediaCount = MediaListAdapter.getClipCount(storyboard);
    if (mediaCount == 0) {
      return;
    }
    int size = models.getCount();
    if (size >= mediaCount) {
      return;
    }
    // Only the tail is built: e.g. 3 models and 5 clips create models 3 and 4, and existing models
    // are not refreshed; null clips are skipped.
    for (int i = size; i < mediaCount; i++) {
      QClip clip = MediaListAdapter.getClip(storyboard, i);
      ClipModel clipModel = createClipModel(clip, i);
      if (clipModel != null) {
        models.addClip(clipModel);
      }
    }
    models.notifyDataChanged();
    updateCoverTransition(models);
  }

  /**
   * Copies the transition duration of a trailing cover clip to the clip before it.
   */
  public static void updateCoverTransition(ClipModelList models) {
    // models must be non-null; only a positive duration is copied, onto a non-cover model: [A, B,
    // cover(500)] sets B to 500.
    int modelCount = models.getCount();
    ClipModel lastModel = models.getClip(modelCount - 1);
    if (lastModel == null) {
      return;
    }
    if (lastModel.isCover()) {
      int mTransDuration = lastModel.getmTransDuration();
      if (mTransDuration > 0) {
        lastModel = models.getClip(modelCount - 2);
        if (lastModel == null) {
          return;
        }
        if (!lastModel.isCover()) {
          lastModel.setmTransDuration(mTransDuration);
        }
      }
    }
  }

  /**
   * Copies the storyboard's transition, or 0 if none, from clip clipCount - 2 to the model at that
   * index (4 clips gives index 2); it gives up when counts differ by more than one or there are at
   * most two clips.
   */
  public static void syncCoverTransition(ClipModelList models, QStoryboard storyboard) {
    if (models == null) {
      return;
    }
    if (storyboard == null) {
      return;
    }
    int clipCount = MediaListAdapter.getClipCount(storyboard);
    int modelCount = models.getCount();
    if (Math.abs(clipCount - modelCount) > 1) {
      return;
    }
    ClipModel lastModel = models.getClip(modelCount - 1);
    if (lastModel == null) {
      return;
    }
    if (lastModel.isCover()) {
      if (clipCount <= 2) {
        return;
      }
      QClip clip = MediaListAdapter.getClip(storyboard, clipCount - 2);
      if (clip == null) {
        return;
      }
      QTransition transition = (QTransition)clip.getProperty(12294);
      int duration = 0;
      if (transition != null) {
        duration = transition.getDuration();
      }
      ClipModel model = models.getClip(clipCount - 2);
      if (model != null) {
        model.setmTransDuration(duration);
      }
    }
  }
}
