/*
 * Lays out and paints one clip row. onMeasure and getContentWidth size it from the bean. onLayout
 * places each waveform child at its time offset, and drawChild clips children to the inset area.
 * onDraw paints the selection handles, the background, the icon and the label. setSelectAnimF,
 * setDragging and setDisable change the state that onDraw reads and then request a redraw, and
 * setSelectAnimF also passes the level to every child. scrollBy and animate pass their arguments
 * on to the children, while touch handling only posts and cancels a long-press runnable with an
 * empty body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;

/**
 * Timeline row for one music clip. It draws a rounded background with an icon and a label, and
 * holds one MusicWaveformView child per SpectrumData. All content is inset by padding on the left
 * and right.
 */
public final class MusicViewGroup extends BaseTimelineView3 {
	public interface Listener {
	}

	/**
	 * Keyed by SpectrumData so that onLayout can read each waveform's start time from its key.
	 * onLayout and scrollBy skip null values.
	 */
	private HashMap<SpectrumData, MusicWaveformView> children;


	private float contentHeight;

	private int padding;
	private int verticalPadding;

	private MusicBean bean;
	private Bitmap icon;

	/**
	 * Used in place of bean.duration for the content width when bean.playButton is set.
	 */
	private long totalProgress;

	private Listener listener;

	private float textX;
	private float textBaseline;

	private boolean dragging;
	private boolean disabled;

	private int thumbWidth;
	private int thumbHeight;

	/**
	 * Selection level, 0 when unselected. onDraw uses it both as an alpha fraction and as a colour
	 * blend factor, so it is meant to range from 0 to 1.
	 */
	private float selectAnim;
	private int cornerRadius;
	private int yOffset;
	/**
	 * Background corner radius when unselected or while dragging. It shrinks toward 0 as
	 * selectAnim reaches 1.
	 */
	private int maxRadius;

	private Paint backgroundPaint;

	private Paint thumbPaint;

	private Paint fadePaint;

	private Paint disabledPaint;

	private Paint iconPaint;

	private Paint textPaint;

	private RectF bgRect;
	private Runnable longPressTask;
	private float iconX;


	private RectF clipRect;
	private float iconHeight;
	private Handler handler;

