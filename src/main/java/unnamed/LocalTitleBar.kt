/*
 * Provides the local title bar with a fixed set of three tabs. initViews finds the indicator,
 * builds a CommonNavigator backed by LocalTabAdapter and attaches it, so the tabs exist as soon as
 * the views are bound. The adapter and its click listener are inner classes, which lets them reach
 * the bar's context and changeTabCallback directly.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.bradalio.widgetlib.magicindicator.MagicIndicator
import com.bradalio.widgetlib.magicindicator.SimplePagerTitleView

class LocalTitleBar(context: Context) : EeyefulTitleBarBase(context) {
    lateinit var magicIndicator: MagicIndicator
    override fun initViews(view: View) {
        magicIndicator = view.findViewById(R.id.magicIndicator)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(LocalTabAdapter())
        magicIndicator.setNavigator(commonNavigator)
    }

    override fun getLayoutId(): Int {
        return R.layout.gallery_local_title_bar_layout
    }

    inner class LocalTabAdapter : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // Fixed at three, matching the three title resources chosen in getTitleView.
            return 3
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView =
                LayoutInflater.from(context).inflate(R.layout.gallery_pager_title_layout, null, false)
                    .run {
                        this as SimplePagerTitleView
                    }
            // Indexes 0, 1 and 2 pick the three title strings in turn; any other index yields
            // null, and no text is set here.
            val resId =
                if (index == 0) R.string.xy_module_album_video_album_placeholder_title else if (index == 1) R.string.xy_module_home_album_select_video else if (index == 2) R.string.xy_module_home_album_select_photo else null
            resId?.let { simplePagerTitleView.setText(it) }
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_white_2))
            simplePagerTitleView.setSelectedBgRes(R.drawable.gallery_category_item_unselect_bg)
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.editor_tab_selected))
            // Unselected tabs get a transparent background, and selected ones get the
            // gallery_category_item_unselect_bg drawable set above.
            simplePagerTitleView.setNormalBgRes(R.color.transparent)
            simplePagerTitleView.setTextAppearance(getContext(), R.style.veds_latn_font_subtitle_12)
            simplePagerTitleView.setOnClickListener(LocalTabClickListener(index))
            return simplePagerTitleView
        }

        inner class LocalTabClickListener(private val index: Int) : View.OnClickListener {
            override fun onClick(v: View) {
                // Sends the index captured at creation; does nothing while no callback is set.
                changeTabCallback?.onTabChanged(index)
            }
        }
    }
}
