/*
 * Builds a self-sizing, auto-scrolling banner carousel that fetches its banners only after it is
 * attached to a window. BannerView registers a one-shot EventCenter listener, then sends the
 * banner-page action. When that listener fires, loadBanners queries IBannerService on an IO thread
 * and binds the result on the main thread. bindBanners installs an effectively endless
 * PagerAdapter, indicator dots and a starting page. Auto-scroll runs only while the hosting
 * lifecycle is resumed and the banner is top-aligned and mostly on screen; scroll changes,
 * lifecycle events and touches start and stop the shared autoScrollTask.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selvanex.teldedex.common.model.AppStateModel
import com.selvanex.teldedex.router.banner.BannerInfo
import com.selvanex.teldedex.router.banner.IBannerService
import com.selvanex.teldedex.router.common.ICommonFuncRouter
import com.selvanex.teldedex.router.todoCode.TODOParamModel

import java.util.HashMap
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Entry point for creating banner views; it also holds the page view ids and the extensions shared
 * by BannerView.
 */
object BannerHelper {

    /**
     * Returns null instead of a view when the parent's context is an Activity that is already
     * finishing.
     */
    @JvmStatic
    fun createBannerView(parent: ViewGroup, position: Int): View? {
        return if (parent.isFinishing2()) {
            null
        } else {
            BannerView(parent.context, position)
        }
    }

    // View ids of the page image and title
    private val ID_VIP_OPERATOR_IMG = R.id.pay_banner_img
    private val ID_VIP_OPERATOR_TEXT = R.id.pay_banner_txt

    /**
     * Treats a missing context as finishing; any context that is not an Activity counts as not
     * finishing.
     */
    private fun View.isFinishing2(): Boolean {
        val ctx = context ?: return true
        return ctx is Activity && ctx.isFinishing
    }

    /**
     * The host frame holds the pager and, once banners are bound, a bottom-centred indicator row;
     * bannerPosition is sent with the page request and passed to queryBannerInfo.
     */
    class BannerView(ctx: Context, private val bannerPosition: Int) : FrameLayout(ctx) {

        private val bannerPager = ScrollableViewPager(ctx)
        private val visibleRect = Rect()
        /**
         * Mirrors the owner lifecycle between ON_RESUME and ON_PAUSE; isBannerVisible requires it,
         * so auto-scroll never starts while paused or detached.
         */
        private var resumed = false

        /**
         * Kept so the same observer instance can be removed on detach and added again on
         * re-attach.
         */
        private var lifecycleObserver: LifecycleObserver? = null

        val vipOperatorImg: Int
            get() = ID_VIP_OPERATOR_IMG

        val vipOperatorText: Int
            get() = ID_VIP_OPERATOR_TEXT

        // Auto-scroll task
        private val autoScrollTask = object : Runnable {
            // When the pager cannot scroll, the task returns without posting itself again, so
            // auto-scroll stays off until a scroll change, resume or touch-up posts it again.
            override fun run() {
                if (!bannerPager.canScroll) return
                val next = currentPage + 1
                val total = adapter?.count ?: 0
                setPage(next.coerceAtMost(total))
                // Dropping any pending copy before reposting keeps at most one scheduled run of
                // this task, so advancing happens every 5000 ms rather than faster.
                removeCallbacks(this)
                postDelayed(this, 5000L)
            }
        }

        // Scroll listener to pause/resume auto-scroll when off-screen
        private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Refreshes visibleRect in view coordinates so that isBannerVisible sees the current
            // on-screen part.
            getLocalVisibleRect(visibleRect)
            if (isBannerVisible()) {
                scheduleAutoScroll()
            } else {
                removeCallbacks(autoScrollTask)
            }
        }

