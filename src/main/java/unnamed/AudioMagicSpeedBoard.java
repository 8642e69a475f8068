/*
 * Hosts the audio speed picker as an editor board. The constructor turns clip looping off and
 * builds an AudioMagicSpeedView. Its speed callback logs the chosen values and switches the board
 * manager to the AUDIO_MAGIC_SPEED board type. release turns looping back on, so construction and
 * release bracket the time the board is open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.HashMap;

public class AudioMagicSpeedBoard extends EditorComponent {
	private static final String TAG = "nmo";
	private AudioMagicSpeedView speedView;

	public AudioMagicSpeedBoard(HashMap<Class, Object> paramHashMap) {
		super(paramHashMap);
		clipManager.setLooping(false);
        speedView = new AudioMagicSpeedView(context);
        // The keep-tone flag and speed are only logged here; SpeedConfirmListener triggers this
        // callback when the view's bottom bar action fires.
        speedView.setCallback(new AudioMagicSpeedView.SpeedCallback() {
            @Override
            public final void onSpeedChanged(boolean isKeepTone, float speed) {
                DebugLogger.log(TAG + " : isKeepTone = " + isKeepTone + " , speed = " + speed);
                boardManager.switchTo(BoardType.AUDIO_MAGIC_SPEED);
            }
        });
    }

	@Override
	public final boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		return false;
	}

	@Override
	public final void onDeactivate(Object paramObject) {
	}

	@Override
	public final View createView() {
		return speedView;
	}

	@Override
	public final boolean hasUnsavedChanges() {
		return false;
	}

	@Override
	public final void release() {
		clipManager.setLooping(true);
	}

	@Override
	public final void onActivate() {
	}
}
