/*
 * Edits the transition at one clip boundary and previews it. The project field must be set first,
 * and then prepare must run: it finds the clips on both sides of the boundary, reads the current
 * path, limits playback to the transition's range and registers a player observer.
 * changeTransition or selectTransition then send a CrossTransitionUpdate, and
 * TransitionEventListener updates appliedPath, cfgIndex and range from the result.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerObserver;
import com.selvanex.mobile.engine.project.player.core.model.PlayerAction;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.template.TemplateUtils;
import com.selvanex.mobile.engine.utils.RangeUtils;

import java.util.Iterator;
import java.util.List;

final class TransitionController {
  ProjectHandle project;
  private List<ClipModelV2> clips;
  private int clipIndex;
  /**
   * Trim lengths of the clips on either side of the boundary. changeTransition refuses a
   * transition with a positive duration when either length is below 200.
   */
  private int startTrimLength;
  private int endTrimLength;
  private int configIndex = 0;
  /**
   * True only for the THEME_END boundary, where the path is read from the theme end clip rather
   * than from the clip before the boundary.
   */
  private boolean isLast = false;
  public String transitionPath = "";
  public String appliedPath = "";
  VeRange range = new VeRange();
  boolean seekPending = false;
  /**
   * Id of the clip the transition belongs to, or THEME_START; for THEME_END, prepare replaces it
   * with the last clip's id.
   */
  String currentUniqueId;
  TransitionApplyCallback callback;
  int cfgIndex = 0;
  /**
   * Added to the engine info in prepare and removed by removeTag; the timestamp makes it differ
   * between instances created at different times.
   */
  String tag = "Trans_" + System.currentTimeMillis();

  final boolean prepare(String themeId) {
    this.currentUniqueId = themeId;
    TimelineHandle storyboard = this.project.getTimeline();
    this.clips = storyboard.getClipList();
    this.clipIndex = 0;
    this.isLast = false;
    ClipModelV2 preClip = null;
    ClipModelV2 current = null;
    // THEME_START pairs the theme start clip with the first clip, or with the theme end clip when
    // the timeline has no clips.
    if (this.currentUniqueId.equals("THEME_START")) {
      preClip = this.project.getEffectHandle().getThemeClips().getStartClip();
      if (this.clips.size() > 0) {
        current = this.clips.get(0);
      } else {
        current = this.project.getEffectHandle().getThemeClips().getEndClip();
      }
    } else if (this.currentUniqueId.equals("THEME_END")) {
      // THEME_END needs at least one clip on the timeline, because the last clip becomes the clip
      // before the boundary.
      preClip = this.clips.get(this.clips.size() - 1);
      current = this.project.getEffectHandle().getThemeClips().getEndClip();
      this.currentUniqueId = preClip.getUniqueId();
      this.clipIndex = storyboard.getClipIndex(this.currentUniqueId);
      this.isLast = true;
    } else {
      this.clipIndex = storyboard.getClipIndex(themeId);
      // The walk stops one element after the match. If nothing follows the match, the loop ends
      // with current set to null, and the check below puts the theme end clip in its place.
      Iterator<ClipModelV2> iterator = this.clips.iterator();
      // the clip following the matched one becomes the current clip
      boolean nextCurrent = false;
      while (true) {
        if (!iterator.hasNext()) {
          current = null;
          break;
        }
        current = iterator.next();
        if (nextCurrent) {
          break;
        }
        if (current.getUniqueId().equals(themeId)) {
          this.cfgIndex = current.getCrossInfo().cfgIndex;
          preClip = current;
          nextCurrent = true;
        }
      }

      if (preClip != null && current == null) {
        current = this.project.getEffectHandle().getThemeClips().getEndClip();
      }
    }

    // Both sides must exist. Otherwise, e.g. for an id with no match, the method shows a tip and
    // returns false without touching playback.
    if (preClip != null && current != null) {
      this.startTrimLength = preClip.getClipTrimLength();
      this.endTrimLength = current.getClipTrimLength();
      String path = "";
      if (this.isLast) {
        // A stored path counts only if it is non-empty and its duration is nonzero; otherwise the
        // default transition asset below is used.
        if (!TextUtils.isEmpty(current.getCrossInfo().crossPath) && current.getCrossInfo().duration != 0) {
          path = current.getCrossInfo().crossPath;
          this.cfgIndex = current.getCrossInfo().cfgIndex;
          this.configIndex = current.getCrossInfo().cfgIndex;
        }
      } else if (!TextUtils.isEmpty(preClip.getCrossInfo().crossPath) && preClip.getCrossInfo().duration != 0) {
        path = preClip.getCrossInfo().crossPath;
        this.cfgIndex = preClip.getCrossInfo().cfgIndex;
        this.configIndex = preClip.getCrossInfo().cfgIndex;
      }

      if (TextUtils.isEmpty(path)) {
        path = "assets_android://teldedex/transition/0300000000000000.xyt";
      }

      this.appliedPath = path;
      this.transitionPath = path;
      if (this.callback != null) {
        this.callback.onPath(path);
      }

      this.range = RangeUtils.getTransitionRange(this.project.getStoryboard(), this.currentUniqueId, this.clipIndex);
      // Plays only the transition's range, from its start.
      this.project.getResourceHandle().getPlayerControl().setPlayRange(this.range.getmPosition(), this.range.getmTimeLength());
      this.project.getResourceHandle().getPlayerControl().seekTo(this.range.getmPosition(), PlayerAction.TRANS_SEEK_PLAY);

      this.project.getResourceHandle().getPlayerObservers().register(this.playbackListener);
      this.project.getEngineInfo().addTag(this.tag);
      return true;
    } else {
      ToastUtils.show(AppHolder.getInstance().getApplicationContext(), R.string.xiaoying_str_ve_transition_only_one_tip, 0);
      return false;
    }
  }

  TransitionController(TransitionApplyCallback callback) {
    this.callback = callback;
  }

  final void removeTag() {
    if (this.project != null) {
      this.project.getEngineInfo().removeTag(this.tag);
    }
  }

  /**
   * customFlag true sends the update at once with the current cfgIndex and skips the length and
   * repeat checks; false runs those checks first.
   */
  final boolean changeTransition(String crossPath, boolean customFlag) {
    if (this.project == null) {
      return false;
    } else {
      TimelineHandle storyboard = this.project.getTimeline();
      int duration = TemplateUtils.getDuration(crossPath);
      if (customFlag) {
        this.project.execute(new CrossTransitionUpdate(this.currentUniqueId, new CrossInfo(crossPath, duration, this.cfgIndex), null, true));
      } else {
        // Example: a transition with duration 500 is refused when the clip before the boundary has
        // a trim length of 150, since 150 is below 200.
        if (duration > 0 && (this.startTrimLength < 200 || this.endTrimLength < 200)) {
          ToastUtils.show(AppHolder.getInstance().getApplicationContext(), R.string.xiaoying_str_ve_msg_duration_not_long_enough, 0);
          return false;
        }

        int configCount = TemplateUtils.getConfigCount(crossPath);
        // Reapplying the same single-config path does nothing, while a multi-config path moves on
        // to its next configuration.
        if (this.appliedPath.equals(crossPath) && configCount <= 1) {
          return false;
        }

        if (configCount > 1) {
          // Cycles through configurations: with 3 configs, cfgIndex 0 becomes 1, 1 becomes 2, and
          // 2 wraps to 0.
          this.cfgIndex = this.cfgIndex >= configCount - 1 ? 0 : this.cfgIndex + 1;
        } else {
          this.cfgIndex = 0;
        }

        ClipModelV2 preClip;
        if (this.currentUniqueId.equals("THEME_START")) {
          preClip = this.project.getEffectHandle().getThemeClips().getStartClip();
        } else {
          preClip = storyboard.getClip(this.currentUniqueId);
        }

        CrossInfo crossInfo = null;
        if (this.isLast) {
          preClip = this.project.getEffectHandle().getThemeClips().getEndClip();
          crossInfo = preClip.getCrossInfo();
        } else if (preClip != null) {
          crossInfo = preClip.getCrossInfo();
        }

        // Calls onCancel before running the update; this branch needs a non-null callback.
        this.callback.onCancel();
        this.project.execute(new CrossTransitionUpdate(this.currentUniqueId, new CrossInfo(crossPath, duration, this.cfgIndex), crossInfo, false));
      }

      this.appliedPath = crossPath;
      return true;
    }
  }

  final boolean selectTransition(String transitionPath) {
    return !TextUtils.isEmpty(transitionPath) && FileUtils.isExistingFile(transitionPath) ? this.changeTransition(transitionPath, false) : false;
  }

  ProjectStateListener engineListener = new TransitionEventListener(this);
  PlayerObserver playbackListener = new PlayerObserver() {
    @Override
    public final void onPlayerReady(int stage, PlayerAction status) {
    }

    @Override
    public final void onPlayerPause(int stage, PlayerAction status) {
    }

    @Override
    public final void onPlayerStop(int stage, PlayerAction status) {
    }

    @Override
    public final void onPlayerPlaying(int stage, PlayerAction status) {
      if (!TextUtils.isEmpty(TransitionController.this.appliedPath) && !TransitionController.this.appliedPath.equals("assets_android://teldedex/transition/0300000000000000.xyt")) {
        TransitionController.this.seekPending = true;
      }

      // After each call seekPending is true unless a seek has just run. So once playback reaches
      // the range limit, the preview jumps back to the range start and loops.
      if (TransitionController.this.seekPending && stage >= TransitionController.this.range.getLimitValue() && stage > 0) {
        TransitionController.this.seekPending = false;
        TransitionController.this.project.getResourceHandle().getPlayerControl().seekTo(TransitionController.this.range.getmPosition(), PlayerAction.TRANS_SEEK_PLAY, true);
      } else {
        TransitionController.this.seekPending = true;
      }

    }
  };
}