	protected MusicViewGroup(Context context, MusicBean bean, TimelineDataSource dataSource)
	{
		super(context, dataSource);
		this.bean = bean;
		this.children = new HashMap<>();
		// Sizes and paints as AudioClipView, the timeline's other audio row: 20dp side strips, a
		// 36dp row inset 2dp top and bottom, a 16dp icon 12dp in and the label 34dp in.
		this.padding = DensityUtils.dpToPx(context, 20);
		this.verticalPadding = DensityUtils.dpToPx(context, 2);
		this.yOffset = DensityUtils.dpToPx(context, 2);
		this.contentHeight = DensityUtils.dpToPx(context, 36);
		this.thumbWidth = DensityUtils.dpToPx(context, 3);
		this.thumbHeight = DensityUtils.dpToPx(context, 12);
		this.cornerRadius = DensityUtils.dpToPx(context, 6);
		this.maxRadius = DensityUtils.dpToPx(context, 4);
		this.iconX = DensityUtils.dpToPx(context, 12);
		this.iconHeight = DensityUtils.dpToPx(context, 16);
		this.textX = DensityUtils.dpToPx(context, 34);
		this.icon = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_music);
		this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.fadePaint.setColor(0xFFFFFFFF);
		this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.thumbPaint.setColor(0xFF333333);
		this.disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.disabledPaint.setColor(0xFF808080);
		this.iconPaint = new Paint();
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setColor(0xFFFFFFFF);
		this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
		this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
		// Offset that puts the glyph box's vertical centre on the y given to drawText.
		// FontMetrics.top is negative, so top -12 and bottom 3 give 6 - 1.5 = 4.5, and drawing at
		// height/2 + 4.5 centres the text on height/2.
		this.textBaseline = -fontMetrics.top / 2 - fontMetrics.bottom / 2;
		this.bgRect = new RectF();
		this.clipRect = new RectF();
		// A Handler made with no looper argument binds to the constructing thread's looper, so the
		// long-press runnable runs on that thread.
		this.handler = new Handler();
		// Listener declares no callback, so the long press has nothing to report.
		this.longPressTask = new Runnable() {
			@Override
			public void run() {
			}
		};
	}


	/**
	 * Width used by onDraw, drawChild and onTouchEvent, while onLayout uses getHopeWidth. With
	 * bean.playButton set, it is surfaceFakeLayout / 2 - surfaceLayout + padding.
	 */
	private float getDrawHopeWidth() {
		if (bean.playButton) {
			return surfaceFakeLayout / 2.0F - surfaceLayout + padding;
		}
		return super.getHopeWidth();
	}

	@Override
	public final float getContentWidth() {

		// Time span divided by rootView, plus both side strips, rounded up. For example, duration
		// 3000, rootView 10 and padding 60 give 300 + 120 = 420. With bean.playButton set, the
		// span is totalProgress - bean.startTime.
		return (float) Math.ceil(((bean.playButton ? totalProgress - bean.startTime : bean.duration) / rootView) + padding * 2);
	}

	@Override
	public final float getContentHeight() {
		return contentHeight;
	}

	public final int getXOffset()
	{
		// Content starts padding pixels in from the left edge and yOffset pixels down from the
		// top, so these getters return those insets negated.
		return -padding;
	}

	public final int getYOffset()
	{
		return -yOffset;
	}

	@Override
	protected final boolean drawChild(Canvas childCanvas, View childView, long drawingTime) {
		if ((childView instanceof MusicWaveformView))
		{
			// A waveform is clipped to the same inset rectangle that onDraw fills, so it cannot
			// paint over the side strips or the top and bottom padding. Other children draw
			// unclipped.
			clipRect.left = padding;
			clipRect.top = verticalPadding;
			clipRect.right = getDrawHopeWidth() - padding;
			clipRect.bottom = getHopeHeight() - verticalPadding;
			childCanvas.clipRect(clipRect);
		}
		return super.drawChild(childCanvas, childView, drawingTime);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// contentRight is the right edge of the content area. A child that starts at or past it gets empty
		// bounds. A child that crosses it is cut to end at contentRight.
		int contentRight = (int) (getHopeWidth() - padding);
		for (SpectrumData item : children.keySet())
		{
			MusicWaveformView  view = children.get(item);
			if (view == null)
			{
				continue;
			}

			// The waveform's time relative to bean.timeOffset, divided by rootView, then shifted
			// right past the left strip. For example, time 5000, timeOffset 1000, rootView 10 and
			// padding 60 give x = 460.
			int x = (int) ((item.time - bean.timeOffset)/ rootView);
			float width = view.getHopeWidth();
			x += padding;
			int leftOfView = (int) (x);
			int rightOfView = (int) (leftOfView + width);
			if (leftOfView < contentRight) {
				if (rightOfView > contentRight) {
					rightOfView = contentRight;
				}
				// The child spans the full row height from top 0, and drawChild trims it to the
				// inset area.
				view.layout(leftOfView, 0, (int) rightOfView, (int) getHopeHeight());
				continue;
			}
			// A child starting at or past contentRight gets zero-size bounds at the origin, so it
			// does not keep stale bounds from an earlier layout.
			view.layout(0, 0, 0, 0);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size set by super.onMeasure with the inherited playButton and
		// templateIssueType values cast to int, so the measure specs have no effect on the result.
		setMeasuredDimension((int) playButton, (int) templateIssueType);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Selection overlay, drawn only when selected and not dragging. The white fill covers the
		// whole draw width at alpha selectAnim*255 (0.5 gives 127). Then one thumb bar is centred
		// in each side strip using integer halves: padding 60 and thumbWidth 9 give left 25 and
		// right 34.
		if (!this.dragging && this.selectAnim != 0.0F)
		{
			this.fadePaint.setAlpha((int) (this.selectAnim * 255.0F));
			this.bgRect.left = 0.0F;
			this.bgRect.top = 0.0F;
			this.bgRect.right = getDrawHopeWidth();
			this.bgRect.bottom = getHopeHeight();
			canvas.drawRoundRect(this.bgRect, this.cornerRadius, this.cornerRadius, this.fadePaint);
			if (this.selectAnim != 0.0F)
			{
				this.thumbPaint.setAlpha((int) (this.selectAnim * 255.0F));
				this.bgRect.left = (this.padding - this.thumbWidth) / 2;
				this.bgRect.top = ((this.contentHeight - this.thumbHeight) / 2.0F);
				this.bgRect.right = ((this.padding + this.thumbWidth) / 2);
				this.bgRect.bottom = ((this.contentHeight + this.thumbHeight) / 2.0F);
				canvas.drawRoundRect(this.bgRect, this.thumbWidth / 2, this.thumbWidth / 2, this.thumbPaint);
				this.bgRect.left = (getDrawHopeWidth() - (this.padding + this.thumbWidth) / 2);
				this.bgRect.top = ((this.contentHeight - this.thumbHeight) / 2.0F);
				this.bgRect.right = (getDrawHopeWidth() - (this.padding - this.thumbWidth) / 2);
				this.bgRect.bottom = ((this.contentHeight + this.thumbHeight) / 2.0F);
				canvas.drawRoundRect(this.bgRect, this.thumbWidth / 2, this.thumbWidth / 2, this.thumbPaint);
			}
		}
		// The background blends from a dark tone to a bright tone by selectAnim. A kind outside
		// these three leaves the paint with its previous colour.
		switch (bean.kind) {
			case MusicBean.MusicKind.FIRST:
				backgroundPaint.setColor(ColorBlendUtils.blendColors(0xFF203443, 0xFF2B9DF7, selectAnim));
				break;
			case MusicBean.MusicKind.SECOND:
				backgroundPaint.setColor(ColorBlendUtils.blendColors(0xFF1F3720, 0xFF59BC5D, selectAnim));
				break;
			case MusicBean.MusicKind.THIRD:
				backgroundPaint.setColor(ColorBlendUtils.blendColors(0xFF3F2244, 0xFFBE4ED1, selectAnim));
				break;
		}

		bgRect.left = padding;
		bgRect.top = verticalPadding;
		bgRect.right = getDrawHopeWidth() - padding;
		bgRect.bottom = getHopeHeight() - verticalPadding;


		// 绘制背景
		float  radius = dragging ? maxRadius : ((1 - selectAnim) * maxRadius);
		// A disabled row is filled with disabledPaint instead of the kind colour.
		canvas.drawRoundRect(disabled ? bgRect : bgRect, radius, radius, disabled ? disabledPaint : backgroundPaint);


		// Clipping to the background rectangle keeps the icon and a long label out of the side
		// strips. The save/restore pair limits this clip to those two draws.
		canvas.save();
		canvas.clipRect(bgRect);
		// Icon and label alpha runs from 0.23 of full when unselected up to full at selectAnim 1.
		// selectAnim 0 gives 58.
		iconPaint.setAlpha((int) (0xFF * (selectAnim * 0.77f + 0.23f)));
		canvas.drawBitmap(icon, iconX + padding, (getHopeHeight() - iconHeight) / 2, iconPaint);

		// 绘制文字
		if (!TextUtils.isEmpty(bean.label)) {
			textPaint.setAlpha((int) (0xFF * (selectAnim * 0.77f + 0.23f)));
			canvas.drawText(bean.label, textX + padding, getHopeHeight() / 2 + textBaseline, textPaint);
		}

		canvas.restore();
	}

	@Override
	public final void scrollBy(float offset, long scrollTime) {
		// Each waveform receives its own x plus the offset. With bean.playButton set, the draw
		// width comes from surfaceFakeLayout and surfaceLayout rather than getHopeWidth, so the
		// row is redrawn as well.
		super.scrollBy(offset, scrollTime);
		if (bean.playButton) {
			invalidate();
		}
		for (MusicWaveformView view : children.values()) {
			if (view == null) {
				continue;
			}
			view.scrollBy(view.getX() + offset, scrollTime);
		}
	}

	@Override
	public final void animate(float scale, long total) {
		// Passes scale and total to every waveform after the inherited handling. Unlike scrollBy,
		// this loop has no null check.
		super.animate(scale, total);
		for (MusicWaveformView view : children.values()) {
			view.animate(scale, total);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		int action = ev.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// An unselected row accepts a down only inside the content area. Returning false
				// for a down in a side strip means the view gets no further events from that
				// gesture.
				if (selectAnim == 0) {
					if (x < padding || x > getDrawHopeWidth() - padding) {
						return false;
					}
				} else {
					if (x <= padding) {
						// tap on the left handle: no extra handling
					} else if (x > getDrawHopeWidth() - padding) {
						// tap on the right handle: no extra handling
					}
				}
				// Every accepted down starts the long-press timer. Up and cancel remove it, and a
				// move leaves it running.
				this.handler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
				return true;
			case MotionEvent.ACTION_UP:
				this.handler.removeCallbacks(this.longPressTask);
				break;
			case MotionEvent.ACTION_CANCEL:
				this.handler.removeCallbacks(this.longPressTask);
				break;
			default:
				break;
		}
		// Every event except a rejected down is consumed.
		return true;
	}

	/**
	 * Acts only on a change. View alpha 0.3 also fades the children, and onDraw switches to the
	 * grey fill.
	 */
	public final void setDisable(boolean disable) {
		if (this.disabled != disable) {
			this.disabled = disable;
			setAlpha(disable ? 0.3F : 1.0F);
			invalidate();
		}
	}

	public final void setDragging(boolean dragging) {
		if (this.dragging != dragging) {
			this.dragging = dragging;
			invalidate();
		}
	}

	public final void setListener(Listener paramh) {
		this.listener = paramh;
	}

	/**
	 * Passes the level to every waveform, logs the child count at error level on every call, then
	 * redraws.
	 */
	public final void setSelectAnimF(float selectLevel) {
		this.selectAnim = selectLevel;
		for (MusicWaveformView view : children.values()) {
			view.setSelectAnimF(selectAnim);
		}
		Log.e("MusicViewGroup", "spectrumBean: " + children.values().size());
		invalidate();
	}

	/**
	 * Stores the value that getContentWidth uses when bean.playButton is set, then calls reset.
	 */
	public final void setTotalProgress(long progress) {
		this.totalProgress = progress;
		reset();
	}
}
