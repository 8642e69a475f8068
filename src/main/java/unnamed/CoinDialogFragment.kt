/*
 * Shows a bottom-anchored dialog with three rows (buy coins, privacy agreement, log out), each
 * calling its CoinDialogListener method and then dismissing. setArguments stores a coin amount
 * that onCreateView shows at once. onCreateView then asks UserSession to refresh the balance on an
 * io thread and, on success, overwrites the label on the main thread with PurchaseHelper's total.
 * The refresh's Disposable lives in coinDisposable until onDestroyView releases it.
 */
package unnamed

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoinDialogFragment(private val dialogListener: CoinDialogListener) : BaseDialogFragment2() {

    interface CoinDialogListener {
        fun onPurchase()
        fun onAgreement()
        fun onLogout()
    }
    private var contentView: View? = null
    /**
     * Holds only the latest balance refresh; each new subscription disposes the previous one in
     * onSubscribe.
     */
    private var coinDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Detaches a view left from an earlier onCreateView before a fresh one replaces it in
        // contentView.
        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }

        contentView = inflater.inflate(R.layout.eeyeful_account_coin_dialog, container, false)
        val metrics = DisplayMetrics()
        // All binding happens only when the dialog and its window exist; otherwise the inflated
        // view is returned with no text or click handlers.
        dialog?.let { dlg ->
            dlg.window?.let { window->
                window.windowManager.defaultDisplay.getMetrics(metrics)
                // Zero decor padding, a transparent background, bottom gravity and full width let
                // the layout draw a full-width sheet on the bottom edge.
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val lp = window.attributes
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
                this.dialog?.setCanceledOnTouchOutside(true)
                contentView?.let { view ->
                    val coins = coinAmount
                    view.findViewById<View>(R.id.viewAccountCoin).let { coinView ->
                        coinView.findViewById<AppCompatTextView>(R.id.tvTitle).run {
                            text = activity?.getString(R.string.xy_eeyeful_purchase_coin)
                        }

                        val coinAmoutView = coinView.findViewById<AppCompatTextView>(R.id.tvContent)
                        val image = coinView.findViewById<AppCompatImageView>(R.id.ivContent)
                        // coins is null only when no argument bundle was given; a bundle without
                        // "keyCoin" gives 0, which is shown.
                        if (coins == null)  {
                            image.visibility = View.GONE
                            coinAmoutView.visibility = View.GONE
                        } else {
                            image.visibility = View.VISIBLE
                            coinAmoutView.visibility = View.VISIBLE
                            coinAmoutView.text = coins.toString()
                        }

                        // The callback ignores the Boolean it receives and reads the total from
                        // PurchaseHelper after the refresh.
                        UserSession.refreshCoinBalance()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : SingleObserver<Boolean> {
                                override fun onSubscribe(d: Disposable) {
                                    coinDisposable?.dispose()
                                    coinDisposable = d

                                }

                                // Errors are dropped, so a failed refresh leaves the label as set
                                // from the arguments.
                                override fun onError(e: Throwable) {

                                }

                                override fun onSuccess(t: Boolean) {
                                    coinAmoutView.text = PurchaseHelper.totalAmounts().amount.toString()
                                }

                        })


                        coinView.setOnClickListener {
                            dialogListener.onPurchase()
                            dismiss()
                        }
                    }

                    view.findViewById<View>(R.id.viewAgreement).let { agreementView ->
                        agreementView.findViewById<AppCompatTextView>(R.id.tvTitle).run {
                            text = activity?.getString(R.string.xy_eeyeful_privacy_agreement)
                        }

                        agreementView.setOnClickListener {
                            dialogListener.onAgreement()
                            dismiss()
                        }
                    }

                    view.findViewById<View>(R.id.viewLoginout).let { loginoutView ->
                        loginoutView.findViewById<AppCompatTextView>(R.id.tvTitle).run {
                            text = activity?.getString(R.string.xy_eeyeful_login_out)
                        }

                        loginoutView.setOnClickListener {
                            dialogListener.onLogout()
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
        // Disposed before super so onSuccess cannot write into a view being destroyed.
        coinDisposable?.dispose()
        coinDisposable = null
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Dismisses this instance if already added, or else any BaseDialogFragment2 under the same
        // tag, so one dialog per tag stays on screen; the add is then committed.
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
        // Set in onCreate, before the dialog is built, so the no-title bottom style applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EeyeBottomDialog)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Must run before onCreateView for the amount to appear.
        coinAmount = args?.getLong("keyCoin")
    }

    private var coinAmount: Long? = null
    companion object {
    }
}
