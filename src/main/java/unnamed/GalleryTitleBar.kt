/*
 * Provides the gallery title bar. initViews binds the tab indicator, the search area and the
 * search text from gallery_giphy_title_bar_layout. Two nested helpers route user actions to
 * callbacks held by the base class: SearchClickListener handles the search area and
 * TitleTabAdapter handles each tab title. Because they are nested rather than inner classes, each
 * one takes the title bar as an explicit argument.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bradalio.widgetlib.magicindicator.MagicIndicator
import com.bradalio.widgetlib.magicindicator.SimplePagerTitleView

class GalleryTitleBar(context: Context) : EeyefulTitleBarBase(context) {
    lateinit var magicIndicator: MagicIndicator
    lateinit var searchLayout: ViewGroup
    lateinit var searchTv: TextView
    /**
     * The three lateinit fields are assigned only here, so reading one before initViews runs
     * throws UninitializedPropertyAccessException.
     */
    override fun initViews(view: View) {
        magicIndicator = view.findViewById(R.id.magic_indicator)
        searchLayout = view.findViewById(R.id.search_layout)
        searchTv = view.findViewById(R.id.tv_search)
    }

    override fun getLayoutId(): Int {
        return R.layout.gallery_giphy_title_bar_layout
    }

    class SearchClickListener(private val titleBar: GalleryTitleBar) : View.OnClickListener {
        override fun onClick(view: View) {
            // Clicks are ignored while no search callback is set.
            if (titleBar.searchCallback != null) {
                titleBar.searchCallback!!.onSearchClick()
            }
        }

    }
    class TitleTabAdapter(
        private val titleBar: GalleryTitleBar,
        private val items: List<Int>,
        private val titles: ArrayList<String>
    ) : CommonNavigatorAdapter() {
        /**
         * The tab count follows items, not titles; an index with no matching title gets empty text
         * through getOrNull below.
         */
        override fun getCount(): Int {
            return items.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = LayoutInflater.from(context)
                .inflate(R.layout.gallery_pager_title_layout, null, false) as SimplePagerTitleView
            simplePagerTitleView.text = titles.getOrNull(index) ?: ""
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.veds_color_fill_white_2))
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.veds_color_fill_white_1))
            simplePagerTitleView.setSelectedBgRes(R.drawable.gallery_shape_text_bg)
            simplePagerTitleView.setTextSize(DimenUtils.toPxFloat(context, 12f))
            simplePagerTitleView.setTextAppearance(
                simplePagerTitleView.getContext(),
                R.style.veds_latn_font_subtitle_12
            )
            simplePagerTitleView.setIncludeFontPadding(false)
            simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reports the tab position captured when this view was created; nothing
                    // happens while no tab callback is set.
                    titleBar.changeTabCallback?.onTabChanged(index)
                }
            })
            return simplePagerTitleView

        }


    }
}
