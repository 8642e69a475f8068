/*
 * Builds a pill-shaped card button that opens the template center when tapped, with a centred
 * label and a leading icon inside.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.yan.rippledrawable.RippleLayout

class VipUnlockButton(context: Context) : CardView(context) {
    init {
        background = RippleLayout.a(ContextCompat.getDrawable(context, R.drawable.iap_vip_bg_template_center))
        setOnClickListener {
            AppConfigUtil.getInstance().openTemplateCenter(context, "template center")
        }
        setPreventCornerOverlap(false)
        // The button is at least 247dp wide and 50dp high; the height set below replaces the
        // WRAP_CONTENT given first.
        minimumWidth = DisplayUtils.dipToPixelsInt(247)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.height = DisplayUtils.dipToPixelsInt(50)
        // Half the height gives fully round ends, e.g. a 100px height gives a 50px radius; integer
        // division drops the half pixel of an odd height.
        radius = (layoutParams.height / 2).toFloat()

        // The label has at most two lines and 9dp of padding at top and bottom, with the icon 5dp
        // before its text.
        val button = AppCompatTextView(context).apply {
            setText(R.string.xiaoying_iap_become_vip_unlock_all)
            maxLines = 2
            TextStyler.setAutoSizeText(this, 10, 16, 1)
            TextStyler.applyDefaultStyle(this)
            val padding = DisplayUtils.dipToPixelsInt(9)
            setPadding(0, padding, 0, padding)
            setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.iap_vip_icon_dark), null, null, null)
            compoundDrawablePadding = DisplayUtils.dipToPixelsInt(5)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
        // The label is 143dp wide and fills the card's height; CardView is a FrameLayout, so
        // addView gives the label FrameLayout.LayoutParams and the cast used to centre it holds.
        addView(button, DisplayUtils.dipToPixelsInt(143), ViewGroup.LayoutParams.MATCH_PARENT)
        (button.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
    }
}
