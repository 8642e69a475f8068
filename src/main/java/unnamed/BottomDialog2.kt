/*
 * Shows a caller-supplied view as a full-width dialog pinned to the bottom of the screen, over a
 * transparent window. onCreate picks the style, then onCreateView inflates a frame root, reshapes
 * the dialog window, and moves contentView into the inner layoutContent with side and bottom
 * margins. Tapping the root around that inner layout dismisses the dialog, while the inner layout
 * swallows its own taps.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout

class BottomDialog2(private val contentView: View) : BaseDialogFragment2() {

    private var bottomDialogView: FrameLayout? = null
    private var contentLayout: RelativeLayout? = null
    private var cachedViews: HashMap<Int, View>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If the view is created again, the previously inflated root is detached from its parent
        // before the field is replaced.
        bottomDialogView?.parent?.let {
            (it as ViewGroup).removeView(bottomDialogView)
        }
        val displayMetrics = DisplayMetrics()
        bottomDialogView =
            inflater.inflate(
                R.layout.qv_fbk_bottom_dialog_layout, container, false) as FrameLayout
        val dlg: Dialog = dialog!!
        val window: Window? = dlg.window
        // All window and content setup sits inside this block, so with no window the bare root is
        // returned without contentView in it.
        window?.let { window ->
            val manager = window.windowManager
            manager.defaultDisplay.getMetrics(displayMetrics)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.attributes?.let { lp ->
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
            dlg.setCanceledOnTouchOutside(true)
            dlg.setCancelable(true)
            contentLayout = bottomDialogView!!.findViewById(R.id.layoutContent)
            val layoutParams = contentLayout!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                DensityUtils3.dp2px(context, 15), 0,
                DensityUtils3.dp2px(context, 15),
                DensityUtils3.dp2px(context, 32))
            // contentView comes from outside and may still sit in an earlier dialog's layout;
            // addView throws when a child already has a parent, so it is detached first.
            contentView.parent?.let {
                (it as ViewGroup).removeView(contentView)
            }
            val params = RelativeLayout.LayoutParams(-1, -2)
            contentLayout!!.addView(contentView, params)
            contentLayout!!.setOnClickListener(EmptyClickListener) //防止点击空白处取消
            bottomDialogView!!.setOnClickListener {
                dismissDialog()
            }
        }
        return bottomDialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1: window style without title
        setStyle(1, R.style.FbkBottomDialog)
    }

    internal object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }
}
