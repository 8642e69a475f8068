/*
 * Shows a bottom-anchored confirm dialog with the same window setup as the other bottom dialogs
 * here. setArguments reads the "isPaymentMode" flag, and onCreateView uses it to tint the confirm
 * button blue. show dismisses any earlier dialog under the same tag before adding this one.
 */
package unnamed

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Bottom confirm dialog. Cancel or a tap on the root only dismisses. Confirm calls the listener,
 * then dismisses. A dialog the system re-creates has no listener, so its confirm only dismisses.
 */
class ConfirmDialogFragment(
    private val onConfirmClick: View.OnClickListener? = null
) : BaseDialogFragment2() {

    /**
     * Read in setArguments, so the bundle must be set before the view is created; a missing key or
     * a null bundle gives false.
     */
    private var paymentMode: Boolean = false
    private var contentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }

        contentView = inflater.inflate(R.layout.eeyeful_logout_confirm_dialog, container, false)
        val metrics = DisplayMetrics()
        // Without a dialog window the view comes back with no click handlers, so neither button
        // acts.
        dialog?.let { dlg ->
            dlg.window?.let { window->
                window.windowManager.defaultDisplay.getMetrics(metrics)
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val lp = window.attributes
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
                this.dialog?.setCanceledOnTouchOutside(true)
                contentView?.let { view ->
                    view.findViewById<Button>(R.id.btnCancel).run {
                        setOnClickListener {
                            dismiss()
                        }
                    }
                    view.findViewById<Button>(R.id.btnConfirm).run {
                        // Payment mode changes only the text color; the click behavior stays the
                        // same.
                        if (paymentMode) {
                            with(this.context) {
                                this@run.setTextColor(resources.getColor(R.color.veds_color_fill_blue_50))
                            }
                        }
                        // The listener runs before dismiss, so it still sees the fragment added.
                        setOnClickListener {
                            onConfirmClick?.onClick(it)
                            dismiss()
                        }
                    }
                    view.setOnClickListener {
                        dismiss()
                    }
                }
            }
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dismisses this instance if added, or another BaseDialogFragment2 under the tag, then commits
     * a fresh add.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (this.isAdded) {
            this.dismiss()
        } else if (manager.findFragmentByTag(tag) is BaseDialogFragment2) {
            (manager?.findFragmentByTag(tag) as BaseDialogFragment2).dismiss()
        }
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EeyeBottomDialog)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        paymentMode = args?.getBoolean("isPaymentMode", false) ?: false
    }

    companion object {
    }
}