        /**
         * Forces full width and content height even if no params were set yet.
         */
        init {
            if (layoutParams == null) {
                layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            layoutParams.width = MATCH_PARENT
            layoutParams.height = WRAP_CONTENT

            addView(bannerPager, MATCH_PARENT, MATCH_PARENT)

            // Setup scroll listener
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            // Lifecycle observation
            findLifecycleOwner(context)?.lifecycle?.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    resumed = true
                    if (isBannerVisible()) scheduleAutoScroll()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    resumed = false
                    removeCallbacks(autoScrollTask)
                }
            }.also { lifecycleObserver = it })
        }

        private var adapter: PagerAdapter?
            get() = bannerPager.adapter
            set(value) { bannerPager.adapter = value }

        private val currentPage: Int
            get() = bannerPager.currentItem

        private fun setPage(page: Int) {
            bannerPager.currentItem = page
        }

        private fun scheduleAutoScroll() {
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, 5000L)
        }

        /**
         * For a 400 px tall banner this needs top 0 and bottom between 300 and 400, so a banner
         * scrolled up past a quarter, or pushed off the top, counts as hidden.
         */
        private fun isBannerVisible(): Boolean {
            // Top-aligned, at least three quarters visible, and lifecycle resumed
            return visibleRect.top == 0
                    && visibleRect.bottom >= getHeight() * 3 / 4
                    && visibleRect.bottom <= getHeight()
                    && resumed
        }

        /**
         * Walks the ContextWrapper chain to find a LifecycleOwner.
         */
        private fun findLifecycleOwner(context: Context): LifecycleOwner? {
            // Unwraps ContextWrapper layers until a LifecycleOwner is found; a context that is
            // neither ends the walk with null.
            var ctx: Context? = context
            while (ctx != null) {
                if (ctx is LifecycleOwner) return ctx
                ctx = (ctx as? ContextWrapper)?.baseContext
            }
            return null
        }

        // === Event Handlers ===

        override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
            // Holding a finger down cancels auto-scroll; lifting or cancelling restarts the 5000
            // ms wait, so the page does not jump while the user is dragging.
            when (ev?.actionMasked) {
                MotionEvent.ACTION_DOWN -> removeCallbacks(autoScrollTask)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> postDelayed(autoScrollTask, 5000L)
            }
            return super.dispatchTouchEvent(ev)
        }

        // === Lifecycle ===

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (viewTreeObserver.isAlive) {
                // init already registered the listener, so it is removed first to avoid a second
                // registration after re-attach.
                viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }
            // Adding to an already resumed lifecycle replays ON_RESUME to the observer, which sets
            // resumed again after a detach cleared it.
            lifecycleObserver?.let { findLifecycleOwner(context)?.lifecycle?.addObserver(it) }

            val appState = AppStateModel.getInstance()
            val countryCode = appState.countryCode

            // The listener is registered before the send, so an event raised during or after it is
            // caught; it removes itself on the first event, so loading happens once per attach.
            EventCenter.getInstance().addListener(
                "activity.banner.page",
                object : EventCenterCallbacks.EventListener {
                    override fun onEvent(context: Context, type: String, event: Int, extra: Bundle) {
                        EventCenter.getInstance().removeListener("activity.banner.page")
                        loadBanners(this@BannerView, bannerPosition)
                    }
                }
            )

            MiscActionSender.sendActivityBannerPage(
                context, countryCode, bannerPosition.toString(), "", ""
            )
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Undoes every registration from onAttachedToWindow and init, so a detached banner
            // neither loads, scrolls nor reacts to lifecycle events.
            EventCenter.getInstance().removeListener("activity.banner.page")
            removeCallbacks(autoScrollTask)
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
            lifecycleObserver?.let { findLifecycleOwner(context)?.lifecycle?.removeObserver(it) }
            resumed = false
        }

        // === Private Helpers ===

        private fun loadBanners(view: View, position: Int) {
            // A null router or a failed query leaves the banner unbound; errors are only printed.
            if (view.isFinishing2()) return
            val ctx = view.context
            val router = ARouter.getInstance().navigation(IBannerService::class.java)
            router?.queryBannerInfo(ctx.applicationContext, position)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ bannerList ->
                    if (!view.isFinishing2() && adapter == null && bannerList.isNotEmpty()) {
                        bindBanners(bannerList)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                })
        }

        /**
         * Callers must pass a non-empty list, because the first element is read without a check.
         */
        private fun bindBanners(list: List<BannerInfo>) {
            if (adapter != null) return // Already bound

            val firstBanner = list[0]

            // Load first banner image to get natural dimensions, then fix height
            visibility = View.VISIBLE

            Glide.with(context)
                .asBitmap()
                .load(firstBanner.strContentUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Scales the height to keep the first image's aspect ratio: a 1080×360
                        // bitmap gives ratio 3.0, so a 720 px wide pager gets a height of 240 px.
                        // It depends on the pager already having a measured width.
                        val ratio = resource.width.toFloat() / resource.height.toFloat()
                        val targetHeight = (bannerPager.width / ratio).toInt()
                        layoutParams = layoutParams.apply {
                            width = MATCH_PARENT
                            height = targetHeight
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            // Setup ViewPager
            val pageCount = list.size
            bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (isBannerVisible()) {
                        // Virtual positions wrap onto the real list, e.g. position 49999 with 3
                        // banners picks list[1].
                        val banner = list[position % pageCount]
                        val bannerId = banner.id.toString()
                        val title = banner.strContentTitle
                        val map = HashMap<String, String?>()
                        map["BannerID"] = bannerId
                        val isVip = if (VipStatus.isVip()) "是" else "否"
                        map["isVip"] = isVip
                        map["name"] = title
                        PayManagerFacade.getInstance()
                    }
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })

            adapter = object : PagerAdapter() {
                // Large count so the pager can loop endlessly
                override fun getCount(): Int = 100000

                // Each page object is its own root view, as instantiateItem returns it, so
                // identity comparison is enough.
                override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val itemView = createPageView(context)
                    val banner = list[position % pageCount]

                    container.addView(itemView, MATCH_PARENT, MATCH_PARENT)

                    // Load image
                    val img = itemView.findViewById<ImageView>(vipOperatorImg)
                    Glide.with(context)
                        .load(banner.strContentUrl)
                        .into(img)

                    // Setup text
                    val txt = itemView.findViewById<TextView>(vipOperatorText)
                    txt.text = banner.strContentTitle
                    val channel = ClickThrottle.getChannel(context).toString()
                    // The title overlay is shown only when the channel string equals "ts" ignoring
                    // case; otherwise only the image is visible.
                    txt.visibility = if (channel.lowercase() == "ts") View.VISIBLE else View.GONE

                    // Click listener — router navigation
                    img.setOnClickListener {
                        val router = ARouter.getInstance().navigation(ICommonFuncRouter::class.java)
                        val paramModel = TODOParamModel().apply {
                            mTODOCode = banner.todoType
                            mJsonParam = banner.strTodoContent
                        }
                        // Navigation runs only from an Activity context; from any other context
                        // the tap does nothing but build the map.
                        if (context is Activity) {
                            router.executeTodo(context as Activity, paramModel, null)
                        }
                        val bannerId = banner.id.toString()
                        val title = banner.strContentTitle
                        val map = HashMap<String, String?>()
                        map["BannerID"] = bannerId
                        val isVip = if (VipStatus.isVip()) "是" else "否"
                        map["isVip"] = isVip
                        map["name"] = title
                        PayManagerFacade.getInstance()
                    }

                    return itemView
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }
            }

            // Create indicator dots
            val pageCountVal = list.size
            // A single banner gets no dots, matching canScroll being false for it.
            val indicatorContainer = LinearLayout(context).apply {
                visibility = if (pageCountVal > 1) View.VISIBLE else View.GONE
            }

            bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Dot i is selected when it matches the wrapped position, e.g. 49999 % 3 = 1
                    // selects the second dot and clears the others.
                    repeat(pageCountVal) { idx -> indicatorContainer.getChildAt(idx).isSelected = idx == position % pageCountVal }
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })

            for (i in 0 until pageCountVal) {
                val dot = FrameLayout(context).apply {
                    background = createStateListDrawable()
                    setEdgePadding(DimenUtils.dpToPxWithContext(context, 3.75f))
                }
                indicatorContainer.addView(dot)

                // The cast succeeds because addView has already given the dot LinearLayout params,
                // which extend MarginLayoutParams.
                val margin = DimenUtils.dpToPx(4f)
                (dot.layoutParams as? MarginLayoutParams)?.setMargins(margin, margin, margin, margin)
            }

            // Added after the pager, so the dots draw on top of it at the bottom centre.
            addView(indicatorContainer, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL })

            // Set initial page
            val total = adapter?.count ?: 0
            // Starts near the middle of the virtual range so the user can swipe both ways. With
            // 100000 items and 3 banners this is 50000 - 2 = 49998, which maps to list[0].
            setPage(total / 2 - (total / 2) % pageCountVal)
            // With only one banner the pager is locked, and autoScrollTask exits early on every
            // run.
            bannerPager.canScroll = pageCountVal > 1
        }

        /**
         * The ids set here are the ones instantiateItem later looks up for the image and the
         * title.
         */
        private fun createPageView(context: Context): View {
            val root = FrameLayout(context)

            // VIP cover image
            val imgView = ImageView(context).apply {
                id = vipOperatorImg
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            root.addView(imgView, MATCH_PARENT, MATCH_PARENT)

            // Operator text overlay (bottom)
            val txtView = TextView(context).apply {
                id = vipOperatorText
                textSize = 12f
                setTextColor(Color.parseColor("#E6ffffff"))
                setEdgePadding(DimenUtils.dpToPx(6f))
                setBackgroundColor(Color.parseColor("#66000000"))
            }
            root.addView(txtView, MATCH_PARENT, WRAP_CONTENT)

            (txtView.layoutParams as? LayoutParams)?.gravity = Gravity.BOTTOM

            return root
        }

        private fun createStateListDrawable(): Drawable {
            val stateList = StateListDrawable()

            // Normal state: translucent white
            val normalDrawable = getIndicatorDrawable(false)
            // The two state specs exclude each other, so their order in the list does not change
            // which drawable is picked.
            stateList.addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)

            // Selected state: filled white
            val selectedDrawable = getIndicatorDrawable(true)
            stateList.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)

            return stateList
        }

        /**
         * Builds a new rounded GradientDrawable on each call, so no two dots share a drawable
         * instance.
         */
        private object IndicatorDrawableFactory : (Boolean) -> Drawable {
            override fun invoke(selected: Boolean): Drawable {
                return GradientDrawable().apply {
                    setColor(if (selected) Color.WHITE else Color.parseColor("#4dffffff"))
                    cornerRadius = DimenUtils.dpToPx(10f).toFloat()
                }
            }
        }

        private fun getIndicatorDrawable(selected: Boolean): Drawable = IndicatorDrawableFactory(selected)
    }

    // === Utility Extensions ===

    private fun View.setEdgePadding(padding: Int) {
        // Uses relative padding, so start and end follow the layout direction.
        ViewCompat.setPaddingRelative(this, padding, padding, padding, padding)
    }
}
