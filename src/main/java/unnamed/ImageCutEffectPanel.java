/*
 * Builds the cut-out board's view and edits a clone of the effect model passed in through onData.
 * A second clone is kept as the prior state for undo. The colour button adds or removes a
 * full-size picker over the player container. A pick snapshots the preview, through PixelCopy on
 * API 24+ or by drawing the player view otherwise, and stores the pixel and the point in the
 * precision model. Releasing the precision seek bar stores its value. Both paths end in apply,
 * which finds the effect's index in the collage group and executes a modify action with the edited
 * model and the prior state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.PrecisionModel;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.player.EditorPlayerView;
import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.HashMap;

/**
 * Cut-out board of a collage (picture-in-picture) effect, opened from the collage board with the
 * effect's model. The user picks the colour to key out on the preview and sets how close a colour
 * must be (precision); each change is applied to the effect with EffectModifyAction.
 */
public final class ImageCutEffectPanel extends EditorComponent {
    /** Effect group of collage effects. */
    private static final int GROUP_COLLAGE = 20;

    /**
     * Precision given to an effect that has no precision model yet.
     */
    final int defaultPrecision = 50;
    EffectDataModel effectModel;
    /**
     * Clone taken when onData runs and passed as the prior state to every modify action. It is
     * taken again each time onData or onUpdate runs.
     */
    private EffectDataModel backupModel;
    private final View rootView;
    final ColorPickerView colorPickerView;
    private final SimpleIconTextView colorButton;
    final SimpleIconTextView precisionButton;
    private final SeekBar precisionBar;

