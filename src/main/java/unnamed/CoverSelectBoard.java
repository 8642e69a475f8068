/*
 * Board for choosing a project cover; it wraps a ClipCoverPanel whose callback decides the result.
 * On done, it stamps the project's modify time in the database. It then either applies the frame
 * at the player's current time as the cover and closes, or crops the imported photo on the io
 * scheduler and hands the bitmap to CoverSaveObserver, which closes the board. Opening hides the
 * clip list and puts the timeline engine into cover mode. release shows the clip list and switches
 * back to the CLIP board.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.db.ProjectDatabase;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 封面选择界面
 */
public final class CoverSelectBoard
		extends EditorComponent {

	ClipCoverPanel coverSelector;
	private ClipCoverPanel.CoverCallback callback = new ClipCoverPanel.CoverCallback() {
		@Override
		public void onCancel() {
			if (boardManager != null) {
				Map<String, String> param = new HashMap<>();
				boardManager.closeBoard(BoardType.CLIP_COVER_SELECT);
			}
		}

		@Override
		public void onDone(boolean isFrameCover) {
			// Nothing happens, not even closing, unless the board manager, the bgm manager and the
			// project are all present.
			if (boardManager != null && bgmManager != null && project != null) {
				String from = "import";

				if (isFrameCover) {
					from = "video_frame";
				}

				Map<String, String> param = new HashMap<>();
				param.put("type", from);

				if (project != null) {
					ProjectEntity entity =
							ProjectDatabase.getInstance().getProjectDao().findProject(project.getProjectId());
					if (entity != null) {
						entity.modifyTime = ThemeBuilder.formatDate(new Date());
						ProjectDatabase.getInstance().getProjectDao().update(entity);
					}
				}

				if (isFrameCover) {
					// Frame cover: the frame at the current playback time is applied, and the
					// board closes at once.
					bgmManager.applyCoverFrame(project.getResourceHandle().getPlayerHandle().getCurrentTime(), true);
					boardManager.closeBoard(BoardType.CLIP_COVER_SELECT);
				} else if (coverSelector != null) {
					// Photo cover: cropping runs off the main thread, while showing the bitmap and
					// closing happen back on the main thread.
					Single.just(Boolean.TRUE).observeOn(Schedulers.io())
							.map(new CropBitmapMapper(CoverSelectBoard.this))
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new CoverSaveObserver(CoverSelectBoard.this));
				}
			}
		}
	};

	public CoverSelectBoard(HashMap<Class, Object> depend) {
		super(depend);
		coverSelector = new ClipCoverPanel(context, boardManager, bgmManager);
		coverSelector.callback = callback;
		clipManager.setClipListVisible(false);
		engine.setClipMode(BaseTimeline.ClipMode.Clip_Cover);
		engine.setScaleMode(TimelineMode.ScaleMode.DEFAULT);
	}

	@Override
	public void setProject(ProjectHandle project) {
		super.setProject(project);
		// The panel gets the project even when it is null; the stream size is copied only for a
		// non-null project.
		if (coverSelector != null) {
			coverSelector.project = project;
			if (project != null) {
				coverSelector.veSize = project.getEffectHandle().getStreamSize();
			}
		}
	}

	@Override
	public final View createView() {
		return coverSelector.rootView;
	}

	@Override
	public boolean hasUnsavedChanges() {
		if (coverSelector != null) {
			coverSelector.interceptsBack();
		}
		Map<String, String> param = new HashMap<>();
		return super.hasUnsavedChanges();
	}

	@Override
	public void release() {
		// Order: superclass release, clip list shown, panel onAttached, then the switch to the
		// CLIP board.
		super.release();
		clipManager.setClipListVisible(true);
		if (coverSelector != null) {
			coverSelector.onAttached();
		}
		boardManager.switchBoard(BoardType.CLIP, BoardType.CLIP_COVER_SELECT, null);
	}
}
