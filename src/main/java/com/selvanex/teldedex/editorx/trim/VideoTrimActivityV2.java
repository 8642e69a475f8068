/*
 * Screen for choosing a fixed-length window of a video: the timeline picks the start, the player
 * previews the window, and Done returns the media with its updated range and rotation. onCreate
 * reads the media and length limit, installs this screen's thumbnail provider globally, binds the
 * timeline and starts loading the player with this activity as its listener. When the player
 * reports ready, the timeline listener is attached. Starting playback launches a 100 ms poll that
 * drives the progress bar and stops at the window end; player stop, failure, reaching the end, and
 * the screen pausing all dispose that poll through resetProgress.
 */
package com.selvanex.teldedex.editorx.trim;

import teldedex.utils.LogUtils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.editorx.board.advancepip.PipTrimProgressView;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;
import com.selvanex.teldedex.supertimeline.trim.BaseSuperTimeLineForTrim;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.PlayerView;
import com.bradalio.gallery.widget.StretchTextureView;

import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.ClipBean;
import unnamed.LoadingOverlay;
import unnamed.MediaControlListener;
import com.selvanex.teldedex.R;
import unnamed.ThumbnailCache;
import unnamed.ThumbnailManager;
import unnamed.ThumbnailProvider;
import unnamed.TimelineTimeFormatter;
import unnamed.AppContextProvider;
import unnamed.DimenUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class VideoTrimActivityV2 extends BaseActivity
		implements View.OnClickListener, MediaControlListener
{

	private static String TAG = "VideoTrimActivityV2";

	private ImageView backButton;
	private ImageView doneButton;
	private ImageView playIcon;
	private RelativeLayout rootLayout;
	private LoadingOverlay layoutController;
	/**
	 * Package-private so TrimListener can update the current-time label.
	 */
	AppCompatTextView curTimeText;
	private AppCompatTextView lengthText;
	/**
	 * Package-private, like playerView, media, limitDuration and curStart, because
	 * ProgressConsumer and TrimListener read and write them directly.
	 */
	PipTrimProgressView trimProgress;
	private BaseSuperTimeLineForTrim timeLine;
	PlayerView playerView;
	MediaModel media;
	/**
	 * Window length, in the same units as the media duration and player position; never longer
	 * than the clip after onCreate.
	 */
	int limitDuration;
	/**
	 * Rotation the media had when the screen opened; the reset buttons write it back.
	 */
	private int rotation;
	/**
	 * Window start, 0 until a seekbar drag in TrimListener changes it; playback starts here and
	 * the poll seeks back here.
	 */
	int curStart;
	private LinearLayout horizontalLayout;
	private LinearLayout verticalLayout;
	private SimpleIconTextView resetButton;
	private SimpleIconTextView rotateButton;
	private SimpleIconTextView resetHButton;
	private SimpleIconTextView rotateHButton;
	private ThumbnailCache thumbnailLoader;
	private static final int thumbnailSize = DimenUtils.dpToPx(68.0f);

	/**
	 * Null whenever no poll is running; onPlayStart only subscribes when it is null, so repeated
	 * starts do not stack timers.
	 */
	private Disposable progressDisposable;
	/**
	 * Provider that was installed before this screen replaced it, restored in onDestroy.
	 */
	private ThumbnailProvider previousProvider;
	/**
	 * Supplies bitmaps to the timeline once onCreate installs it as ThumbnailManager's provider.
	 */
	private ThumbnailProvider timelineCallback = new ThumbnailProvider()
	{

		@Override
		public final Bitmap obtainBitmap()
		{
			// The default drawable is used for the zh locale and the _en variant for every other
			// locale.
			int resId = R.drawable.editorx_clip_end_flim_background;
			if (!ClickThrottle.isLocale("zh"))
			{
				resId = R.drawable.editorx_clip_end_flim_background_en;
			}
			return Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(AppContextProvider.getContext().getResources(), resId),
					thumbnailSize, thumbnailSize, true);
		}

		@Override
		public final Bitmap getFrameAt(int resource)
		{
			return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(AppContextProvider.getContext().getResources(), resource),
					thumbnailSize, thumbnailSize, true);
		}

		@Override
		public final Bitmap getFrameForData(TimeLineBeanData data, long time)
		{
			// Clip frames come from thumbnailLoader, keyed by file path and the time narrowed to
			// int.
			return thumbnailLoader.getThumbnail(data.filePath, (int) time);
		}

		@Override
		public final long nearestTime(TimeLineBeanData timeLineBeanData, long time)
		{
			// Returns the requested time unchanged, so frames are asked for at exactly the times
			// the timeline requests.
			return time;
		}

		@Override
		public final void evict(String filePath)
		{
			if (thumbnailLoader != null)
			{
				thumbnailLoader.removeClip(filePath);
			}
		}
	};

	/** Video size known (width, height). */
	@Override
	public final void onPositionChanged(int width, int height)
	{
	}

	/** Playback failed (what, extra). */
	@Override
	public final void onRangeChanged(int what, int extra)
	{
		// Hides the loading overlay here as well, so a failure does not leave the screen covered.
		layoutController.hide();
		if (playIcon != null)
		{
			playIcon.setSelected(false);
		}
		resetProgress();
	}

	@Override
	public final void onPlayStart()
	{
		if (playIcon != null)
		{
			playIcon.setSelected(true);
		}
		trimProgress.setShow(true);
		if (progressDisposable == null && playerView != null)
		{
			// polls the playback position every 100 ms on the main thread
			progressDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ProgressConsumer(this));
		}
	}


	@Override
	public final void onPlayStop()
	{
		resetProgress();
	}

	/** Rotation animation started and ended; playback is left as it is. */
	@Override
	public final void onPlayerPause()
	{
	}

	@Override
	public final void onPlayerResume()
	{
	}

	/** Playback does not loop. */
	@Override
	public final boolean isPlaying()
	{
		return false;
	}

	/** Playback reached the end. */
	@Override
	public final void onReset()
	{
		if (playIcon != null)
		{
			playIcon.setSelected(false);
		}
		resetProgress();
	}

	/** The player is prepared. */
	@Override
	public final void onRelease()
	{
		// The timeline listener is attached only here, so position reports cannot start playback
		// before the player is ready.
		LogUtils.d(TAG, "onPrepared");
		// The overlay stays up from onCreate until the player is prepared or playback fails.
		layoutController.hide();
		timeLine.setVisibility(View.VISIBLE);
		if (timeLine != null)
		{
			timeLine.setTrimTimeLineListener(new TrimListener(this));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Restores the earlier provider only if ours is still installed, so a provider set later
		// by another screen is kept.
		if (ThumbnailManager.getInstance().thumbnailProvider == timelineCallback)
		{
			ThumbnailManager.getInstance().thumbnailProvider = previousProvider;
		}
		if (playerView != null)
		{
			playerView.release();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The poll is stopped before the player is released or paused, so no tick reads a player
		// that has stopped.
		resetProgress();
		// A finishing screen releases the player; otherwise it is only paused so it can continue
		// later.
		if (isFinishing())
		{
			if (playerView != null)
			{
				playerView.release();
			}

		}
		else
		{
			if (playerView != null)
			{
				playerView.pause();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_trim_v2);
		media = getIntent().getParcelableExtra("extrac_media_model");

		if (media == null)
		{
			finish();
			return;
		}

		rotation = media.getRotation();

		// -1 is both the default and "no limit"; a limit longer than the clip also falls back to
		// the whole clip, e.g. duration 8000 with limit 15000 gives 8000.
		limitDuration = getIntent().getIntExtra("limit_duration", -1);
		if (limitDuration == -1 || limitDuration > media.getDuration())
		{
			limitDuration = (int) media.getDuration();
		}
		if (media != null)
		{
			// Initial range starts at 0, matching curStart's default, and spans the whole window.
			GRange range = new GRange(0, limitDuration);
			media.setRangeInFile(range);
		}

		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		layoutController = new LoadingOverlay(rootLayout);
		layoutController.show();
		thumbnailLoader = new ThumbnailCache(thumbnailSize);
		ThumbnailProvider timelineCallback = this.timelineCallback;
		// The current provider is saved before ours replaces it, so onDestroy can put it back.
		previousProvider = ThumbnailManager.getInstance().thumbnailProvider;
		ThumbnailManager.getInstance().thumbnailProvider = timelineCallback;
		timeLine = (BaseSuperTimeLineForTrim) findViewById(R.id.timelinefortrim);
		lengthText = (AppCompatTextView) findViewById(R.id.tv_length);
		curTimeText = (AppCompatTextView) findViewById(R.id.tv_curtime);
		trimProgress = (PipTrimProgressView) findViewById(R.id.piptrimprogress);
		doneButton = (ImageView) findViewById(R.id.iv_bar_done);
		backButton = (ImageView) findViewById(R.id.video_trim_btn_back);
		playIcon = (ImageView) findViewById(R.id.play_icon);
		playerView = (PlayerView) findViewById(R.id.video_trim_playerview);
		horizontalLayout = (LinearLayout) findViewById(R.id.layoutHor);
		verticalLayout = (LinearLayout) findViewById(R.id.layoutVer);
		resetButton = (SimpleIconTextView) findViewById(R.id.sitv_reset);
		rotateButton = (SimpleIconTextView) findViewById(R.id.sitv_rotate);
		resetHButton = (SimpleIconTextView) findViewById(R.id.sitv_reset_h);
		rotateHButton = (SimpleIconTextView) findViewById(R.id.sitv_rotate_h);

		lengthText.setText(TimelineTimeFormatter.formatTime(limitDuration));
		ClipBean clipBean = new ClipBean();
		clipBean.duration = media.getDuration();
		clipBean.startPosition = 0L;
		clipBean.filePath = media.getFilePath();
		timeLine.bindClip(clipBean, limitDuration);
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		playIcon.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		resetHButton.setOnClickListener(this);
		rotateHButton.setOnClickListener(this);
		// Loads the video with this activity as listener; the prepare, failure, start and stop
		// callbacks above arrive after this returns.
		playerView.setVideoPath(media.getFilePath(), this);
	}

	@Override
	public void onClick(View v)
	{
		// Ignores a second click on the same view within 500 ms.
		if (ClickThrottle.isFastDoubleClick(500, v.hashCode()))
		{
			return;
		}
		if (v.equals(backButton))
		{
			finish();
		}
		else
		{
			if (v.equals(doneButton))
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("key_mediaModel", media);
				intent.putExtras(bundle);
				// -1 is Activity.RESULT_OK; the caller receives the media with its range and
				// rotation as edited here.
				setResult(-1, intent);
				finish();
			}
			else
			{
				if (v.equals(playIcon))
				{
					if (playerView != null)
					{
						if (!playerView.isPlaying2())
						{
							startPlayback();
						}
						else
						{
							stopPlayback();
						}
					}
				}
				else
				{
					if (v.equals(resetButton) || v.equals(resetHButton))
					{
						if (playerView != null)
						{
							// animates the player view back to its original rotation
							if (playerView.textureView != null)
							{
								int viewRotation = playerView.getViewRotation();
								int originRotation = playerView.originRotation;
								// Example: view rotation 450 gives 90; with originRotation 0 the
								// view animates from 90 back to 0 over 200 ms.
								int currentRotation = viewRotation % 360;
								if (currentRotation != originRotation)
								{
									ObjectAnimator animator = ObjectAnimator.ofFloat(playerView, "rotation",
											new float[]{currentRotation, originRotation});
									animator.setDuration(200L);
									animator.start();
									// Sets the player's own rotation to match, so the next rotate
									// starts from the original orientation.
									playerView.rotation = playerView.originRotation;
									playerView.textureView.applyScaleMode(StretchTextureView.MODE_LETTERBOX);
								}
							}
							// The media rotation is reset even when no animation was needed.
							media.setRotation(rotation);
						}

					}
					else if (v.equals(rotateButton) || v.equals(rotateHButton))
					{
						if (playerView != null)
						{
							playerView.rotate();
							// Stores the new rotation reduced below 360, so Done returns it with
							// the media.
							media.setRotation((playerView.getViewRotation() % 360));
						}
					}
				}
			}
		}
	}

	/**
	 * Can be called any number of times: it disposes the poll if one exists, then zeroes and hides
	 * the bar.
	 */
	final void resetProgress()
	{
		if (progressDisposable != null)
		{
			progressDisposable.dispose();
			progressDisposable = null;
		}
		if (trimProgress != null)
		{
			trimProgress.setProgress(0.0f);
			trimProgress.setShow(false);
		}
	}

	/**
	 * Expects playerView and playIcon to be bound, i.e. onCreate got past the media check; it does
	 * nothing if the player is already paused.
	 */
	final void stopPlayback()
	{
		if (playerView.isPlaying2())
		{
			playerView.pause();
			playIcon.setSelected(false);
		}
	}

	final void startPlayback()
	{
		if (!playerView.isPlaying2())
		{
			playIcon.setSelected(true);
			// Always plays from the window start, not from where a pause left off.
			playerView.playFrom(curStart);
		}
	}

}
