/*
 * Shows a bottom-anchored payment dialog listing a subtotal passed through the "keyCoin" argument
 * and the balance from PurchaseHelper. Pressing pay forwards the click to payClickListener; the
 * dialog does not dismiss itself on pay, so the caller decides when to close it.
 */
package unnamed

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class PayWithBalanceDialogFragment : BaseDialogFragment2() {

    private var contentView: View? = null

    /**
     * Read at click time, so it can be set after show; when null the pay button does nothing.
     */
    var payClickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }

        contentView = inflater.inflate(R.layout.eeyeful_pay_with_balance_dialog, container, false)
        val metrics = DisplayMetrics()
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
                    val subtotalTextview = view.findViewById<AppCompatTextView>(R.id.tvSubtotal)
                    val balanceTextview = view.findViewById<AppCompatTextView>(R.id.tvBalance)

                    // A null subtotal, from a missing argument bundle, sets null text, which shows
                    // as empty.
                    subtotalTextview.text = subtotal?.toString()

                    // The balance is read once while the view is built and is not refreshed while
                    // the dialog is open.
                    balanceTextview.text = "${PurchaseHelper.totalAmounts().amount}"

                    view.findViewById<AppCompatTextView>(R.id.btnPay).run {
                        setOnClickListener {
                            payClickListener?.onClick(it)
                        }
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
     * Closes this instance if it is already added, or another BaseDialogFragment2 under the same
     * tag, before committing the add.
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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EeyeBottomDialog)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Must run before onCreateView; a bundle without "keyCoin" gives 0.
        subtotal = args?.getLong("keyCoin")
    }

    private var subtotal: Long? = null
    companion object {
    }
}
