/*
 * Renders a compact audio toolbar that switches between a lone plus button and a row of four
 * action items plus a divider, and forwards item taps to a host Callback. animateOperate runs one
 * transition between the two states, and applyState snaps every view to the final values for a
 * given flag. A show value of true ends with only the plus button visible and the row gone.
 * Tapping the plus button starts the reverse transition. The host must call setCallback before
 * taps reach it and before a cancelled transition can read the project.
 */
package com.selvanex.teldedex.editorx.board.audio.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView
import unnamed.DimenUtils
import com.selvanex.mobile.engine.project.ProjectHandle
import unnamed.AudioRangeUtils
import unnamed.R

class RootOperateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Stays null until setCallback is called; until then item taps do nothing and a cancelled
     * transition passes a null project.
     */
    private var callback: Callback? = null
    private lateinit var mPlusBtn: AppCompatImageView
    private lateinit var mOperateLayout: LinearLayout
    private lateinit var mOriBtn: SimpleIconTextView
    private lateinit var mLineView: View
    private lateinit var mBgmBtn: SimpleIconTextView
    private lateinit var mRecordBtn: SimpleIconTextView
    private lateinit var mEFBtn: SimpleIconTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.editorx_audio_root_operate_view, this, true)
        mPlusBtn = findViewById(R.id.root_operate_plus_btn)
        mOperateLayout = findViewById(R.id.root_operate_layout)
        mOriBtn = findViewById(R.id.root_operate_ori)
        mLineView = findViewById(R.id.root_operate_line)
        mBgmBtn = findViewById(R.id.root_operate_bgm)
        mRecordBtn = findViewById(R.id.root_operate_record)
        mEFBtn = findViewById(R.id.root_operate_ef)
        mPlusBtn.setOnClickListener(this)
        mOriBtn.setOnClickListener(this)
        mBgmBtn.setOnClickListener(this)
        mRecordBtn.setOnClickListener(this)
        mEFBtn.setOnClickListener(this)
    }

    fun animateOperate(show: Boolean) {
        // Skips the call when the plus button's visibility already matches the requested state, so
        // a repeated call starts no second transition.
        if (show == (mPlusBtn.visibility == View.VISIBLE)) return
        // Both the plus button and the row are made visible so they can cross-fade; applyState
        // hides one of them once the set finishes.
        mOperateLayout.visibility = View.VISIBLE
        mPlusBtn.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        // The rotation runs from 0 to 90 degrees whichever way the transition goes, and at 100 ms
        // delay plus 500 ms it is the longest animator in the set.
        val rotateAnim = ObjectAnimator.ofFloat(mPlusBtn, "rotation", 0f, 90f)
        rotateAnim.duration = 500L
        rotateAnim.startDelay = 100L
        val alphaAnim = if (show) {
            ObjectAnimator.ofFloat(mPlusBtn, "alpha", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(mPlusBtn, "alpha", 1f, 0f)
        }
        // Keeps the same RGB and swaps only the alpha byte, so with show true the row background
        // goes from opaque to fully transparent over 300 ms, and the reverse otherwise.
        val bgColorAnim = ValueAnimator.ofArgb(if (show) 0xFF141414.toInt() else 0x00141414, if (show) 0x00141414 else 0xFF141414.toInt())
        bgColorAnim.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            mOperateLayout.setBackgroundColor(value)
        }
        bgColorAnim.duration = 300L
        val oriShow = createItemAnimator(mOriBtn, true, show)
        val oriAlpha = createItemAnimator(mOriBtn, false, show)
        val lineShow = createItemAnimator(mLineView, true, show)
        val lineAlpha = createItemAnimator(mLineView, false, show)
        val bgmShow = createItemAnimator(mBgmBtn, true, show)
        val bgmAlpha = createItemAnimator(mBgmBtn, false, show)
        val recordShow = createItemAnimator(mRecordBtn, true, show)
        val recordAlpha = createItemAnimator(mRecordBtn, false, show)
        val efShow = createItemAnimator(mEFBtn, true, show)
        val efAlpha = createItemAnimator(mEFBtn, false, show)
        // The end handler fixes any leftover fractional values by applying the requested state
        // once every animator has finished.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                applyState(show)
            }

            override fun onAnimationCancel(animation: Animator) {
                // On cancel the final state is derived from the current project instead
                applyState(AudioRangeUtils.hasMultipleLayers(callback?.project))
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Every animator is joined with with(), so all start together and are offset only by their
        // own start delays.
        animatorSet.play(oriShow).with(rotateAnim).with(alphaAnim).with(oriAlpha).with(lineShow).with(lineAlpha).with(bgmShow).with(bgmAlpha).with(recordShow).with(recordAlpha).with(efShow).with(efAlpha).with(bgColorAnim)
        animatorSet.start()
    }

    // isShowLayer selects a fade animator, otherwise a horizontal slide animator
    private fun createItemAnimator(view: View, isShowLayer: Boolean, show: Boolean): ObjectAnimator {
        // With show true the fade takes an item from 1 to 0 after a 50 ms delay, and the slide
        // moves it from 0 to minus 20 dp over 200 ms, leaving it faded and offset to the left.
        return if (isShowLayer) {
            val alphaAnim = if (show) ObjectAnimator.ofFloat(view, "alpha", 1f, 0f) else ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaAnim.startDelay = 50L
            alphaAnim
        } else {
            val transAnim = if (show) ObjectAnimator.ofFloat(view, "translationX", 0f, -DimenUtils.dpToPx(context, 20f).toFloat()) else ObjectAnimator.ofFloat(view, "translationX", -DimenUtils.dpToPx(context, 20f).toFloat(), 0f)
            transAnim.duration = 200L
            transAnim
        }
    }

    /**
     * Sets the end values of the transition directly. Any item hidden with show true is left at
     * alpha 0 and minus 20 dp, which matches the start values the item animators use for show
     * false.
     */
    fun applyState(show: Boolean) {
        if (mPlusBtn != null && mOperateLayout != null && mOriBtn != null && mLineView != null && mBgmBtn != null && mRecordBtn != null && mEFBtn != null) {
            mPlusBtn.visibility = if (show) View.VISIBLE else View.GONE
            mOperateLayout.visibility = if (show) View.GONE else View.VISIBLE
            mOriBtn.alpha = if (show) 0f else 1f
            mOriBtn.translationX = if (show) -DimenUtils.dpToPx(context, 20f).toFloat() else 0f
            mLineView.alpha = if (show) 0f else 1f
            mLineView.translationX = if (show) -DimenUtils.dpToPx(context, 20f).toFloat() else 0f
            mBgmBtn.alpha = if (show) 0f else 1f
            mBgmBtn.translationX = if (show) -DimenUtils.dpToPx(context, 20f).toFloat() else 0f
            mRecordBtn.alpha = if (show) 0f else 1f
            mRecordBtn.translationX = if (show) -DimenUtils.dpToPx(context, 20f).toFloat() else 0f
            mEFBtn.alpha = if (show) 0f else 1f
            mEFBtn.translationX = if (show) -DimenUtils.dpToPx(context, 20f).toFloat() else 0f
        }
    }

    override fun onClick(v: View) {
        // The plus button never reaches the callback; it only reveals the item row by calling
        // animateOperate(false).
        if (R.id.root_operate_plus_btn == v.id) animateOperate(false)
        else if (R.id.root_operate_ori == v.id) callback?.onOriClick()
        else if (R.id.root_operate_bgm == v.id) callback?.onBgmClick()
        else if (R.id.root_operate_record == v.id) callback?.onRecordClick()
        else if (R.id.root_operate_ef == v.id) callback?.onEfClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width the frame measured but always overrides the height with the dimension
        // resource, whatever the parent allows.
        setMeasuredDimension(measuredWidth, context.resources.getDimension(R.dimen.editorx_root_operate_height).toInt())
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The host supplies the four tap handlers and the current project, which is read only when a
     * transition is cancelled.
     */
    interface Callback {
        fun onOriClick()

        fun onBgmClick()

        fun onRecordClick()

        fun onEfClick()

        val project: ProjectHandle?
    }
}
