/*
 * A picture-in-picture trim board: it shows a clip's trim timeline with reset, rotate and mirror
 * buttons, and turns taps into project operations for groupId. onBoardChanged supplies groupId and
 * onData supplies the clip, duration, original crop rect and region model. Both must arrive before
 * the buttons or timeline are used. Player progress drives the progress view as a fraction of
 * duration, and a successful range operation makes the engine listener seek the player back to 0.
 * The engine listener is added in setProject and each onActivate and removed in onDeactivate; the
 * progress listener stays registered from setProject until release.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.editorx.board.advancepip.PipTrimProgressView;
import com.selvanex.teldedex.editorx.board.advancepip.model.PipTrimModel;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.supertimeline.trim.BaseSuperTimeLineForTrim;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.PIPRegionControlModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerProgressListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.HashMap;

public final class PipTrimBoard extends EditorComponent {
    ClipBean clip;
    /**
     * The group every operation built by this board targets; it changes only when onBoardChanged
     * receives an Integer.
     */
    int groupId;
    private PIPRegionControlModel regionModel;
    /**
     * The crop rect captured when the model arrived; reset copies it back into regionModel to undo
     * rotation.
     */
    private Rect videoCropRect;
    /**
     * Set to true by the rotate and mirror buttons and not cleared anywhere in this class. After
     * one rotate tap, every later reset therefore reapplies the stored crop.
     */
    private boolean rotated;
    private boolean mirrored;
    /**
     * Field initializers run after the superclass constructor, so this.context is already set when
     * the layout is inflated here.
     */
    private View rootView = LayoutInflater.from(this.context).inflate(R.layout.editorx_layout_pip_trim, null);
    private AppCompatTextView lengthText = (AppCompatTextView) this.rootView.findViewById(R.id.tv_length);
    PipTrimProgressView progressView = (PipTrimProgressView) this.rootView.findViewById(R.id.piptrimprogress);
    private SimpleIconTextView resetButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_reset);
    private SimpleIconTextView rotateButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_rotate);
    private SimpleIconTextView mirrorButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_mirror);
    /**
     * The _h buttons get handlers identical to the vertical set; onData shows verLayout in
     * portrait and horLayout otherwise.
     */
    private SimpleIconTextView resetHButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_reset_h);
    private SimpleIconTextView rotateHButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_rotate_h);
    private SimpleIconTextView mirrorHButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_mirror_h);
    private LinearLayout horLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutHor);
    private LinearLayout verLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutVer);
    private ImageView doneButton = (ImageView) this.rootView.findViewById(R.id.iv_bar_done);
    private ImageView backButton = (ImageView) this.rootView.findViewById(R.id.ivBack);
    private BaseSuperTimeLineForTrim timeLine = (BaseSuperTimeLineForTrim) this.rootView.findViewById(R.id.timelinefortrim);
    AppCompatTextView curTimeText = (AppCompatTextView) this.rootView.findViewById(R.id.tv_curtime);
    /**
     * The clip duration from the model. It is the divisor for progress fractions and the second
     * value of every committed trim range.
     */
    int duration;
    /**
     * The progress view is visible only while playing. For example, a playing position of 1500
     * with duration 3000 sets progress 0.5.
     */
    private PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public final void onReady(int i, ResourceHandle.Event.Source source) {
            PipTrimBoard.this.progressView.setShow(false);
        }

        @Override
        public final void onPlaying(int i, ResourceHandle.Event.Source source) {
            PipTrimBoard.this.progressView.setShow(true);
            PipTrimBoard.this.progressView.setProgress((((float) i) * 1.0f) / ((float) PipTrimBoard.this.duration));
        }

        @Override
        public final void onPaused(int i, ResourceHandle.Event.Source source) {
            PipTrimBoard.this.progressView.setShow(false);
        }

        @Override
        public final void onStopped(int i, ResourceHandle.Event.Source source) {
            PipTrimBoard.this.progressView.setShow(false);
            // A stop from the player also moves the shown position; stops from other sources only
            // hide the view and keep the last position.
            if (source == ResourceHandle.Event.Source.PLAYER) {
                PipTrimBoard.this.progressView.setProgress((((float) i) * 1.0f) / ((float) PipTrimBoard.this.duration));
            }
        }
    };
    private ProjectStateListener engineListener = new ProjectStateListener() {
        @Override
        public final void onOperationDone(ClipModifyResult clipModifyResult) {
            // Only a successful ClipRangeOperate triggers the seek; rotate, mirror and reset
            // operations leave the player where it is.
            if (clipModifyResult.success() && (clipModifyResult instanceof ClipRangeOperate)) {
                PipTrimBoard.this.project.getResourceHandle().getPlayer().seekTo(0, ResourceHandle.Event.Source.TIME_LINE, true);
            }
        }
    };

    @Override
    public final void onBoardChanged(BoardType boardType, Object obj) {
        super.onBoardChanged(boardType, obj);
        // A payload that is not an Integer keeps the previous groupId.
        if (obj instanceof Integer) {
            this.groupId = ((Integer) obj).intValue();
        }
    }

    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        // Clears the effect focus and hooks both listeners for this project.
        this.project.getEffectHandle().resetFocus();
        this.project.addStateListener(this.engineListener);
        this.project.getResourceHandle().getProgressObservable().register(this.progressListener);
    }

    @Override
    public final void onData(Object obj) {
        super.onData(obj);
        // A payload that is not a PipTrimModel skips the field updates but still picks the button
        // layout and rebinds the timeline with the previous clip and duration. Done is disabled
        // for picture clips, which the trim listener also ignores.
        if (obj instanceof PipTrimModel) {
            PipTrimModel pipTrimModel = (PipTrimModel) obj;
            this.clip = pipTrimModel.getClipBean();
            this.duration = pipTrimModel.getDuration();
            this.lengthText.setText(TimelineTimeFormatter.format(this.duration));
            this.doneButton.setEnabled(this.clip.mediaType != ClipBean.ClipType2.Pic);
            this.videoCropRect = pipTrimModel.getCropRect();
            this.regionModel = pipTrimModel.getRegionControlModel();
        }
        if (this.project.getResourceHandle().isPortrait()) {
            this.verLayout.setVisibility(View.VISIBLE);
            this.horLayout.setVisibility(View.GONE);
        } else {
            this.verLayout.setVisibility(View.GONE);
            this.horLayout.setVisibility(View.VISIBLE);
        }
        this.timeLine.bindClip(this.clip, this.duration);
    }

    /** A later open of the board brings the next slot's model the same way. */
    @Override
    public final void onUpdate(Object obj) {
        onData(obj);
    }

    @Override
    public final void onDeactivate(Object obj) {
        super.onDeactivate(obj);
        this.project.removeStateListener(this.engineListener);
        // Re-enables done so that a disabled state left by a picture clip does not carry over to
        // the next activation.
        this.doneButton.setEnabled(true);
    }

    @Override
    public final View createView() {
        return this.rootView;
    }

    @Override
    public final void release() {
        super.release();
        this.project.getResourceHandle().getProgressObservable().unregister(this.progressListener);
    }

    @Override
    public final void onActivate() {
        super.onActivate();
        // Puts the layout manager into PIP edit mode each time the board becomes active.
        this.layoutManager.setMode(FakeLayerApi.EditMode.PIP_EDIT);
        if (this.project != null) {
            // Re-adds the engine listener that onDeactivate removed; the null check covers
            // activation before setProject.
            this.project.addStateListener(this.engineListener);
        }
    }

    @Override
    public final boolean canGoBack() {
        // Returns false unconditionally; the board's own done and back buttons close it through
        // the board manager.
        return false;
    }

    public PipTrimBoard(HashMap<Class, Object> hashMap) {
        super(hashMap);
        this.timeLine.setTrimTimeLineListener(new TrimTimeLineListener() {
            @Override
            public final void onTrimChanged(int i, boolean commit) {
                // Trim changes on a picture clip are ignored. For other clips the time label
                // follows every change, but only a committed change runs a range operation. For
                // example, trimming to 2000 with duration 10000 executes ClipRangeOperate with
                // VeRange(2000, 10000) on the current group, after which the engine listener seeks
                // to 0.
                if (PipTrimBoard.this.clip.mediaType != ClipBean.ClipType2.Pic) {
                    PipTrimBoard.this.curTimeText.setText(TimelineTimeFormatter.format(i));
                    if (commit) {
                        ClipRangeOperate clipRangeOperate = new ClipRangeOperate(PipTrimBoard.this.groupId, new VeRange(i, PipTrimBoard.this.duration));
                        PipTrimBoard.this.project.execute(clipRangeOperate);
                    }
                }
            }
        });
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                // ClickBinder passes the tapped view as an Object; call casts it and forwards to
                // the local onClick.
                onClick((View) target);
            }

            public final void onClick(View view) {
                // Reset undoes only what was done. If rotated, a fresh copy of the stored crop
                // rect goes into the region model, so the model cannot alter the stored original,
                // and CropRegionOperate applies it. If mirrored, ClipFlagResetOperation runs on
                // the group.
                if (PipTrimBoard.this.rotated) {
                    PipTrimBoard.this.regionModel.setmVideoCropRegion(new Rect(PipTrimBoard.this.videoCropRect));
                    PipTrimBoard.this.project.execute(new CropRegionOperate(PipTrimBoard.this.groupId, PipTrimBoard.this.regionModel));
                }
                if (PipTrimBoard.this.mirrored) {
                    PipTrimBoard.this.project.execute(new ClipFlagResetOperation(PipTrimBoard.this.groupId));
                }
            }
        }, new View[]{this.resetButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                onClick((View) target);
            }

            public final void onClick(View view) {
                // Records the rotation so reset knows to restore the crop region; each tap
                // executes a separate RotateClipOperate.
                PipTrimBoard.this.rotated = true;
                RotateClipOperate rotateClipOperate = new RotateClipOperate(PipTrimBoard.this.groupId);
                PipTrimBoard.this.project.execute(rotateClipOperate);
            }
        }, new View[]{this.rotateButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                onClick((View) target);
            }

            public final void onClick(View view) {
                // Records the mirroring for reset, then runs ClipFlagOperation on the group.
                PipTrimBoard.this.mirrored = true;
                PipTrimBoard.this.project.execute(new ClipFlagOperation(PipTrimBoard.this.groupId));
            }
        }, new View[]{this.mirrorButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                onClick((View) target);
            }

            public final void onClick(View view) {
                // The same reset as the vertical button, for the horizontal set.
                if (PipTrimBoard.this.rotated) {
                    PipTrimBoard.this.regionModel.setmVideoCropRegion(new Rect(PipTrimBoard.this.videoCropRect));
                    PipTrimBoard.this.project.execute(new CropRegionOperate(PipTrimBoard.this.groupId, PipTrimBoard.this.regionModel));
                }
                if (PipTrimBoard.this.mirrored) {
                    PipTrimBoard.this.project.execute(new ClipFlagResetOperation(PipTrimBoard.this.groupId));
                }
            }
        }, new View[]{this.resetHButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                onClick((View) target);
            }

            public final void onClick(View view) {
                // Same as the vertical rotate: record the rotation, then rotate the group.
                PipTrimBoard.this.rotated = true;
                RotateClipOperate rotateClipOperate = new RotateClipOperate(PipTrimBoard.this.groupId);
                PipTrimBoard.this.project.execute(rotateClipOperate);
            }
        }, new View[]{this.rotateHButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void call(Object target) {
                onClick((View) target);
            }

            public final void onClick(View view) {
                // Same as the vertical mirror: record it, then run ClipFlagOperation.
                PipTrimBoard.this.mirrored = true;
                PipTrimBoard.this.project.execute(new ClipFlagOperation(PipTrimBoard.this.groupId));
            }
        }, new View[]{this.mirrorHButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                // Done and back behave the same: both close whatever board the manager reports as
                // current.
                PipTrimBoard.this.boardManager.closeBoard(PipTrimBoard.this.boardManager.getCurrentBoard());
            }

            @Override
            public final void call(Object target) {
                onClick((View) target);
            }
        }, new View[]{this.doneButton});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                PipTrimBoard.this.boardManager.closeBoard(PipTrimBoard.this.boardManager.getCurrentBoard());
            }

            @Override
            public final void call(Object target) {
                onClick((View) target);
            }
        }, new View[]{this.backButton});
    }
}
