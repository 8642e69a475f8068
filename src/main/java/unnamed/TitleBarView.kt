/*
 * Styles the base title bar with a white background, a back icon padded 10dp from the left, and a
 * bold 17sp centered title.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.RelativeLayout

class TitleBarView(ctx: Context) : BaseTitleBar(ctx) {

    init {
        surfaceLayout.setBackgroundColor(Color.WHITE)
        backButton.setImageResource(ResourceIds6.DrawableRes.qv_fbk_btn_back)
        backButton.setPadding(DensityUtils3.dp2px(ctx, 10),0,0,0)
        titleView.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, ResourceIds6.ColorRes.fbk_color_333333))
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // The cast requires the title's parent to be a RelativeLayout; the rule is added to the
        // existing params object rather than assigning new ones.
        val params = titleView.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
    }
}