    public ImageCutEffectPanel(HashMap<Class, Object> services) {
        super(services);
        rootView = LayoutInflater.from(context).inflate(R.layout.editorx_image_cut_panel, null);
        colorButton = rootView.findViewById(R.id.sitv_image_cut_color);
        precisionButton = rootView.findViewById(R.id.sitv_image_cut_precision);
        precisionBar = rootView.findViewById(R.id.sb_image_cut_precision);
        colorPickerView = new ColorPickerView(context);
        colorPickerView.setListener(new ColorPickerView.OnPickListener() {
            @Override
            public void onPick(float x, float y) {
                pickColor(x, y);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorButtonSelected(!colorButton.isSelected());
            }
        });
        precisionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows or hides the bar; the value reaches the effect when a drag ends.
                precisionBar.setVisibility(precisionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        precisionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label on every change, including setProgress calls from onData,
                // without modifying the effect.
                precisionButton.setTopText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies once per drag rather than for each intermediate value. Before onData has
                // set a model, cutInfo is null and nothing happens.
                PrecisionModel cut = cutInfo();
                if (cut != null) {
                    cut.setPrecision(seekBar.getProgress());
                    apply();
                }
            }
        });
        ClickBinder.bind(new ResetAction(this), rootView.findViewById(R.id.sitv_image_cut_reset));
        rootView.findViewById(R.id.iv_image_cut_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boardManager.closeBoard(BoardType.EFFECT_COLLAGE_IMAGE_CUT);
            }
        });
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void onData(Object data) {
        super.onData(data);
        if (!(data instanceof EffectDataModel)) {
            return;
        }
        try {
            // Both copies are clones, so edits never touch the caller's model. If cloning fails,
            // the panel keeps whatever models it held before.
            effectModel = ((EffectDataModel) data).clone();
            backupModel = ((EffectDataModel) data).clone();
        } catch (CloneNotSupportedException e) {
            return;
        }
        // Creates a missing attribute and a precision model at 50, so cutInfo is non-null after a
        // successful onData.
        if (effectModel.getKitEffectAttribute() == null) {
            effectModel.setKitEffectAttribute(new EffectDataModel.KitEffectAttribute());
        }
        PrecisionModel cut = effectModel.getKitEffectAttribute().getPrecisionModel();
        if (cut == null) {
            cut = new PrecisionModel();
            cut.setPrecision(defaultPrecision);
            effectModel.getKitEffectAttribute().setPrecisionModel(cut);
        }
        precisionBar.setProgress(cut.getPrecision());
        precisionButton.setTopText(String.valueOf(cut.getPrecision()));
        // argb holds alpha, red, green, blue. Anything but exactly four entries shows as
        // transparent, e.g. before any colour was picked.
        colorPickerView.setPickPoint(cut.getX(), cut.getY());
        colorPickerView.setColorTripColor(cut.argb != null && cut.argb.length == 4
                ? Color.argb(cut.argb[0], cut.argb[1], cut.argb[2], cut.argb[3]) : Color.TRANSPARENT);
    }

    @Override
    public void onUpdate(Object data) {
        onData(data);
    }

    @Override
    protected void onDeactivate(Object extra) {
        super.onDeactivate(extra);
        // Leaving the board removes the picker overlay and hides the bar, so the next activation
        // starts with neither.
        setColorButtonSelected(false);
        precisionBar.setVisibility(View.GONE);
    }

    /** While selected, the picker lies over the preview and takes its touches. */
    final void setColorButtonSelected(boolean selected) {
        colorButton.setSelected(selected);
        ((Activity) context).findViewById(R.id.rlFakePlayProgress).setTranslationZ(selected ? -1 : 0);
        // The parent check keeps the picker from being added twice or removed when it is not
        // attached.
        ViewGroup parent = (ViewGroup) colorPickerView.getParent();
        if (!selected) {
            if (parent != null) {
                parent.removeView(colorPickerView);
            }
            return;
        }
        FrameLayout container = ((Activity) context).findViewById(R.id.flPlayerContainer);
        // -1 is MATCH_PARENT for both sides, so the picker covers the whole player container.
        if (parent == null && container != null) {
            container.addView(colorPickerView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    PrecisionModel cutInfo() {
        if (effectModel == null || effectModel.getKitEffectAttribute() == null) {
            return null;
        }
        return effectModel.getKitEffectAttribute().getPrecisionModel();
    }

    /** Reads the preview's colour under the picked point (x, y normalised to the preview). */
    final void pickColor(final float x, final float y) {
        final EditorPlayerView playerView = ((Activity) context).findViewById(R.id.epv);
        // A player that is missing or not yet laid out ignores the pick.
        if (playerView == null || playerView.getWidth() == 0 || playerView.getHeight() == 0) {
            return;
        }
        SurfaceView surfaceView = playerView.surfaceView;
        // A SurfaceView's content is not drawn by View.draw, so PixelCopy is used while the
        // surface is valid. Its callback runs on the main thread, and a failed copy picks nothing.
        if (Build.VERSION.SDK_INT >= 24 && surfaceView != null && surfaceView.getWidth() > 0
                && playerView.surfaceAvailable && surfaceView.getHolder().getSurface().isValid()) {
            final Bitmap frame = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            PixelCopy.request(surfaceView, frame, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int result) {
                    if (result == PixelCopy.SUCCESS) {
                        onColorPicked(x, y, pixelAt(frame, x, y));
                    }
                }
            }, new Handler(Looper.getMainLooper()));
            return;
        }
        // Fallback: renders the player view into a bitmap of its size and picks the colour
        // synchronously.
        Bitmap frame = Bitmap.createBitmap(playerView.getWidth(), playerView.getHeight(), Bitmap.Config.ARGB_8888);
        playerView.draw(new Canvas(frame));
        onColorPicked(x, y, pixelAt(frame, x, y));
    }

    private static int pixelAt(Bitmap frame, float x, float y) {
        // x and y are fractions of the frame. E.g. x = 1.0 on a 1080-pixel-wide frame gives 1080,
        // which is clamped to 1079, the last column.
        int px = Math.min(frame.getWidth() - 1, (int) (x * frame.getWidth()));
        int py = Math.min(frame.getHeight() - 1, (int) (y * frame.getHeight()));
        return frame.getPixel(px, py);
    }

    final void onColorPicked(float x, float y, int color) {
        PrecisionModel cut = cutInfo();
        if (cut == null) {
            return;
        }
        // Stored in the same alpha, red, green, blue order that onData reads back.
        cut.argb = new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        cut.setX(x);
        cut.setY(y);
        colorPickerView.setColorTripColor(color);
        apply();
        EffectStatsRecorder.recordClickImageCut2("取色");
    }

    private void apply() {
        // Without a project or a loaded model there is nothing to modify.
        if (project == null || effectModel == null) {
            return;
        }
        // Looks up the index on each call by the effect's unique id within the collage group.
        int index = project.getClipHandle().indexOfEffect(effectModel.getUniqueId(), GROUP_COLLAGE);
        project.execute(new EffectModifyAction(index, effectModel, backupModel));
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
